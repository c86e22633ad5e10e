// Plain stand-in for the Google Mobile Ads SDK (no ad network here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Answers each loadAds call on the main thread from what it was asked: as many native ads as
 * requested, their texts naming the ad unit id and no images, or onAdFailedToLoad for an empty id.
 */
public class AdLoader {
    // The SDK's "invalid request" error code.
    private static final int ERROR_INVALID_REQUEST = 1;

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
                return;
            }
            for (int i = 0; i < maxNumberOfAds && nativeAdListener != null; i++) {
                nativeAdListener.onUnifiedNativeAdLoaded(new TextAd(adUnitId));
            }
        });
    }

    /** A loaded ad with texts only. */
    private static class TextAd extends UnifiedNativeAd {
        private final String adUnitId;

        TextAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override public String getHeadline() { return adUnitId; }
        @Override public String getBody() { return "Ad of " + adUnitId; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public String getAdvertiser() { return "Advertiser"; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public NativeAd.Image getIcon() { return null; }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
