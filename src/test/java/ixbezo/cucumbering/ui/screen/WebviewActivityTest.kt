/*
 * Opens WebviewActivity after storing an AppInFor whose live flag turns the screen on (1) or off
 * (0), with or without a URL extra. Time is advanced through the main looper's shadow clock. The
 * store redirect is triggered by calling the shadow WebView's client directly.
 */
package ixbezo.cucumbering.ui.screen

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * WebviewActivity: its URL while the remote config is on, closing after 15 s, store links sent to
 * the store; else it closes.
 */
@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(url: String?, live: Int): WebviewActivity {
        // Waits for the app's own start-up fetch first; that fetch stores an AppInFor too and
        // could otherwise replace the one put here.
        TestServer.awaitAdFetch()
        AppPrefs.getInstance(app)!!.putAppInForConfig(AppInFor().apply { this.live = live })
        val intent = Intent(app, WebviewActivity::class.java)
        // A null url adds no extra at all, which differs from passing an empty string.
        if (url != null) intent.putExtra("URL", url)
        return Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun theUrlLoadsWhileEnabledAndTheScreenClosesAfter15Seconds() {
        val activity = open("http://127.0.0.1:1/page", 1)
        assertEquals("http://127.0.0.1:1/page", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // At 14 s the 15 s timer has not fired yet; the next 2 s take the clock to 16 s, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAUrlOrWhileDisabledItCloses() {
        // The three cases that should close the screen during setup: no extra, an empty URL, and
        // live 0.
        assertTrue(open(null, 1).isFinishing)
        assertTrue(open("", 1).isFinishing)
        assertTrue(open("http://127.0.0.1:1/page", 0).isFinishing)
    }

    @Test
    fun storeLinksGoToTheStoreAndCloseTheScreen() {
        val activity = open("http://127.0.0.1:1/page", 1)
        val webView = activity.findViewById<WebView>(R.id.webView)
        // handled here, so the WebView does not load the store link itself
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "market://details?id=a.b"))
        // The started intent carries the store link unchanged as its data.
        assertEquals("market://details?id=a.b", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }
}
