/*
 * Builds up to four ad pools from the app config and serves ads from them in a fixed priority
 * order. Facebook and AdMob pools exist only when appInFor.live is 1 and their native config is
 * enabled and non-empty. MoPub depends only on its own config, and the owner pool is always built.
 * One flag per source records that the source is absent or has reported once; the outer listener
 * is notified from those callbacks. The pools read isLimitReached before each request, so one
 * window limit covers every source.
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import app.config.AppPrefs
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

class NativePoolManager(private val context: Context,
                        val adsSize: AdSize,
                        private val layoutId: Int,
                        initialIndex: Int,
                        private val maxIndex: Int,
                        private val windowSize: Int,
                        private val listener: OnAdsLoadedListener) {
    private val config: AppPrefs = AppPrefs.getInstance(context)!!

    /**
     * Starts at initialIndex; -1 means no index has been set, and in that state isLimitReached is
     * false.
     */
    private var requestIndex = initialIndex

    /**
     * A flag becomes true when its source is skipped or its pool reports a load or a failure;
     * nothing sets it back to false.
     */
    private var adMobLoaded = false
    private var facebookLoaded = false
    private var ownerLoaded = false
    private var mopubLoaded = false

    private var adMobPool: AdMobPool? = null
    private var facebookPool: FacebookPool? = null
    private var mopubPool: MoPubPool? = null
    private var ownerPool: OwnerPool? = null

    /**
     * The init block sits below every property so that the flags, pool fields and requestIndex are
     * set before createPools runs; initializers placed after it would run later and reset the
     * pools to null.
     */
    init {
        createPools()
    }

    private fun createPools() {
        val fb = config.fb
        val gg = config.gg
        val mopub = config.mopub
        val aif = config.appInFor
        // When appInFor is null or not live, Facebook and AdMob are both marked done without
        // building a pool.
        if (aif != null && aif.live == 1) {
            if (fb == null || !fb.isNativeEnable()) {
                facebookLoaded = true
            } else {
                val facebookAds = fb.nativeAds
                if (facebookAds.isNullOrEmpty()) {
                    facebookLoaded = true
                } else {
                    facebookPool = FacebookPool(this, context, adsSize, object : OnAdsLoadedListener {
                        override fun onAdsFailed() {
                            facebookLoaded = true
                            notifyIfAllLoaded()
                        }

                        override fun onAdsLoaded() {
                            facebookLoaded = true
                            notifyIfAllLoaded()
                        }
                    })
                }
            }
            if (gg == null || !gg.isNativeEnable()) {
                adMobLoaded = true
            } else {
                val adMobAds = gg.nativeAds
                if (adMobAds.isNullOrEmpty()) {
                    adMobLoaded = true
                } else {
                    adMobPool = AdMobPool(this, context, adsSize, object : OnAdsLoadedListener {
                        override fun onAdsFailed() {
                            adMobLoaded = true
                            notifyIfAllLoaded()
                        }

                        override fun onAdsLoaded() {
                            adMobLoaded = true
                            notifyIfAllLoaded()
                        }
                    })
                }
            }
        } else {
            adMobLoaded = true
            facebookLoaded = true
        }
        // When MoPub is skipped, the notify call happens here, but it only reaches the listener if
        // the Facebook and AdMob flags are already set.
        if (mopub == null || !mopub.isNativeEnable) {
            mopubLoaded = true
            notifyIfAllLoaded()
        } else {
            val mopubAds = mopub.nativeAds
            if (mopubAds.isNullOrEmpty()) {
                mopubLoaded = true
                notifyIfAllLoaded()
            } else {
                mopubPool = MoPubPool(layoutId, this, context, adsSize, object : OnAdsLoadedListener {
                    override fun onAdsFailed() {
                        mopubLoaded = true
                        notifyIfAllLoaded()
                    }

                    override fun onAdsLoaded() {
                        mopubLoaded = true
                        notifyIfAllLoaded()
                    }
                })
            }
        }
        // The owner callbacks reach notifyIfAllLoaded only when the MoPub flag is already set.
        ownerPool = OwnerPool(this, context, adsSize, object : OnAdsLoadedListener {
            override fun onAdsFailed() {
                ownerLoaded = true
                if (mopubLoaded) notifyIfAllLoaded()
            }

            override fun onAdsLoaded() {
                ownerLoaded = true
                if (mopubLoaded) notifyIfAllLoaded()
            }
        })
    }

    /**
     * Every source's callback routes here, so the outer listener can be told more than once.
     */
    private fun notifyIfAllLoaded() {
        if (adMobLoaded && facebookLoaded) {
            listener.onAdsLoaded()
        }
    }

    /**
     * True only after all four sources have been marked done.
     */
    val isAllLoaded: Boolean
        get() = if (facebookLoaded) {
            if (adMobLoaded) {
                if (mopubLoaded) ownerLoaded else false
            } else false
        } else false

    /**
     * Example: requestIndex 10, windowSize 5 and maxIndex 14 give 15 > 14, so the limit is reached
     * and the pools stop requesting; requestIndex 9 gives 14, which is not past the limit.
     */
    val isLimitReached: Boolean
        get() = if (requestIndex != -1) {
            requestIndex + windowSize > maxIndex
        } else false

    /**
     * Sources are tried in the order Facebook, AdMob, MoPub, then owner ads; a null pool or an
     * empty queue falls through to the next. The result is null when all of them come up empty.
     */
    fun takeAd(): Any? {
        var ad: Any? = facebookPool?.takeAd()
        if (ad == null) {
            ad = adMobPool?.takeAd()
            if (ad == null) {
                ad = mopubPool?.takeAd()
                if (ad == null) {
                    ad = ownerPool?.takeAd()
                }
            }
        }
        return ad
    }
}
