/*
 * Drives GamePlayActivity under Robolectric with an Intent that carries the url_home, title,
 * rotate and icon extras, then checks its views and the shadow WebView. The shadow WebView loads
 * nothing, so the test calls the chrome client's and the web client's callbacks itself, and
 * progress and page-finished events happen exactly when the test says. A file request is answered
 * through the shadow activity's result delivery, and back is a click on the title bar's back view.
 */
package ixbezo.cucumbering.ui.screen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import ixbezo.cucumbering.view.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * GamePlayActivity: the game page loads behind the loading screen (title, icon, progress); the
 * start button shows once the page is ready and reveals the game; back closes; a url without a
 * scheme gets http://.
 */
@RunWith(RobolectricTestRunner::class)
class GamePlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "http://127.0.0.1:1/game.html"

    /** An app's start creates Picasso's provider, which gives Picasso.get() its context. */
    @Before
    fun startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * page load has already begun when this returns. rotate defaults to 1, which the first test
     * pairs with landscape; 0 gives portrait in the last test. The controller is returned so that
     * backClosesTheGame can drive the rest of the lifecycle.
     */
    private fun start(url: String, rotate: Int = 1) =
        Robolectric.buildActivity(
            GamePlayActivity::class.java,
            Intent(app, GamePlayActivity::class.java)
                .putExtra("url_home", url)
                .putExtra("title", "Cucumber Run")
                .putExtra("rotate", rotate)
                .putExtra("icon", "http://127.0.0.1:1/icon.png")
        ).setup()

    @Test
    fun thePageLoadsWithProgressAndTheStartButtonRevealsTheGameOnceReady() {
        val activity = start(url).get()
        val webView = activity.findViewById<WebView>(R.id.my_webview)!!
        val loading = activity.findViewById<View>(R.id.layout_loading)!!
        val startButton = activity.findViewById<View>(R.id.fw_progress_bar_icon)!!
        // The url is loaded during setup, before any progress event arrives.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Cucumber Run", activity.findViewById<TextView>(R.id.my_text_view_title)!!.text.toString())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // No ad source is configured, so the game's icon stays in the ad's place.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.my_image_view_logo)!!.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.my_native_ads_layout)!!.visibility)

        // Passes a progress value of 40 directly, as if the page had reported it.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, activity.findViewById<ProgressBar>(R.id.my_progress_bar)!!.progress)
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(View.INVISIBLE, startButton.visibility)
        // performClick runs the click listener even on an invisible view, so this checks that the
        // activity ignores the button until the page has finished.
        startButton.performClick()
        assertEquals(View.VISIBLE, loading.visibility)

        // Page finished is the event that marks the game as ready.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.VISIBLE, startButton.visibility)
        startButton.performClick()
        // The loading layer is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, loading.visibility)
    }

    @Test
    fun aFileThatThePageAsksForComesBackToIt() {
        val activity = start(url).get()
        val webView = activity.findViewById<WebView>(R.id.my_webview)!!
        // A hand-built FileChooserParams whose createIntent gives a GET_CONTENT picker for images.
        // The test later checks that the activity starts this action.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        var picked: Array<Uri>? = null
        // The callback stores whatever Uri array comes back. A true result means the activity took
        // the request and will answer it later.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked = it }, params))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = Uri.parse("content://files/1")
        // receiveResult sends RESULT_OK and the data uri to the request that the chooser was
        // started with. The page's callback should then get an array holding only that uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    @Test
    fun backClosesTheGame() {
        val controller = start(url)
        controller.get().findViewById<View>(R.id.fw_device_info_title_back)!!.performClick()
        assertTrue(controller.get().isFinishing)
        // Carries the finishing activity through the rest of its lifecycle, so its teardown also
        // runs in the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aUrlWithoutASchemeLoadsOverHttp() {
        val activity = start("127.0.0.1:1/game.html", rotate = 0).get()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.my_webview)!!).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
