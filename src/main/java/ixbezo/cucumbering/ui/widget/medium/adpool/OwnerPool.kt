/*
 * Loads the app's own campaigns as a fallback ad source and hands out a random one on each
 * request. On construction it starts a coroutine on the main dispatcher, but only when app init is
 * done, the device is connected, no load is running and the manager's limit is not reached. The
 * coroutine fetches campaigns with getCampaign and reports success or failure to the listener. Ads
 * stay in the list after being taken, so each load adds campaigns for reuse.
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import app.config.AppPrefs
import app.config.AdSelector
import app.network.AppConnectionManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.ui.widget.medium.getCampaign

class OwnerPool internal constructor(poolManager: NativePoolManager,
                                     context: Context,
                                     adsSize: AdSize,
                                     listener: OnAdsLoadedListener) : BaseAdPool(poolManager, context, adsSize, listener) {
    private var job: CompletableJob = Job()
    /**
     * Dispatchers.Main runs the launched block, including the list update and listener calls, on
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    private val ownerAds: MutableList<DudeModel>


    init {
        ownerAds = ArrayList()
        init()
    }

    fun init() {
        loadAds()
    }

    fun loadAds() {
        // These two early returns leave the listener unnotified, unlike the failure report at the
        // end.
        if (isLoading) return
        if (poolManager.isLimitReached) return
        // If init is not done or there is no connection, control falls through to the synchronous
        // failure report below.
        if (AppPrefs.getInstance(context)!!.isInitDone) {
            val network = AppConnectionManager.getInstance(context)!!
            if (network.isConnected()) {
                isLoading = true
                // The return after launch keeps the failure report below from running while the
                // coroutine is pending.
                scope.launch {
                    val campaigns = getCampaign(context)
                    val myAds = config.myAds
                    // The load fails when there are no campaigns, myAds is null, or its
                    // nativeEnable is 0.
                    if (campaigns != null && !campaigns.campaigns.isNullOrEmpty() && myAds != null && myAds.nativeEnable != 0) {
                        val dudes = campaigns.campaigns!!
                        if (dudes.isEmpty()) {
                            isLoading = false
                            listener.onAdsFailed()
                            return@launch
                        }
                        ownerAds.addAll(dudes)
                        isLoading = false
                        listener.onAdsLoaded()
                    } else {
                        isLoading = false
                        listener.onAdsFailed()
                    }
                }
                return
            }
        }
        isLoading = false
        listener.onAdsFailed()
    }

    fun takeAd(): DudeModel? {
        if (ownerAds.isEmpty()) return null
        // The chosen campaign is not removed, so repeated calls can return the same one; the index
        // is drawn from AdSelector with bounds 0 and size - 1.
        return ownerAds[AdSelector.randomInRange(0, ownerAds.size - 1)]
    }
}
