// Plain stand-in for the Facebook Audience Network SDK (no ad network here).
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
