/*
 * Keeps a queue of loaded Audience Network native ads for one ad size, and construction starts the
 * first request. requestAd runs only when no request is in flight, the pool manager's limit is not
 * reached, and retryCount is below maxCount. Each success appends an ad, resets the count and
 * tells the listener; each failure raises the count and also tells the listener. takeAd hands ads
 * out oldest first and starts a refill whenever the queue is or becomes empty.
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import java.util.LinkedList
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

class FacebookPool internal constructor(poolManager: NativePoolManager,
                                        context: Context,
                                        adsSize: AdSize,
                                        listener: OnAdsLoadedListener) : BaseAdPool(poolManager, context, adsSize, listener) {
    /**
     * Loaded ads in arrival order; takeAd removes from index 0.
     */
    private val ads: MutableList<NativeAd>

    init {
        ads = LinkedList()
        requestAd()
    }

    fun requestAd() {
        if (!isLoading) {
            if (!poolManager.isLimitReached) {
                // Each failure adds one to retryCount and each success resets it to 0, so requests
                // stop after maxCount failures in a row.
                if (retryCount < maxCount) {
                    isLoading = true
                    // A Facebook NativeAd loads only once, so every request uses a new one.
                    val nativeAd = NativeAd(context, config.fb!!.nativeAds)
                    nativeAd.setAdListener(object : NativeAdListener {
                        override fun onAdLoaded(ad: Ad) {
                            ads.add(nativeAd)
                            // isLoading is cleared before the listener runs, so a requestAd made
                            // from the listener is not blocked.
                            isLoading = false
                            retryCount = 0
                            listener.onAdsLoaded()
                        }

                        override fun onError(ad: Ad, adError: AdError) {
                            isLoading = false
                            retryCount += 1
                            listener.onAdsFailed()
                            logMessage(tag, adError.errorMessage)
                        }

                        override fun onMediaDownloaded(ad: Ad) {
                        }

                        override fun onAdClicked(ad: Ad) {
                        }

                        override fun onLoggingImpression(ad: Ad) {
                        }
                    })
                    nativeAd.loadAd()
                }
            }
        }
    }

    /**
     * Same handout rule as AdMobPool: oldest ad first, and a refill starts when the list is empty
     * or runs empty.
     */
    fun takeAd(): NativeAd? {
        if (ads.isEmpty()) {
            requestAd()
            // Null tells the caller nothing is ready yet; the refill started here serves a later
            // call.
            return null
        }
        val ad = ads.removeAt(0)
        if (ads.isEmpty()) {
            requestAd()
        }
        return ad
    }

    companion object {
        private val tag = FacebookPool::class.java.simpleName
    }
}
