// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

import android.view.View;
import android.widget.TextView;

/**
 * A loaded native ad with texts only: renderAdView writes its title, text and call to action
 * into the views that the renderer's ViewBinder names.
 */
public class NativeAd {
    private final String adUnitId;
    private final MoPubStaticNativeAdRenderer renderer;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }

    public void clear(View view) {
    }

    public void renderAdView(View view) {
        if (renderer == null) return;
        ViewBinder binder = renderer.viewBinder;
        setText(view, binder.titleId, adUnitId);
        setText(view, binder.textId, "Ad of " + adUnitId);
        setText(view, binder.callToActionId, "Install");
    }

    private static void setText(View view, int id, String text) {
        View target = view.findViewById(id);
        if (target instanceof TextView) ((TextView) target).setText(text);
    }

    public void prepare(View view) {
    }
}
