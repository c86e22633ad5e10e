// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    private RequestParameters() {
    }

    public enum NativeAdAsset {
        TITLE,
        TEXT,
        ICON_IMAGE,
        MAIN_IMAGE,
        CALL_TO_ACTION_TEXT
    }

    public static class Builder {
        /**
         * Ignores the asset set, unlike MoPub, which keeps it.
         */
        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
