// Plain stand-in for the Facebook Audience Network SDK (no ad network here).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An empty view: there is no ad network here to show ad options for.
 */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
