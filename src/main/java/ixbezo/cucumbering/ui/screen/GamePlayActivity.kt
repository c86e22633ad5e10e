/*
 * Hosts a web game: it reads the URL, title, orientation and icon from the launching intent and
 * shows a loading panel with the icon or a native ad. It then loads the game in a WebView with an
 * extra "log" header. Links followed inside the page are reloaded through loadUrl, so the header
 * goes with each of them. Progress fills the bar until the page counts as loaded, after which the
 * start button appears. File inputs in the page are served by a system chooser whose answer comes
 * back through onActivityResult. onCreate reads the intent before super.onCreate, then binds the
 * layout, configures the WebView and loads the game, in that order because the last two steps use
 * binding.
 */
package ixbezo.cucumbering.ui.screen

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import java.net.MalformedURLException
import java.net.URL
import ixbezo.cucumbering.listener.AdLoadListener
import app.config.AppPrefs
import ixbezo.cucumbering.view.R
import ixbezo.cucumbering.view.databinding.GamePlayBinding

class GamePlayActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code that pairs the chooser launch in onShowFileChooser with the check in
         * onActivityResult.
         */
        private var REQUEST_FILE_CHOOSER = 1001
    }

    /**
     * Set true by onPageFinished, by onReceivedError, or when progress reaches 100; once true,
     * progress no longer moves the bar and the progress icon may hide the loading panel.
     */
    private var pageLoaded = false
    private var url: String? = null
    private var iconUrl: String? = null
    private var rotate = 0
    /**
     * Holds at most one pending file-input callback; a new chooser request first answers any old
     * one with null.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    private var binding: GamePlayBinding? = null

    override fun onClick(v: View) {
        // Only the two ids checked here act; a click from any other view does nothing, and the
        // icon tap does nothing until pageLoaded is true.
        if (v.id == R.id.fw_device_info_title_back) {
            onBackPressed()
        } else if (v.id == R.id.fw_progress_bar_icon) {
            if (pageLoaded) {
                hideLoading()
            }
        }
    }

    /**
     * Built anew on each access, so every load carries the currently stored value; the !! throws
     * when AppPrefs or its header value is null.
     */
    private val headers: Map<String, String>
        get() {
            val extraHeaders = HashMap<String, String>()
            extraHeaders["log"] = AppPrefs.getInstance(this)?.gameDataHeader!!
            return extraHeaders
        }

    private fun hideLoading() {
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        binding!!.layoutLoading.visibility = View.INVISIBLE
    }

    private fun setupWebView() {
        binding!!.myButtonBack.setOnClickListener(this)
        binding!!.myWebview.settings.setSupportZoom(false)
        binding!!.myWebview.settings.javaScriptEnabled = true
        binding!!.myWebview.settings.builtInZoomControls = true

        binding!!.myWebview.settings.domStorageEnabled = true
        binding!!.myWebview.settings.useWideViewPort = true
        binding!!.myWebview.settings.loadWithOverviewMode = true
        binding!!.myWebview.settings.domStorageEnabled = true
        // Lets the page start audio or video without a user tap.
        binding!!.myWebview.settings.mediaPlaybackRequiresUserGesture = false

        binding!!.myWebview.setWebChromeClient(GameChromeClient())

        binding!!.myWebview.setWebViewClient(object : WebViewClient() {

            override fun onLoadResource(view: WebView, url: String) {
                var localURL: URL? = null
                try {
                    localURL = URL(url)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }

                if (localURL != null) {
                    if (localURL.path.contains(".mp4") ||
                            localURL.path.contains(".mp4/")) {

                    }
                }
                if (url.startsWith(".jpg") || url.startsWith(".mp4")) {
                }
            }

            // Each finished load marks the page ready and then runs the page's myFunction through
            // a javascript: URL.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onPageReady()
                pageLoaded = true
                view.loadUrl("javascript:myFunction()")
            }

            // A load error also counts as loaded, so the start button still appears and the
            // loading panel can be dismissed.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                onPageReady()
                pageLoaded = true
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                view.loadUrl(url, headers)
                return true
            }

            @SuppressLint("InlinedApi")
            override
            fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url, headers)
                return true
            }

        })
    }

    private fun readIntent() {
        val ext = intent.extras
        // The !! calls throw when the intent has no extras or no "url_home" string.
        var url_home = ext!!.getString("url_home")
        title = ext.getString("title")
        rotate = ext.getInt("rotate")
        iconUrl = ext.getString("icon")
        if (!url_home!!.startsWith("https://") &&
                !url_home.startsWith("http://")) {
            url_home = "http://$url_home"
        }
        // After the prefix step the string is never empty, so url is always set here.
        if (url_home.isNotEmpty()) {
            this.url = url_home
        }

        // rotate 1 gives landscape; any other value, including 0 from a missing extra, gives
        // portrait.
        requestedOrientation = if (rotate == 1) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun loadGame() {
        // url was set by readIntent, which runs first in onCreate.
        binding!!.myWebview.loadUrl(url!!, headers)
        this.setupViews()
    }

    private fun onPageReady() {
        binding!!.myButtonStartGame.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.readIntent()
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before content is set, which is why it precedes the
        // binding.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView<GamePlayBinding>(this, R.layout.u_game_play)
        this.setupWebView()
        this.loadGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding != null) {
            // The null check covers a destroy that happens before the binding was created.
            binding!!.myWebview.destroy()
            binding!!.unbind()
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the WebView with the activity stops and restarts the page's extra
        // processing, such as JavaScript and media.
        binding!!.myWebview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.myWebview.onResume()
    }

    /** The file chooser's answer goes to the page's pending file input: the picked file, or none. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILE_CHOOSER && mFilePathCallback != null) {
            mFilePathCallback!!.onReceiveValue(if (resultCode == RESULT_OK) data?.data?.let { arrayOf(it) } else null)
            // Clearing the callback makes sure the page's file input is answered only once.
            mFilePathCallback = null
        }
    }

    private fun setupViews() {
        // Resets the loading panel: the panel is shown, the start button is hidden, and the bar is
        // set to 0 and disabled.
        binding!!.layoutLoading.visibility = View.VISIBLE
        binding!!.myButtonStartGame.visibility = View.INVISIBLE
        binding!!.myButtonStartGame.setOnClickListener(this)
        binding!!.myProgressBar.progress = 0
        binding!!.myProgressBar.setEnabled(false)
        binding!!.myTextViewTitle.text = title
        // Picasso shows the placeholder while the icon loads and keeps it if loading fails.
        val imgBuilder = Picasso.get().load(iconUrl)
        imgBuilder.placeholder(R.drawable.ic_game_placeholder)
        imgBuilder.error(R.drawable.ic_game_placeholder)
        imgBuilder.into(binding!!.myImageViewLogo)
        binding!!.myNativeAdsLayout.visibility = View.INVISIBLE
        binding!!.myImageViewLogo.visibility = View.VISIBLE
        // The logo and the ad alternate: the ad replaces the logo only once it loads, and a
        // failure restores the logo.
        binding!!.myNativeAdsLayout.onLoadedResponse = (object : AdLoadListener {
            override fun onLoaded() {
                binding!!.myNativeAdsLayout.visibility = View.VISIBLE
                binding!!.myImageViewLogo.visibility = View.INVISIBLE
            }

            override fun onFailed() {
                binding!!.myNativeAdsLayout.visibility = View.INVISIBLE
                binding!!.myImageViewLogo.visibility = View.VISIBLE
            }
        })
        binding!!.myNativeAdsLayout.loadAd()

    }

    private fun setProgressValue(value: Int) {
        binding!!.myProgressBar.progress = value
    }

    private inner class GameChromeClient : WebChromeClient() {
        /**
         * Alerts are confirmed at once without showing a dialog, so page scripts continue without
         * waiting.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, progress: Int) {
            // At 100 the page's _fully_loaded is called and the WebView made visible; the 100
            // update still reaches the bar before pageLoaded is set, unless onPageFinished got
            // there first.
            if (progress == 100) {
                binding!!.myWebview.loadUrl("javascript:_fully_loaded()")
                binding!!.myWebview.visibility = View.VISIBLE
            }
            if (!pageLoaded) {
                setProgressValue(progress)
            }
            if (progress == 100) {
                pageLoaded = true
            }
        }

        override
        fun onShowFileChooser(mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {

            // A request that is still pending is answered with null first, so the page is not left
            // waiting on it.
            if (mFilePathCallback != null)
            {
                mFilePathCallback!!.onReceiveValue(null)
                mFilePathCallback = null
            }

            mFilePathCallback = filePathCallback

            var chooserIntent: Intent? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // createIntent builds the chooser intent from the page's file-input parameters.
                chooserIntent = fileChooserParams.createIntent()
            }
            try {
                startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER)
            } catch (e: ActivityNotFoundException) {
                // With no app to handle the chooser, the callback is dropped and false tells the
                // WebView the request was not handled.
                mFilePathCallback = null
                return false
            }

            return true
        }
    }
}
