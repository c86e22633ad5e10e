// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

import android.view.View;

/**
 * A loaded native ad. MoPubNative never loads one, so these calls have nothing to do.
 */
public class NativeAd {
    public void clear(View view) {
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }
}
