// Plain stand-in for the Facebook Audience Network SDK (no ad network here).
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public enum NativeComponentTag {
        AD_ICON,
        AD_TITLE,
        AD_BODY,
        AD_SOCIAL_CONTEXT,
        AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            // No ad network here, so there is nothing to report the tagged views to.
        }
    }
}
