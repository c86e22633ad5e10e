/*
 * Builds the download progress notifications for DownloadService on a single low-importance
 * channel. On Android O or later, the channel is checked each time a notification is built and is
 * created only if it does not yet exist. The notificationManager exposed here is what the service
 * uses to post and cancel id 234.
 */
package com.jaltenor.videostatus.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.service.DownloadService

class NotificationHelper(private val service: DownloadService) {

    val notificationManager: NotificationManager

    init {
        notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted, so a progress notification left by an
        // earlier service instance disappears when the service is created again.
        notificationManager.cancelAll()
    }

    private fun buildProgressBuilder(title: String, des: String, progress : Int): NotificationCompat.Builder {
        if (isOreoOrLater()) {
            createNotificationChannel()
        }
        // The channel id must equal the one created in createNotificationChannel; on O and later,
        // a notification for an unknown channel is not shown.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(service, "Download_chanel")
        // Ongoing, so the user cannot swipe it away during a download; only-alert-once keeps each
        // percent update silent after the first post.
        builder.setSmallIcon(R.drawable.ic_baseline_cloud_download_24)
            .setContentTitle(title)
            .setContentText(des)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        // Sets a determinate bar with a maximum of 100, matching the whole percent computed in
        // DownloadService.
        builder.setProgress(100,progress,false)
        return builder
    }

    /**
     * Create NotificationChannel only if oreo or later
     */
    private fun createNotificationChannel() {
        val channelCode = "Download_chanel"
        if (notificationManager.getNotificationChannel(channelCode) == null) {
            val channel = NotificationChannel(channelCode, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            channel.description = CHANNEL_DESCRIPTION
            channel.enableLights(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
    }


    private fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun createNotification(title: String,des: String,progress: Int): Notification {
        return buildProgressBuilder(title, des, progress).build()
    }

    companion object {
        private const val CHANNEL_NAME = "MediaSession"
        private const val CHANNEL_DESCRIPTION = "MediaSession and MediaPlayer"
    }
}
