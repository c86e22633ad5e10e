/*
 * Keeps a first-in-first-out queue of MoPub native ads for one NativePoolManager, rendered into
 * the layout the manager passes in. loadAds wires a network listener and a static renderer to a
 * MoPubNative and then makes the first request. Loads queue the ad, reset retryCount and notify
 * the listener. Failures count toward maxCount and also notify it. takeAd serves ads oldest first
 * and requests more when the queue runs empty.
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.RequestParameters.NativeAdAsset
import com.mopub.nativeads.ViewBinder
import java.util.EnumSet
import java.util.LinkedList
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.view.R

class MoPubPool internal constructor(private val layoutId: Int,
                                     poolManager: NativePoolManager,
                                     context: Context,
                                     adsSize: AdSize,
                                     listener: OnAdsLoadedListener) : BaseAdPool(poolManager, context, adsSize, listener) {
    private var moPubNative: MoPubNative? = null
    private val ads: MutableList<NativeAd>

    init {
        ads = LinkedList()
        loadAds()
    }

    fun loadAds() {
        // Throws if mopub or its nativeAds is null; NativePoolManager only builds this pool when
        // nativeAds is non-empty.
        val nativeAds = config.mopub!!.nativeAds!!
        val networkListener = object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                ads.add(nativeAd)
                isLoading = false
                retryCount = 0
                listener.onAdsLoaded()
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                // TOO_MANY_REQUESTS pushes retryCount straight to maxCount, so requestAd stops at
                // once rather than after three failures; any other error counts as one.
                if (errorCode === NativeErrorCode.TOO_MANY_REQUESTS) {
                    retryCount = maxCount
                } else {
                    retryCount += 1
                }
                isLoading = false
                listener.onAdsFailed()
                logMessage(tag, errorCode.toString())
            }
        }
        moPubNative = MoPubNative(context, nativeAds, networkListener)
        val binder: ViewBinder
        val builder: ViewBinder.Builder
        // The layoutId passed in by NativePoolManager is used as the ad layout
        // for both sizes.
        if (adsSize === AdSize.Medium) {
            builder = ViewBinder.Builder(layoutId)
        } else {
            builder = ViewBinder.Builder(layoutId)
        }
        // Only the Medium size binds a main image view; the text view id below also differs by
        // size.
        if (adsSize === AdSize.Medium) {
            builder.mainImageId(R.id.mrec_ads_main_image)
        }
        builder.iconImageId(R.id.mrec_ads_icon)
                .titleId(R.id.mrec_ads_title)
                .callToActionId(R.id.view_see_more_button)
        if (adsSize === AdSize.Medium) {
            builder.privacyInformationIconImageId(R.id.adchoicesImage)
            builder.textId(R.id.mrec_ads_text)
        } else {
            builder.privacyInformationIconImageId(R.id.adchoicesImage)
            builder.textId(R.id.main_ads_2_body)
        }
        // addExtra maps each extra key to a view id in the layout.
        binder = builder.addExtra("sponsoredtext", R.id.sponsoredtext)
                .addExtra("sponsoredimage", R.id.sponsoredimage)
                .build()
        // The renderer is registered before requestAd so the first ad that loads can be rendered.
        moPubNative!!.registerAdRenderer(MoPubStaticNativeAdRenderer(binder))
        requestAd()
    }

    /**
     * A request goes out only when none is in flight, the manager's window limit is not reached
     * and fewer than maxCount failures have happened in a row.
     */
    fun requestAd() {
        if (!isLoading) {
            if (!poolManager.isLimitReached) {
                if (retryCount < maxCount) {
                    isLoading = true
                    val requestParameters = RequestParameters.Builder().desiredAssets(
                            EnumSet.of(NativeAdAsset.TITLE,
                                    NativeAdAsset.TEXT,
                                    NativeAdAsset.ICON_IMAGE,
                                    NativeAdAsset.MAIN_IMAGE,
                                    NativeAdAsset.CALL_TO_ACTION_TEXT)).build()
                    moPubNative!!.makeRequest(requestParameters)
                }
            }
        }
    }

    /**
     * Example: with two ads queued, the first call returns the older ad with no request, and the
     * second returns the last ad and triggers a refill.
     */
    fun takeAd(): NativeAd? {
        if (ads.isEmpty()) {
            requestAd()
            return null
        }
        val ad = ads.removeAt(0)
        if (ads.isEmpty()) {
            requestAd()
        }
        return ad
    }

    companion object {
        private val tag = MoPubPool::class.java.simpleName
    }
}
