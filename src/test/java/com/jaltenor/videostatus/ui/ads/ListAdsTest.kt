package com.jaltenor.videostatus.ui.ads

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.config.AppPrefs
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.TWO_CAMPAIGNS
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.clearNativeAds
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBinding
import com.jaltenor.videostatus.storeNativeAds
import com.jaltenor.videostatus.tapOn
import com.jaltenor.videostatus.ui.MainActivity
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.util.PreferenceHelper
import com.jaltenor.videostatus.views
import com.jaltenor.videostatus.waitFor
import ixbezo.cucumbering.data.network.model.sub.MyAds
import ixbezo.cucumbering.ui.widget.medium.adpool.NativePoolManager
import ixbezo.cucumbering.ui.widget.medium.adpool.OnAdsLoadedListener
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity's native ad pools, one ad per list section in the header, in each source's holder. */
@RunWith(RobolectricTestRunner::class)
class ListAdsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.getInstance(app)!!
    private lateinit var activity: MainActivity

    /** As the splash leaves it: a stored location config. */
    @Before fun location() { PreferenceHelper.getInstance(app).locConfig = "{\"country\":\"US\"}" }

    @After fun clear() { clearNativeAds(app) }

    /**
     * The stored configuration, then MainActivity once its pools have finished. In-house ads only
     * with campaigns: without them the owner pool finishes at once, before the home list loads.
     */
    private fun launch(live: Int = 1, fb: String? = null, gg: String? = null, mopub: String? = null, campaigns: String? = null) {
        storeNativeAds(app, live, fb, gg, mopub)
        prefs.putInitDone(campaigns != null)
        prefs.putMyAdsConfig(campaigns?.let { MyAds().apply { nativeEnable = 1 } })
        prefs.putCampaignsJson(campaigns)
        // the home list loads again, as on a fresh start
        (app as App).config = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { activity.nativeAdPool.isAllLoaded })
    }

    /**
     * Once the home list shows the category. The list loads in the background, apart from the ad
     * pools; when the in-house card heads it, the card fills the screen and the list is swiped up.
     */
    private fun openCategory(name: String) {
        val row = { views(activity.window.decorView).firstOrNull { it is TextView && it.text == name && it.isShown } }
        assertTrue(waitFor { if (row() == null) list()?.scrollBy(0, 100); row() != null })
        tapOn(row()!!)
        assertTrue(waitFor { Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id == R.id.videoFragment })
    }

    private fun list(): RecyclerView? =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerview && it.isShown }

    /** The first section's header once the list shows (none while it is the empty layout, which takes no space), and its texts. */
    private fun header(): Pair<RecyclerView.ViewHolder?, List<String>> {
        assertTrue(waitFor { list().let { it != null && it.adapter!!.itemCount > 1 && it.childCount > 0 } })
        val holder = list()!!.findViewHolderForAdapterPosition(0)
        return holder to (holder?.let { views(it.itemView) } ?: emptyList()).filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun facebookComesFirstAndEachListTakesAnAd() {
        launch(fb = "fb-native", mopub = "mopub-native")
        val (home, texts) = header()
        assertTrue(home is MediumFbViewHolder)
        assertTrue(texts.contains("fb-native"))
        // Bound again to another ad, as a recycled holder is: one options view, then the label.
        (home as MediumFbViewHolder).bind(NativeAd(app, "fb-other"))
        assertEquals(listOf(true, false), options(home.binding.adsContent.adOptionsContainer))
        val compact = NativeLayoutSmallFbCustomBinding.inflate(LayoutInflater.from(activity))
        repeat(2) { NativeAdBinder.bindFacebookCompactAd(compact, NativeAd(app, "fb-$it")) }
        assertEquals(listOf(true, false), options(compact.adsContent.adOptionsContainer))
        openCategory("Love")
        assertTrue(waitFor { list()?.findViewHolderForAdapterPosition(0) is MediumFbViewHolder })
    }

    /** For each view in an ad's options container, whether it is an options view. */
    private fun options(container: ViewGroup) = (0 until container.childCount).map { container.getChildAt(it) is AdOptionsView }

    @Test
    fun eachSourceShowsInItsOwnHolder() {
        launch(gg = "gg-native")
        header().let { (holder, texts) -> assertTrue(holder is MediumAdmobViewHolder && texts.contains("gg-native")) }
        launch(mopub = "mopub-native")
        header().let { (holder, texts) -> assertTrue(holder is MediumCustomViewHolder && texts.contains("mopub-native")) }
        launch(campaigns = TWO_CAMPAIGNS)
        openCategory("Love")
        assertTrue(waitFor { list()?.findViewHolderForAdapterPosition(0) is MediumCustomViewHolder })
        header().second.let { assertTrue(it.contains("One") || it.contains("Two")) }
    }

    @Test
    fun withNoSourceEnabledOrTheAppNotLiveTheHeaderStaysEmpty() {
        launch()
        assertTrue(header().second.isEmpty())
        launch(live = 0, fb = "fb-native", gg = "gg-native")
        assertTrue(header().second.isEmpty())
        // a stored campaign response without its list
        launch(campaigns = "{\"status\":1}")
        assertTrue(header().second.isEmpty())
    }

    @Test
    fun aPoolWhoseWindowPassesItsLimitAsksForNoAd() {
        storeNativeAds(app, fb = "fb-native")
        val listener = object : OnAdsLoadedListener {
            override fun onAdsLoaded() {}
            override fun onAdsFailed() {}
        }
        val pool = NativePoolManager(app, AdSize.Medium, R.layout.native_layout_medium_custom, 90, 100, 12, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(pool.takeAd())
    }
}
