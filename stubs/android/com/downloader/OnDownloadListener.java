// Small stand-in for PRDownloader (com.mindorks.android:prdownloader), which can't be had here.
package com.downloader;


public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}