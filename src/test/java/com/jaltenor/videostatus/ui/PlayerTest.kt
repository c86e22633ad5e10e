/*
 * Exercises the video player end to end: each test launches MainActivity against the local
 * TestServer, navigates to the player with an item id and compares the UI with what
 * DetailVideoRepository reads back from the same server and local store. For downloads, the test
 * catches the service intent the activity starts and runs DownloadService by hand. Progress
 * reaches the player through the broadcast it listens to. The @Before step loads the location
 * config through SplashRepository, as the splash would. waitFor polls for results that background
 * loads produce, and the main looper is idled after synchronous navigation.
 */
package com.jaltenor.videostatus.ui

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.VideoNavDirections
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.data.repository.SplashRepository
import com.jaltenor.videostatus.service.DownloadService
import com.jaltenor.videostatus.service.download.DownloadModel
import com.jaltenor.videostatus.tapOn
import com.jaltenor.videostatus.texts
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The player (VideoPlayerFragment), its download (DownloadService) and share jobs, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * It is lazy, so it is only built on first use, inside a test, after the server and the
     * Robolectric application exist.
     */
    private val repository by lazy { DetailVideoRepository(app) }

    @Before
    fun loadLocation() = runBlocking { assertTrue(SplashRepository(app).loadData()) }

    /** Launches MainActivity and opens the player on itemId as the lists do; waits for title. */
    private fun open(itemId: String, title: String? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(VideoNavDirections.actionGlobalVideoPlayer(itemId))
        shadowOf(Looper.getMainLooper()).idle()
        // The title is filled by a background load, so it is polled; without a title the caller
        // gets the activity as soon as navigation has settled.
        if (title != null) assertTrue(waitFor { text(activity, R.id.myTextViewVideoTitle) == title })
        return activity
    }

    /**
     * This returns null rather than failing when the view is absent, so waitFor conditions can
     * simply compare it.
     */
    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
    private fun tap(activity: MainActivity, id: Int) = assertTrue(activity.findViewById<View>(id)!!.performClick())
    private fun destination(activity: MainActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id
    /**
     * This is the URI of the media item the player is on, or null while no player or item is
     * attached; a saved copy shows up here as a file path.
     */
    private fun playing(activity: MainActivity) =
        activity.findViewById<PlayerView>(R.id.previewPlayerView)!!.player?.currentMediaItem?.playbackProperties?.uri?.toString()
    /**
     * Each call reloads the item from the server, so polling it inside waitFor sees counts the app
     * has pushed; the !! makes a failed load fail the test.
     */
    private fun server(itemId: String) = runBlocking { repository.loadData(itemId)!! }
    private fun favorite(itemId: String) = runBlocking { repository.isFavorite(itemId) }
    private fun savedFile(itemId: String) = File(AppUtils.getVideoDirectory(app), "$itemId.mp4")
    /**
     * The path is relative to the working directory, and the copy overwrites, so it can be
     * repeated for the same id.
     */
    private fun copySample(itemId: String) = File("../stubs/server/data/media/sample1.mp4").copyTo(savedFile(itemId), true)
    /**
     * This gives null unless the latest dialog is still showing, so a dismissed dialog from an
     * earlier step is not mistaken for a new one.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun playerShowsPlaysCountsLikesSwapsRelatedAndLeavesFullscreenFirst() {
        // The snapshot is taken before the player opens, because opening pushes a view count and
        // the later comparisons need the old values.
        val before = server("105")
        val activity = open("105", "Love status 5")
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals("${before.loveCount} likes", text(activity, R.id.myTextViewLikes))
        assertEquals("9K views", text(activity, R.id.myTextViewPlays))
        assertEquals(before.file, playing(activity))
        // The view_count push happens in the background, so the server's count is polled until it
        // goes past the snapshot.
        assertTrue("view_count pushed on load", waitFor { server("105").playCount > before.playCount })

        // Like: stored at once, love_count pushed a second later; like again removes it.
        tap(activity, R.id.myLayoutLikeAction)
        assertTrue(waitFor { favorite("105") })
        // The server count must be exactly one above the snapshot, so a doubled push would also
        // fail here.
        assertTrue(waitFor { server("105").loveCount == before.loveCount + 1 })
        tap(activity, R.id.myLayoutLikeAction)
        assertTrue(waitFor { !favorite("105") })

        // A related video swaps in place.
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview)!!
        // The related grid fills asynchronously; any title with the category prefix is taken as a
        // related video to tap.
        assertTrue(waitFor { texts(grid).any { it.startsWith("Love status") } })
        val other = texts(grid).first { it.startsWith("Love status") }
        tapOn(grid.findViewWithText(other))
        assertTrue(waitFor { text(activity, R.id.myTextViewVideoTitle) == other })
        // A related video replaces the content within the same destination rather than pushing a
        // new player on the back stack.
        assertEquals(R.id.videoPlayerFragment, destination(activity))

        // Fullscreen; back leaves fullscreen first, then the player; the action bar comes back.
        tap(activity, R.id.fullscreen_button)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The first back press only leaves fullscreen: the orientation returns to portrait and the
        // destination stays the same.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(R.id.videoPlayerFragment, destination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(destination(activity) != R.id.videoPlayerFragment)
        assertTrue(activity.supportActionBar!!.isShowing)

        // Close leaves too.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(VideoNavDirections.actionGlobalVideoPlayer("106"))
        assertTrue(waitFor { text(activity, R.id.myTextViewVideoTitle) == "Love status 6" })
        tap(activity, R.id.myImageButtonClose)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(destination(activity) != R.id.videoPlayerFragment)

        // With the server down: the saved copy plays; without one the error view shows.
        val saved = server("107")
        // A saved row plus a copied file for 107 is what lets the player fall back to the local
        // copy once the server is unreachable.
        runBlocking { repository.addItemSaved(saved) }
        val copy = copySample("107")
        // TestServer.down runs the block with the server unreachable, so both opens below go
        // through the offline paths.
        TestServer.down {
            val offline = open("107", "Love status 7")
            assertEquals(copy.absolutePath, playing(offline))
            // 108 has neither a saved row nor a file, so the player has nothing to play and must
            // show the lost-connection layout with the no-result message.
            val missing = open("108")
            val error = missing.findViewById<View>(R.id.loadingLayout)!!.findViewById<View>(R.id.my_layout_lost_connection)!!
            assertTrue(waitFor { error.isShown })
            assertEquals(app.getString(R.string.no_result), error.findViewById<TextView>(R.id.tv_error_message)!!.text.toString())
        }
    }

    private fun View.findViewWithText(text: String): View {
        val out = ArrayList<View>()
        findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
        // first() throws when nothing matches, which fails the test at the tap that needed the
        // view.
        return out.first()
    }

    @Test
    fun downloadAsksForStorageSavesShowsProgressOffersDeleteAndRefusesASecond() {
        val activity = open("109", "Love status 9")
        // Without storage permission the permission is asked for, nothing starts.
        tap(activity, R.id.myLayoutDownloadAction)
        assertEquals(1232, shadowOf(activity).lastRequestedPermission.requestCode)
        assertNull(shadowOf(app).nextStartedService)

        shadowOf(app).grantPermissions(*AppConfig.permissions)
        // Permissions are granted in the shadow and then the callback is delivered by hand, since
        // Robolectric shows no system prompt; 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1232, AppConfig.permissions.map { it }.toTypedArray(), intArrayOf(0, 0))
        // nextStartedService consumes the queued intent; it is reused below to start the service
        // by hand.
        val start = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, start.component!!.className)
        // The player shows the progress that a broadcast carries.
        app.sendBroadcast(Intent("com.jaltenor.videostatus.service.download.StartDownload")
            .putExtra("data", DownloadModel("109", "x").apply { progress = 42 }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saving 42%", text(activity, R.id.myTextViewSave))
        // Called directly, so no main-looper task (nor the completion) runs in between:
        // a second download while this one runs is refused.
        val service = Robolectric.buildService(DownloadService::class.java, start).create().get()
        service.onStartCommand(start, 0, 1)
        // The second start, for item 110, arrives while 109 is still running, and the service
        // refuses it with a toast instead of queueing it.
        service.onStartCommand(Intent(app, DownloadService::class.java).putExtra("data", server("110") as java.io.Serializable), 0, 2)
        assertEquals(app.getString(R.string.download_in_progress), ShadowToast.getTextOfLatestToast())
        // The player then shows "Saved"; the file and the saved row are there.
        assertTrue(waitFor { text(activity, R.id.myTextViewSave) == app.getString(R.string.saved_video_str) })
        assertTrue(savedFile("109").length() > 0)
        // The last progress broadcast carries a model whose path is the saved file, so the player
        // and storage agree on where the video lives.
        assertEquals(savedFile("109").absolutePath, shadowOf(app).broadcastIntents
            .last { it.action == "com.jaltenor.videostatus.service.download.StartDownload" }.getSerializableExtra("data").let { (it as DownloadModel).path })
        // The refused download must leave no file behind.
        assertFalse(File(AppUtils.getVideoDirectory(app), "110.mp4").exists())
        // Robolectric hands the service's model to the player without parcelling it, so the 100%
        // progress update can already show "Saved" while the row is being stored.
        assertTrue(waitFor { runBlocking { repository.getSavedVideo("109") }?.itemId == "109" })
        // The progress notification went up on its channel and is gone once done.
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel("Download_chanel"))
        // An empty list means the service removed its progress notification once the download
        // finished.
        assertTrue(notifications.activeNotifications.isEmpty())

        // A second tap on a saved video offers delete.
        tap(activity, R.id.myLayoutDownloadAction)
        // With the file present, the download action becomes a delete prompt, and the positive
        // button removes both the file and the saved row.
        assertEquals(app.getString(R.string.downloaded_on_phone), dialogText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(waitFor { !savedFile("109").exists() && text(activity, R.id.myTextViewSave) == app.getString(R.string.save_video_str) })
        assertNull(runBlocking { repository.getSavedVideo("109") })
    }

    @Test
    fun aDownloadThatBreaksOffTakesDownItsProgressNotification() {
        // A server that announces 1000 bytes, sends 500 and hangs up.
        val socket = ServerSocket(0)
        // The thread is a daemon so a stuck accept cannot keep the JVM alive; use closes the
        // socket after half the announced body, which breaks the download mid-stream.
        thread(isDaemon = true) {
            socket.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".toByteArray() + ByteArray(500)) }
        }
        // The port comes from ServerSocket(0), which binds any free port, so the URL points at the
        // broken server above.
        val video = VideoStatus("120", "Broken", 0, 0, 0, "http://localhost:${socket.localPort}/120.mp4", null)
        Robolectric.buildService(DownloadService::class.java, Intent(app, DownloadService::class.java).putExtra("data", video as java.io.Serializable))
            .create().startCommand(0, 1)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) })
        // After the failure, the notification must be gone and no partial file left behind.
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.activeNotifications.isEmpty())
        assertFalse(savedFile("120").exists())
        socket.close()
    }

    @Test
    fun shareSendsTheLinkAndTheSavedFileOrOffersToSaveFirst() {
        val activity = open("111", "Love status 11")
        val video = server("111")
        tap(activity, R.id.myLayoutShareAction)
        // The share action wraps an ACTION_SEND intent in a chooser, and the link sent is the
        // video's webUrl.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, link.action)
        val send = link.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(video.webUrl, send.getStringExtra(Intent.EXTRA_TEXT))

        // Status without the file: the offer to save first; its Save starts the download.
        shadowOf(app).grantPermissions(*AppConfig.permissions)
        tap(activity, R.id.myLayoutWaStatusAction)
        assertEquals(app.getString(R.string.download_suggestion_msg), dialogText())
        // Until the file exists, status share only shows the prompt and starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Status with the file: a content:// stream of it.
        copySample("111")
        tap(activity, R.id.myLayoutWaStatusAction)
        // Once the file exists, the share is a chooser again, now around a stream of the file
        // served through the app's FileProvider authority.
        val file = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, file.action)
        val stream = file.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertEquals(app.packageName + ".fileprovider", stream.authority)
        assertTrue(stream.path!!.endsWith("/111.mp4"))
    }
}
