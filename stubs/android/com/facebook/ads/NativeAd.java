// Plain stand-in for the Facebook Audience Network SDK (no ad network here).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * loadAd answers on the main thread: onAdLoaded, after which the texts name the placement id (no
 * images), or onError for an empty id. Before a load every asset getter returns null.
 */
public class NativeAd extends NativeAdBase {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final NativeAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onError(this, AdError.NO_FILL);
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    private String loaded(String text) {
        return loaded ? text : null;
    }

    public String getAdvertiserName() {
        return loaded(placementId);
    }

    public String getAdBodyText() {
        return loaded("Ad of " + placementId);
    }

    public String getAdSocialContext() {
        return loaded("Audience Network");
    }

    public String getAdCallToAction() {
        return loaded("Install");
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getSponsoredTranslation() {
        return loaded("Sponsored");
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }
}
