// Small stand-in for PRDownloader (com.mindorks.android:prdownloader), which can't be had here.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of url into dirPath/fileName. start() fetches it with OkHttp on a background
 * thread into fileName.temp, renames that on success, and reports on the main thread.
 */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener; // kept like the real request; nothing here pauses
    private OnCancelListener onCancelListener; // kept like the real request; nothing here cancels
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and answers its id, the same for the same url, dirPath and fileName. */
    public int start(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
        EXECUTOR.execute(() -> run(listener));
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    private void run(OnDownloadListener listener) {
        File file = new File(dirPath, fileName), temp = new File(dirPath, fileName + ".temp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                main.post(() -> listener.onError(new Error("HTTP " + response.code())));
                return;
            }
            long total = body.contentLength(), done = 0, lastReport = 0;
            if (!new File(dirPath).isDirectory() && !new File(dirPath).mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            // This stub always writes the temp file from its start, without a Range request,
            // unlike PRDownloader, which can resume a download from the bytes already saved.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        report(done, total);
                    }
                }
            }
            report(done, total);
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                throw new IOException("cannot move " + temp + " to " + file);
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            main.post(() -> listener.onError(new Error(String.valueOf(e))));
        }
    }

    private void report(long done, long total) {
        OnProgressListener listener = onProgressListener;
        if (listener != null) {
            Progress progress = new Progress(done, total);
            main.post(() -> listener.onProgress(progress));
        }
    }
}
