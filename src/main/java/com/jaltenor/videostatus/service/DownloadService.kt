/*
 * Downloads one video at a time in a started service and reports it through a progress
 * notification and broadcasts. onStartCommand wraps the incoming VideoStatus in a DownloadModel
 * held in currentDownload, then startDownloadNewItem hands its URL to PRDownloader. Progress
 * updates notification 234 and broadcasts the model. Success records the item through the
 * repository on the main-thread scope, and failure deletes the partial file. currentDownload acts
 * as the busy flag and is cleared only by the success or error path.
 */
package com.jaltenor.videostatus.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.service.download.DownloadModel
import com.jaltenor.videostatus.service.notification.NotificationHelper
import com.jaltenor.videostatus.util.AppUtils
import com.downloader.PRDownloader
import com.downloader.Progress
import es.dmoral.toasty.Toasty
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadService: Service() {
    private var videoStatus: VideoStatus? = null
    private val job = Job()
    /**
     * Uses the Main dispatcher so the completion block, including its Toasty call, runs on the UI
     * thread; job is the parent of every coroutine launched here.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var notificationHelper: NotificationHelper? = null
    private var repository: DetailVideoRepository? = null
    /**
     * Stays non-null while a download runs. onStartCommand refuses new requests until a completion
     * or error callback sets it back to null.
     */
    private var currentDownload: DownloadModel? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun showProgressNotification(progress: Int) {
        val notification = notificationHelper!!.createNotification(getString(R.string.app_name),progress.toString() + "%", progress)
        // Id 234 must match the cancel on completion or failure, so each update replaces the same
        // notification.
        notificationHelper!!.notificationManager.notify(234, notification)
    }

    /**
     * The action string and "data" key must match the IntentFilter registered in
     * MainActivity.onCreate and its receiver's getSerializable call.
     */
    private fun sendDownloadBroadcast(downloadModel: DownloadModel) {
        val bundle = Bundle()
        bundle.putSerializable("data",downloadModel)
        val intent = Intent("com.jaltenor.videostatus.service.download.StartDownload")
        intent.putExtras(bundle)
        sendBroadcast(intent)
    }

    private fun startDownloadNewItem() {
        val directory = AppUtils.getVideoDirectory(this)
        val fileName = currentDownload!!.itemId + ".mp4"
        Toasty.info(this, R.string.added_to_download_queue, Toast.LENGTH_SHORT).show()
        val downloadRequest = PRDownloader.download(
            currentDownload!!.path,
            directory,
            fileName).build()
        downloadRequest.setOnStartOrResumeListener(
            NoOpStartListener()
        )
        downloadRequest.setOnPauseListener(
            NoOpPauseListener()
        )
        downloadRequest.setOnCancelListener(object : com.downloader.OnCancelListener {})
        downloadRequest.setOnProgressListener(object :
            com.downloader.OnProgressListener {
            override fun onProgress(progress: Progress) {
                // Whole percent, truncated. For currentBytes = 250 and totalBytes = 1000 this gives 25; 999 still
                // gives 99.
                val currentProgress = (progress.currentBytes * 100 / progress.totalBytes).toInt()
                // Posts only when the whole percent changes. For example, staying at 25 after more
                // bytes does nothing, while moving from 25 to 26 updates the notification and
                // broadcasts. Progress starts at 0, so reports that truncate to 0 never post.
                if (currentDownload!!.progress != currentProgress) {
                    showProgressNotification(currentProgress)
                    sendDownloadBroadcast(currentDownload!!)
                    currentDownload!!.progress = currentProgress
                }
            }
        })
        downloadRequest.start(object : com.downloader.OnDownloadListener {
            override fun onDownloadComplete() {
                val downloadedFile = File(directory + File.separator + fileName)
                // Swaps the remote URL for the local absolute path, so the broadcast tells the
                // receiver where the saved file is.
                currentDownload!!.path = downloadedFile.absolutePath
                // Runs later on the main thread. currentDownload stays set until this block runs,
                // so a start request arriving in between still gets the in-progress toast.
                scope.launch {
                    repository!!.addItemSaved(videoStatus!!)
                    sendDownloadBroadcast(currentDownload!!)
                    currentDownload = null
                    Toasty.success(this@DownloadService, R.string.download_successful, Toast.LENGTH_SHORT).show()
                }
                notificationHelper!!.notificationManager.cancel(234)

            }

            override fun onError(error: com.downloader.Error) {
                Toasty.error(this@DownloadService, R.string.download_failed, Toast.LENGTH_SHORT).show()
                val file = File("$directory/$fileName")
                if (file.exists()) {
                    file.delete()
                }
                // The error broadcast carries isComplete = true. The success broadcast leaves it
                // false and carries the local path instead.
                currentDownload!!.isComplete = true
                sendDownloadBroadcast(currentDownload!!)
                currentDownload = null
                notificationHelper!!.notificationManager.cancel(234)
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        repository = DetailVideoRepository(application)
        notificationHelper = NotificationHelper(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A START_STICKY restart can deliver a null intent; that case, and intents without extras,
        // start nothing.
        if (intent != null && intent.extras != null) {
            // Any exception thrown here is caught and the request ends with no message, including
            // one from the !! on a null itemId or file.
            try {
                val data = intent.extras!!.getSerializable("data") as VideoStatus?
                if (data != null) {
                    if (currentDownload != null) {
                        Toasty.error(this, R.string.download_in_progress, Toast.LENGTH_SHORT).show()
                    }
                    else {
                        videoStatus = data
                        currentDownload = DownloadModel(videoStatus!!.itemId!!,videoStatus!!.file!!)
                        startDownloadNewItem()
                    }
                }
            } catch (e: Exception) {
            }
        }
        return START_STICKY
    }
}
