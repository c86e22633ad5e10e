/*
 * Decides from stored ad settings whether to initialize Unity Ads or tell a reward listener that a
 * rewarded video is ready, and shows the "video" placement. checkAndLoadAds reads the key in
 * unityAds.full and the unity shares of appAmong and rewardAmong. showVideo marks the app as
 * showing an ad and stores the time first. The companion keeps one controller, which getInstance
 * replaces when a different activity is passed and destroy clears only for the current controller.
 */
package app.ads.unity

import android.app.Activity
import app.config.AppPrefs
import lib.app.base.BaseApplication
import com.unity3d.ads.UnityAds
import java.util.Date

class UnityAdController(private val activity: Activity?) {

    private val prefs: AppPrefs = AppPrefs.getInstance(activity!!)!!
    private var listener: RewardListener? = null
    private var testMode: Boolean = false
    private var smartApplication: BaseApplication? = null

    init {
        if (activity != null) {
            smartApplication = activity.application as BaseApplication
        }
    }

    fun checkAndLoadAds() {
        val unityAds = prefs.unityAds
        val appAmong = prefs.appAmong
        val rewardAmong = prefs.rewardAmong

        val full = unityAds?.full

        // Nothing happens unless the key is non-empty and at least one of the two unity values is
        // above zero.
        if (!full.isNullOrEmpty() && (appAmong != null && appAmong.unity > 0 || rewardAmong != null && rewardAmong.unity > 0)) {
            // When both placements are ready, nothing needs loading, so at most the reward
            // listener is notified.
            if (UnityAds.isReady("rewardedVideo")
                    && UnityAds.isReady("video"))
            {
                if (rewardAmong != null && rewardAmong.unity > 0) {
                    listener?.onRewardAvailable()
                }
                return
            }

            // && binds tighter than ||, so initialization runs when video is missing with a
            // positive app share, or rewardedVideo is missing with a positive reward share.
            if (!UnityAds.isReady("video") && (appAmong != null && appAmong.unity > 0) ||
                    !UnityAds.isReady("rewardedVideo") && (rewardAmong != null && rewardAmong.unity > 0)) {
                // Load ads
                UnityAds.initialize(activity!!.applicationContext, full, testMode)
            } else if (UnityAds.isReady("rewardedVideo") && rewardAmong != null && rewardAmong.unity > 0) {
                listener?.onRewardAvailable()
            }
        }
    }

    fun isVideoReady(): Boolean {
        return UnityAds.isReady("video")
    }

    fun showVideo() {
        smartApplication?.setAdShowing(true)
        val date = Date()
        // Stores the current time in milliseconds before the ad is shown.
        AppPrefs.getInstance(activity!!)!!.putLastAdsInAppTime(date.time)
        UnityAds.show(activity, "video")
    }

    /** Forgets this activity's controller. */
    fun destroy() {
        if (instance === this) instance = null
    }

    interface RewardListener {
        fun onRewardAvailable()
    }

    companion object {
        private var instance: UnityAdController? = null

        /** The controller of this activity, made on first use. */
        fun getInstance(activity: Activity?): UnityAdController? {
            // Compares by identity, so passing the same activity reuses the controller;
            // getInstance(null) with no controller returns null.
            if (instance?.activity !== activity) instance = UnityAdController(activity)
            return instance
        }
    }
}
