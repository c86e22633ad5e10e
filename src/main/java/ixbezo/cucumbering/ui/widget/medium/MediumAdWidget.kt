/*
 * Loads one native ad into nativeAdContainer by working through an ordered queue of ad sources,
 * showing a shimmer while it waits. loadAd builds the queue from the flags in prefs and attrModel,
 * and loadAdByType then starts the loader for the head of the queue. A loader's failure callback
 * goes to tryNextAdType, which drops the head and starts the next source; a success goes to
 * notifyLoaded, which hides the shimmer, tells onLoadedResponse and clears the queue. If the queue
 * is empty at the start or runs out, showFallback reports failure and shows the image holder
 * instead. Subclasses must set shimmerFrameLayout, nativeAdContainer and myImageViewAdsHolder in
 * setupViews before loadAd, because these are dereferenced with !!.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ixbezo.cucumbering.listener.AdLoadListener
import lib.ads.core.data.config.CampaignCache
import app.config.AppPrefs
import app.config.AdSelector
import ixbezo.cucumbering.ui.widget.medium.attr.AdActionMode
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.ui.widget.medium.attr.BaseAttrView
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds

abstract class MediumAdWidget(context: Context, attrs: AttributeSet?) :
    BaseAttrView(context, attrs) {
    protected val SHIMMER_IDS = intArrayOf(
        ViewIds.shimmer_icon,
        ViewIds.shimmer_headline,
        ViewIds.shimmer_advertiser,
        ViewIds.shimmer_body,
        ViewIds.shimmer_media,
        ViewIds.shimmer_rating,
        ViewIds.shimmer_call_to_action
    )

    private var shimmerFrameLayoutField: ShimmerFrameLayout? = null
    private var bannerAdView: BannerAdView? = null
    private var adMobAdView: AdMobNativeAdView? = null
    private var facebookAdView: FacebookNativeAdView? = null
    private var moPubAdView: MoPubNativeAdView? = null
    var root: RelativeLayout? = null
    var backgroundView: View? = null
    protected var myImageViewAdsHolder: ImageView? = null
    /**
     * Every loader passes this to setNativeLayout. When it equals ad_view_unified_native, the ad
     * view is added with MATCH_PARENT height, otherwise with WRAP_CONTENT.
     */
    protected var layoutMediumId = LayoutIds.ad_view_unified_medium
    var nativeAdContainer: LinearLayout? = null
    /**
     * Set true by notifyLoaded and false by showFallback. Read it through getLoaded.
     */
    private var loaded = false

    // Ad sources still to try, in order: 0 = Facebook, 1 = Google, 2 = Mopub, 3 = own ads
    private val adTypeQueue: ArrayList<Int> = ArrayList()
    /**
     * A value of -1 means no placeholder, so showFallback leaves the holder's current image as it
     * is.
     */
    private var placeholderResId = -1

    var shimmerFrameLayout: ShimmerFrameLayout?
        get() = shimmerFrameLayoutField
        set(param) {
            shimmerFrameLayoutField = param
        }

    fun getLoaded(): Boolean {
        return this.loaded
    }

    /** Inflates the layout shown under the shimmer while an ad loads. */
    protected abstract fun inflateAdLayout()

    /** Inflates the widget's frame and finds its views; subclasses call it from init. */
    protected abstract fun setupViews()

    /**
     * Does nothing while the queue is non-empty, so calling it during a load does not restart the
     * load. Both notifyLoaded and the end of tryNextAdType leave the queue empty, so a later call
     * rebuilds it and loads again.
     */
    open fun loadAd() {
        if (myImageViewAdsHolder != null) {
            myImageViewAdsHolder!!.visibility = GONE
        }
        if (adTypeQueue.size == 0) {
            collectAdTypes()
            if (adTypeQueue.size > 0) {
                showShimmer()
                loadAdByType()
            } else {
                showFallback()
            }
        }
    }

    /**
     * Has no effect while attrModel is null.
     */
    fun setExit(isExit: Boolean) {
        if (attrModel != null) {
            if (isExit) {
                attrModel!!.mode = AdActionMode.Exit
            } else {
                attrModel!!.mode = AdActionMode.Normal
            }
        }
    }


    /**
     * Reached when no source is left. onFailed is called before the shimmer is stopped and the
     * holder is shown. Unlike loadAd, this dereferences myImageViewAdsHolder with !!, so the
     * holder must exist by now.
     */
    private fun showFallback() {
        this.loaded = false
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onFailed()
        }
        myImageViewAdsHolder!!.visibility = VISIBLE
        shimmerFrameLayout!!.stopShimmer()
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.setShimmer(null)
        shimmerFrameLayout!!.clearAnimation()
        if (placeholderResId != -1) {
            myImageViewAdsHolder!!.setImageResource(placeholderResId)
        }
    }

    /**
     * Builds the queue from scratch. For example, with Google and Facebook native both allowed,
     * MoPub enabled and campaign data present, it gives [0,1,2,3] or [1,0,2,3]. With only MoPub
     * enabled it gives [2].
     */
    private fun collectAdTypes() {
        adTypeQueue.clear()
        val appPrefs = prefs!!
        val fb = appPrefs.fb
        val gg = appPrefs.gg
        val myAds = appPrefs.myAds
        val mopub = appPrefs.mopub
        val aif = appPrefs.appInFor
        var googleNative = false
        var fbNative = false
        // Google qualifies only when gg and aif both exist and aif.live is 1.
        if (gg != null && aif != null) {
            googleNative = gg.isNativeEnable() && aif.live == 1
        }
        if (fb != null && aif != null) {
            // Which Facebook flag counts depends on the widget size: Medium needs isNativeEnable,
            // and Banner needs isNativeBannerEnable. Any other size leaves fbNative false.
            // attrModel must be non-null here.
            fbNative = if (fb.isNativeEnable() && attrModel!!.size == AdSize.Medium) {
                aif.live == 1
            } else if (attrModel!!.size == AdSize.Banner && fb.isNativeBannerEnable()) {
                aif.live == 1
            } else {
                false
            }
        }


        // When both networks qualify, a draw of 0 puts Facebook first, and any other value puts
        // Google first.
        if (googleNative && fbNative) {
            val r =
                AdSelector.randomInRange(
                    0,
                    1
                )
            if (r == 0) {
                adTypeQueue.add(0)
                adTypeQueue.add(1)
            } else {
                adTypeQueue.add(1)
                adTypeQueue.add(0)
            }
        } else if (fbNative) {
            adTypeQueue.add(0)
        } else if (googleNative) {
            adTypeQueue.add(1)
        }
        // MoPub is appended after the two networks and does not depend on aif.live.
        if ((mopub != null) && mopub.isNativeEnable)
            adTypeQueue.add(2)

        // This local prefs hides the inherited prefs for the rest of the method. isInitDone is
        // read from the AppPrefs singleton.
        val prefs = AppPrefs.getInstance(context)!!
        // Value 3 is appended only after initialisation, with cached campaigns present and
        // nativeEnable equal to 1. It always comes last.
        if (prefs.isInitDone && hasDudeData() && myAds != null && myAds.nativeEnable == 1) {
            adTypeQueue.add(3)
        }

    }


    /**
     * Unlike showFallback, this keeps the shimmer configuration and only hides and stops it.
     */
    private fun hideShimmer() {
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.stopShimmer()
    }

    /**
     * True only when campaignsJson is non-empty and the cached campaign list has at least one
     * entry. A read error counts as no data.
     */
    private fun hasDudeData(): Boolean {
        val appPrefs = prefs!!
        val dude = appPrefs.campaignsJson
        // Unlike the cache read below, a null campaignsJson throws here and is not caught.
        if (dude!!.length > 0) {
            try {
                val campaignResponse =
                    CampaignCache.load(
                        context
                    )
                if (campaignResponse != null) {
                    val campaignList = campaignResponse.campaigns
                    if (campaignList != null) {
                        return !campaignList.isEmpty()
                    }
                    return false
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }
        return false
    }


    /**
     * Each call builds a fresh AdMobNativeAdView and replaces the previous reference.
     */
    private fun startAdMobAd() {
        nativeAdContainer!!.removeAllViews()
        adMobAdView = AdMobNativeAdView(context, attrModel)
        // The view is added to the container only in onLoaded, so a view whose load failed is
        // never attached.
        adMobAdView!!.onLoadedResponse = object : AdLoadListener {
            override fun onLoaded() {
                if (layoutMediumId == LayoutIds.ad_view_unified_native) {
                    nativeAdContainer!!.addView(
                        adMobAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    nativeAdContainer!!.addView(
                        adMobAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                notifyLoaded()
            }

            override fun onFailed() {
                tryNextAdType()
            }
        }
        adMobAdView!!.setNativeLayout(layoutMediumId)
    }

    /**
     * The container is emptied first, so a view left behind by the failed source is removed. For
     * example, if AdMob fails with [1,2,3], the queue becomes [2,3] and MoPub starts. If MoPub and
     * the banner also fail, the queue empties and showFallback runs.
     */
    private fun tryNextAdType() {
        nativeAdContainer!!.removeAllViews()

        // This guard keeps removeAt(0) from throwing when the queue is already empty.
        if (adTypeQueue.size > 0) {
            adTypeQueue.removeAt(0)
        }
        if (adTypeQueue.size == 0) {
            showFallback()
        } else {
            loadAdByType()
        }
    }

    /**
     * Follows the same steps as startAdMobAd, using FacebookNativeAdView.
     */
    private fun startFacebookAd() {
        nativeAdContainer!!.removeAllViews()
        facebookAdView = FacebookNativeAdView(context, attrModel)
        facebookAdView!!.onLoadedResponse = object : AdLoadListener {
            override fun onLoaded() {
                if (layoutMediumId == LayoutIds.ad_view_unified_native) {
                    nativeAdContainer!!.addView(
                        facebookAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    nativeAdContainer!!.addView(
                        facebookAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                notifyLoaded()
            }

            override fun onFailed() {
                tryNextAdType()
            }
        }
        facebookAdView!!.setNativeLayout(layoutMediumId)
    }

    /**
     * Follows the same steps as startAdMobAd, using MoPubNativeAdView.
     */
    private fun startMoPubAd() {
        nativeAdContainer!!.removeAllViews()
        moPubAdView = MoPubNativeAdView(context, attrModel)
        moPubAdView!!.onLoadedResponse = object : AdLoadListener {
            override fun onLoaded() {
                if (layoutMediumId == LayoutIds.ad_view_unified_native) {
                    nativeAdContainer!!.addView(
                        moPubAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    nativeAdContainer!!.addView(
                        moPubAdView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                notifyLoaded()
            }

            override fun onFailed() {
                tryNextAdType()
            }
        }
        moPubAdView!!.setNativeLayout(layoutMediumId)
    }

    /**
     * Unlike the native loaders, the banner view is attached before it loads. It stays in the
     * container until tryNextAdType clears it on failure.
     */
    private fun startBannerAd() {
        nativeAdContainer!!.removeAllViews()
        bannerAdView = BannerAdView(context, attrModel)
        if (layoutMediumId == LayoutIds.ad_view_unified_native) {
            nativeAdContainer!!.addView(
                bannerAdView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            nativeAdContainer!!.addView(
                bannerAdView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Success needs no addView here, since the view is already attached.
        bannerAdView!!.onLoadedResponse = object : AdLoadListener {
            override fun onLoaded() {
                notifyLoaded()
            }

            override fun onFailed() {
                tryNextAdType()
            }
        }
        bannerAdView!!.setNativeLayout(layoutMediumId)
    }

    /**
     * The queue is only read here. Removal happens in tryNextAdType, and clearing happens in
     * notifyLoaded.
     */
    private fun loadAdByType() {
        if (adTypeQueue.size > 0) {
            // Maps each queue value to its loader. 0 and 1 go to the Facebook and AdMob views, 2
            // to MoPubNativeAdView, and 3 to BannerAdView.
            when (adTypeQueue[0]) {
                0 -> startFacebookAd()
                1 -> startAdMobAd()
                2 -> startMoPubAd()
                3 -> startBannerAd()

            }
        }
    }

    /**
     * Shown only when at least one source is queued. The empty case skips straight to
     * showFallback.
     */
    private fun showShimmer() {
        shimmerFrameLayout!!.visibility = VISIBLE
        shimmerFrameLayout!!.startShimmer()
    }

    /**
     * loaded is set before the listener runs, so getLoaded returns true inside onLoaded. Clearing
     * the queue afterwards lets the next loadAd start over.
     */
    private fun notifyLoaded() {
        loaded = true
        hideShimmer()
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onLoaded()
        }
        adTypeQueue.clear()
    }
}
