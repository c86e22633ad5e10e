package com.jaltenor.videostatus

import android.content.Context
import app.config.AppPrefs
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.Fb
import ixbezo.cucumbering.data.network.model.sub.Gg
import ixbezo.cucumbering.data.network.model.sub.Mopub

/** Two in-house campaigns, as the ad server's campaign list stores them. */
const val TWO_CAMPAIGNS = """{"status":1,"campaings":[{"package_name":"com.game.one","title":["One"],"url":"market://details?id=one"},""" +
    """{"package_name":"com.game.two","title":["Two"],"url":"market://details?id=two"}]}"""

/**
 * Stores the app info's live flag and each network's native id, as the ad server's configuration
 * would: a given id enabled, the others cleared. Waits for the app's own fetch first.
 */
fun storeNativeAds(context: Context, live: Int = 1, fb: String? = null, gg: String? = null, mopub: String? = null) {
    TestServer.awaitAdFetch()
    val prefs = AppPrefs.getInstance(context)!!
    prefs.putAppInForConfig(AppInFor().apply { this.live = live })
    prefs.putFbConfig(fb?.let { Fb().apply { enable = 1; nativeAds = it } })
    prefs.putGgConfig(gg?.let { Gg().apply { enable = 1; nativeAds = it } })
    prefs.putMopubConfig(mopub?.let { Mopub().apply { enable = 1; nativeAds = it } })
}

/** The stored configuration outlives a test in AppPrefs' instance, so the ad tests clear theirs. */
fun clearNativeAds(context: Context) {
    val prefs = AppPrefs.getInstance(context)!!
    prefs.putFbConfig(null); prefs.putGgConfig(null); prefs.putMopubConfig(null)
    prefs.putMyAdsConfig(null); prefs.putCampaignsJson(null)
}
