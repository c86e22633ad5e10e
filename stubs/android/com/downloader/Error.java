// Small stand-in for PRDownloader (com.mindorks.android:prdownloader), which can't be had here.
package com.downloader;

/** Why a download failed: the server's error status, or the broken transfer's exception. */
public class Error {
    private final String reason;

    Error(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "Error(" + reason + ")";
    }
}
