/*
 * Builds a NativeAdsLayout inside a bare Activity, with a listener that records loaded and failed
 * into events, and drives its loadAd(). The storeNativeAds helper sets which sources are enabled
 * and with which ids, and clearNativeAds removes them after each test. Network loads finish
 * through the main looper, so those tests idle it before checking. The texts of the ad container
 * are searched for a source's id to tell which source filled it.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.app.Activity
import android.os.Looper
import android.view.View
import app.config.AppPrefs
import com.jaltenor.videostatus.TWO_CAMPAIGNS
import com.jaltenor.videostatus.clearNativeAds
import com.jaltenor.videostatus.storeNativeAds
import com.jaltenor.videostatus.texts
import ixbezo.cucumbering.data.network.model.sub.MyAds
import ixbezo.cucumbering.listener.AdLoadListener
import ixbezo.cucumbering.view.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * NativeAdsLayout: the enabled sources in their order under a shimmer, the first that loads shown
 * and reported, the placeholder when all fail.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdsLayoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.getInstance(app)!!
    /**
     * One entry per listener call, in call order; it is shared by every widget made in the same
     * test.
     */
    private val events = ArrayList<String>()

    @After fun clear() { clearNativeAds(app) }

    /**
     * exit selects exit mode. The mode and the listener are set before the view is attached and
     * before any loadAd().
     */
    private fun widget(exit: Boolean = false): NativeAdsLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return NativeAdsLayout(activity, Robolectric.buildAttributeSet().build()).also {
            it.setExit(exit)
            it.onLoadedResponse = object : AdLoadListener {
                override fun onLoaded() { events.add("loaded") }
                override fun onFailed() { events.add("failed") }
            }
            activity.setContentView(it)
        }
    }

    /**
     * Throws if the id is not under the view, so a missing child fails the test at once.
     */
    private fun View.child(id: Int): View = findViewById(id)!!
    private fun View.shown(id: Int) = child(id).visibility == View.VISIBLE
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFirstEnabledSourceLoadsUnderTheShimmerAndShows() {
        // Both fb and mopub are enabled; fb is expected to come first in the order.
        storeNativeAds(app, fb = "fb-native", mopub = "mopub-native")
        val widget = widget()
        widget.loadAd()
        // Right after loadAd, before the looper runs, only the shimmer shows and no event has
        // fired yet.
        assertTrue(widget.shown(ViewIds.shimmerLayout))
        assertTrue(events.isEmpty())
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(widget.getLoaded())
        assertFalse(widget.shown(ViewIds.shimmerLayout))
        val shown = texts(widget.child(ViewIds.nativeAdContainer))
        assertTrue(shown.contains("fb-native"))
        // Only the first source that loaded is shown; the later source is never used.
        assertFalse(shown.contains("mopub-native"))
    }

    @Test
    fun aSourceThatFailsHandsOnToTheNext() {
        // in exit mode AdMob asks for the exit id, which is not set
        storeNativeAds(app, gg = "gg-native", mopub = "mopub-native")
        val widget = widget(exit = true)
        widget.loadAd()
        idle()
        // The gg failure is not reported: there is one loaded and no failed.
        assertEquals(listOf("loaded"), events)
        assertTrue(texts(widget.child(ViewIds.nativeAdContainer)).contains("mopub-native"))
    }

    @Test
    fun whenEverySourceFailsOrNoneIsEnabledThePlaceholderShows() {
        // gg alone in exit mode fails, and no source is left to try.
        storeNativeAds(app, gg = "gg-native")
        val failing = widget(exit = true)
        failing.loadAd()
        idle()
        assertEquals(listOf("failed"), events)
        assertFalse(failing.getLoaded())
        assertTrue(failing.shown(ViewIds.adsImageHolder))

        // No source enabled at all.
        storeNativeAds(app)
        val none = widget()
        none.loadAd()
        // The second failed is recorded without idling, so with nothing enabled the failure is
        // reported during loadAd itself; the first widget's event is still in the list.
        assertEquals(listOf("failed", "failed"), events)
        assertTrue(none.shown(ViewIds.adsImageHolder))
        assertFalse(none.shown(ViewIds.shimmerLayout))
    }

    @Test
    fun theCachedCampaignsShowWhenInHouseAdsAreOn() {
        // No network source is enabled, so the ad can only come from the cached campaigns: init is
        // marked done, native in-house ads are switched on, and two campaigns are stored.
        storeNativeAds(app)
        prefs.putInitDone(true)
        prefs.putMyAdsConfig(MyAds().apply { nativeEnable = 1 })
        prefs.putCampaignsJson(TWO_CAMPAIGNS)
        val widget = widget()
        widget.loadAd()
        // Reported without idling: the cached campaign is shown during loadAd.
        assertEquals(listOf("loaded"), events)
        val shown = texts(widget.child(ViewIds.nativeAdContainer))
        // The test does not fix which of the two campaigns is picked. It reads the shown text to
        // find out, then expects that campaign's package and store link.
        val name = if (shown.contains("One")) "one" else "two"
        assertTrue(shown.contains("com.game.$name"))
        widget.child(ViewIds.nativeAdContainer).child(ViewIds.cta).performClick()
        assertEquals("market://details?id=$name", shadowOf(app).nextStartedActivity.dataString)
    }
}
