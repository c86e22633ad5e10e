/*
 * Keeps a first-in-first-out queue of Google native ads for one NativePoolManager. Construction
 * builds an AdLoader from the AdMob unit in the config and requests ads at once. Each loaded ad is
 * queued and reported to the listener, and each failure adds one to retryCount. takeAd hands out
 * the oldest ad and asks for more once the queue runs empty, subject to the isLoading, retry and
 * manager-limit checks.
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.util.LinkedList
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

class AdMobPool internal constructor(poolManager: NativePoolManager,
                                     context: Context,
                                     adsSize: AdSize,
                                     listener: OnAdsLoadedListener) : BaseAdPool(poolManager, context, adsSize, listener) {
    private val unifiedAds: MutableList<UnifiedNativeAd>
    private var adLoader: AdLoader? = null

    /**
     * unifiedAds must be assigned before loadAds runs, since the load callback adds to it.
     */
    init {
        unifiedAds = LinkedList()
        loadAds()
    }

    fun loadAds() {
        // Throws if the gg section is null; NativePoolManager only creates this pool when gg has
        // non-empty nativeAds.
        val nativeAds = config.gg!!.nativeAds
        val builder = AdLoader.Builder(context, nativeAds)
        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                // With a count of MAX_AD_REQUEST this callback can run once per ad, so the
                // listener may hear onAdsLoaded several times for one request.
                unifiedAds.add(unifiedNativeAd)
                isLoading = false
                listener.onAdsLoaded()

                retryCount = 0
            }
        })
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                isLoading = false
                listener.onAdsFailed()
                retryCount += 1
                logMessage(tag, errorCode.toString())
            }
        })
        adLoader = builder.build()
        requestAd()
    }

    fun requestAd() {
        if (!isLoading) {
            if (!poolManager.isLimitReached) {
                if (retryCount < maxCount) {
                    isLoading = true
                    adLoader!!.loadAds(AdRequest.Builder().build(), MAX_AD_REQUEST)
                }
            }
        }
    }

    fun takeAd(): UnifiedNativeAd? {
        if (unifiedAds.isEmpty()) {
            requestAd()
            return null
        }
        val ad = unifiedAds.removeAt(0)
        if (unifiedAds.isEmpty()) {
            requestAd()
        }
        return ad
    }

    companion object {
        private val tag = AdMobPool::class.java.simpleName
        private const val MAX_AD_REQUEST = 3
    }
}
