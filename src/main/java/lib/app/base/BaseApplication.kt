package lib.app.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.ads.unity.UnityAdController
import app.config.AdSelector
import app.config.AppPrefs
import ixbezo.cucumbering.data.model.AdType
import ixbezo.cucumbering.ui.screen.owner.HostActivity
import lib.ads.core.data.config.CampaignCache
import lib.app.core.callback.OnResultCallback
import java.lang.ref.WeakReference

/**
 * The app's Application base class. The screens navigate only after an ads-close listener has
 * been called: at once while no ad is showing, else when the app's own screen is visible again.
 */
open class BaseApplication : Application() {
    private val adsCloseListeners = ArrayList<OnResultCallback>()
    private var currentActivity: WeakReference<Activity>? = null
    private var loadListener: OnResultCallback? = null
    private var adShowing = false

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /** Loads the Unity interstitial while its key and weight are stored. */
    fun initAds() {
        UnityAdController.getInstance(currentActivity?.get() ?: return)!!.checkAndLoadAds()
    }

    fun release() {}

    fun setLoadListener(listener: OnResultCallback?) {
        loadListener = listener
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    fun addAdsCloseListener(listener: OnResultCallback) {
        adsCloseListeners.add(listener)
        if (!adShowing && !showInterstitial()) notifyAdsClosed(false)
    }

    /**
     * Shows the first selected type that can show while the stored in-app duration (seconds) has
     * passed since the last ad; marks, counts and times it. false when none showed.
     */
    private fun showInterstitial(): Boolean {
        val activity = currentActivity?.get() ?: return false
        val prefs = AppPrefs.obtain(this)!!
        val duration = prefs.getInDura()?.duration ?: 0
        if (System.currentTimeMillis() - prefs.getLastAdsInAppTime() < duration * 1000L) return false
        val type = AdSelector.selectAds(this)?.firstOrNull { show(it, activity) } ?: return false
        setAdShowing(true)
        prefs.putCountInType(type, prefs.getCountInType(type) + 1)
        prefs.putLastAdsInAppTime(System.currentTimeMillis())
        return true
    }

    /** The AdMob, Facebook and MoPub interstitials can't show here. */
    private fun show(type: AdType, activity: Activity): Boolean {
        when (type) {
            AdType.TYPE_OWNER -> if (CampaignCache.load(this) == null) return false
                else activity.startActivity(Intent(activity, HostActivity::class.java))
            AdType.TYPE_UNITY -> UnityAdController.getInstance(activity)!!.run { if (isVideoReady()) showVideo() else return false }
            else -> return false
        }
        return true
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
