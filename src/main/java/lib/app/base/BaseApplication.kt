package lib.app.base

import android.app.Activity
import android.app.Application
import lib.app.core.callback.OnResultCallback
import java.lang.ref.WeakReference

/**
 * The app's Application base class (also imported as app.base.BaseApplication,
 * app.core.helper.BaseApplication and ixbezo.cucumbering.helper.SmartApplication). The screens
 * navigate only after an ads-close listener has been called: at once while no ad is showing,
 * else when the app's own screen is visible again.
 */
open class BaseApplication : Application() {
    private val adsCloseListeners = ArrayList<OnResultCallback>()
    private var currentActivity: WeakReference<Activity>? = null
    private var loadListener: OnResultCallback? = null
    private var adShowing = false

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun initAds() {}

    fun release() {}

    fun setLoadListener(listener: OnResultCallback?) {
        loadListener = listener
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    fun addAdsCloseListener(listener: OnResultCallback) {
        adsCloseListeners.add(listener)
        if (!adShowing) notifyAdsClosed(false)
    }

    fun removeAdsCloseListener(listener: OnResultCallback) {
        adsCloseListeners.remove(listener)
    }

    /** false: the app's own screen is back, so an ad that was showing has closed. */
    fun setActivityVisible(visible: Boolean) {
        if (!visible && adShowing) {
            adShowing = false
            notifyAdsClosed(true)
        }
    }

    private fun notifyAdsClosed(shown: Boolean) {
        val listeners = ArrayList(adsCloseListeners)
        adsCloseListeners.clear()
        listeners.forEach { it.onResult(shown) }
    }
}
