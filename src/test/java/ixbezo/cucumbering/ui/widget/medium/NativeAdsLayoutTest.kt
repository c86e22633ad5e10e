package ixbezo.cucumbering.ui.widget.medium

import android.app.Activity
import android.os.Looper
import android.view.View
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.texts
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.Fb
import ixbezo.cucumbering.data.network.model.sub.Gg
import ixbezo.cucumbering.data.network.model.sub.Mopub
import ixbezo.cucumbering.data.network.model.sub.MyAss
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
    private val events = ArrayList<String>()

    @After
    fun clear() {
        prefs.putFbConfig(null); prefs.putGgConfig(null); prefs.putMopubConfig(null)
        prefs.putMyAssConfig(null); prefs.putToopMax(null)
    }

    private fun configure(fb: String? = null, gg: String? = null, mopub: String? = null) {
        TestServer.awaitAdFetch()
        prefs.putAppInForConfig(AppInFor().apply { live = 1 })
        prefs.putFbConfig(fb?.let { Fb().apply { enable = 1; nativeAds = it } })
        prefs.putGgConfig(gg?.let { Gg().apply { enable = 1; nativeAds = it } })
        prefs.putMopubConfig(mopub?.let { Mopub().apply { enable = 1; nativeAds = it } })
    }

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

    private fun View.child(id: Int): View = findViewById(id)!!
    private fun View.shown(id: Int) = child(id).visibility == View.VISIBLE
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFirstEnabledSourceLoadsUnderTheShimmerAndShows() {
        configure(fb = "fb-native", mopub = "mopub-native")
        val widget = widget()
        widget.loadAd()
        assertTrue(widget.shown(ViewIds.shimmerLayout))
        assertTrue(events.isEmpty())
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(widget.getLoaded())
        assertFalse(widget.shown(ViewIds.shimmerLayout))
        val shown = texts(widget.child(ViewIds.nativeAdContainer))
        assertTrue(shown.contains("fb-native"))
        assertFalse(shown.contains("mopub-native"))
    }

    @Test
    fun aSourceThatFailsHandsOnToTheNext() {
        // in exit mode AdMob asks for the exit id, which is not set
        configure(gg = "gg-native", mopub = "mopub-native")
        val widget = widget(exit = true)
        widget.loadAd()
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(texts(widget.child(ViewIds.nativeAdContainer)).contains("mopub-native"))
    }

    @Test
    fun whenEverySourceFailsOrNoneIsEnabledThePlaceholderShows() {
        configure(gg = "gg-native")
        val failing = widget(exit = true)
        failing.loadAd()
        idle()
        assertEquals(listOf("failed"), events)
        assertFalse(failing.getLoaded())
        assertTrue(failing.shown(ViewIds.adsImageHolder))

        configure()
        val none = widget()
        none.loadAd()
        assertEquals(listOf("failed", "failed"), events)
        assertTrue(none.shown(ViewIds.adsImageHolder))
        assertFalse(none.shown(ViewIds.shimmerLayout))
    }

    @Test
    fun theCachedCampaignsShowWhenInHouseAdsAreOn() {
        configure()
        prefs.putInitDone(true)
        prefs.putMyAssConfig(MyAss().apply { nativeEnable = 1 })
        prefs.putToopMax("""{"status":1,"campaings":[{"package_name":"com.game.one","title":["One"],"url":"market://details?id=one"},""" +
            """{"package_name":"com.game.two","title":["Two"],"url":"market://details?id=two"}]}""")
        val widget = widget()
        widget.loadAd()
        assertEquals(listOf("loaded"), events)
        val shown = texts(widget.child(ViewIds.nativeAdContainer))
        val name = if (shown.contains("One")) "one" else "two"
        assertTrue(shown.contains("com.game.$name"))
        widget.child(ViewIds.nativeAdContainer).child(ViewIds.cta).performClick()
        assertEquals("market://details?id=$name", shadowOf(app).nextStartedActivity.dataString)
    }
}
