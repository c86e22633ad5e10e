// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

/**
 * Maps ad assets to view ids. No ad is ever rendered here, so the ids are not kept.
 */
public class ViewBinder {
    private ViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            return this;
        }

        public Builder addExtra(String key, int resourceId) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
