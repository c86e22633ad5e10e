// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

/**
 * Maps ad assets to view ids. Ads have texts only, so only the text views' ids are kept.
 */
public class ViewBinder {
    final int titleId;
    final int textId;
    final int callToActionId;

    private ViewBinder(Builder builder) {
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private int titleId;
        private int textId;
        private int callToActionId;

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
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
            return new ViewBinder(this);
        }
    }
}
