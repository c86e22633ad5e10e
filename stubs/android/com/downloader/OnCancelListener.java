// Small stand-in for PRDownloader (com.mindorks.android:prdownloader), which can't be had here.
package com.downloader;


/** No request here is cancelled, so a listener need not implement onCancel. */
public interface OnCancelListener {
    default void onCancel() {}
}