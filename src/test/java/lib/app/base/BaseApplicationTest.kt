/*
 * Exercises BaseApplication's ads-close listeners. Each listener gets one Boolean: false when it
 * runs at once, true when it was held while an ad showed and released by
 * setActivityVisible(false). configure() stores the weights, the interstitial and Unity switches,
 * an in-app duration in seconds and one cached campaign in AppPrefs, then makes a created Activity
 * the current one. The tests read which activity got started, the per-type counters and the
 * last-ad time; clear() resets them all.
 */
package lib.app.base

import android.app.Activity
import app.ads.unity.UnityAdController
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import com.unity3d.ads.AdScreen
import ixbezo.cucumbering.data.model.AdType
import ixbezo.cucumbering.data.network.model.sub.MyAds
import ixbezo.cucumbering.data.network.model.sub.UnityAds
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong
import ixbezo.cucumbering.data.network.model.sub.refresh.InDura
import ixbezo.cucumbering.ui.screen.owner.HostActivity
import lib.app.core.callback.OnResultCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ads-close listeners that the screens navigate behind, and the interstitial shown first when due. */
@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    /**
     * Robolectric creates the manifest's application class, which these tests expect to be a
     * BaseApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val results = ArrayList<Boolean>()
    private val listener = OnResultCallback { results.add(it) }
    private val prefs = AppPrefs.getInstance(app)!!

    /** Weights owner and unity, the in-app duration in seconds, one cached campaign; a current screen. */
    private fun configure(owner: Int, unity: Int, duration: Int): Activity {
        // Waits for the start-up fetch so that it cannot overwrite the configuration stored next.
        TestServer.awaitAdFetch()
        // Each test sets one weight to 1 and the other to 0, so that only one ad type can be
        // picked.
        prefs.putAppAmongConfig(AppAmong().apply { enable = 1; this.owner = owner; this.unity = unity })
        prefs.putMyAdsConfig(MyAds().apply { interstitial = 1 })
        prefs.putUnityAdsConfig(UnityAds().apply { enable = 1; full = "game" })
        prefs.putInDuraConfig(InDura().apply { this.duration = duration })
        // The one campaign that the owner interstitial, HostActivity, has to show.
        prefs.putCampaignsJson("""{"status":1,"campaings":[{"package_name":"com.game.first","url":"http://127.0.0.1:1/a"}]}""")
        // Only create() is run; setCurrentActivity gives the application a screen to start the ad
        // from.
        return Robolectric.buildActivity(Activity::class.java).create().get().also { app.setCurrentActivity(it) }
    }

    /** The stored configuration outlives a test in AppPrefs' instance, so later tests get none. */
    @After
    fun clear() {
        prefs.putAppAmongConfig(null); prefs.putMyAdsConfig(null); prefs.putUnityAdsConfig(null)
        prefs.putInDuraConfig(null); prefs.putCampaignsJson(null); prefs.putLastAdsInAppTime(0)
        // Every AdType counter is reset, not only the two these tests use.
        AdType.values().forEach { prefs.putCountInType(it, 0) }
    }

    @Test
    fun aDueOwnerInterstitialShowsAndItsListenerWaitsForTheScreenThenTheDurationMustPass() {
        val activity = configure(owner = 1, unity = 0, duration = 60)
        app.addAdsCloseListener(listener)
        // Adding the listener is itself what shows the due interstitial: HostActivity is started
        // from the current screen, the owner counter goes to 1 and the last-ad time is stamped.
        assertEquals(HostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(1, prefs.getCountInType(AdType.TYPE_OWNER))
        assertTrue(prefs.getLastAdsInAppTime() > 0)
        // The listener is held while the ad shows.
        assertEquals(emptyList<Boolean>(), results)
        app.setActivityVisible(false)
        assertEquals(listOf(true), results)

        // Right after that ad, 60 s have not passed, so no ad is due: the listener runs at once
        // with false and nothing is started.
        app.addAdsCloseListener(listener)
        assertEquals(listOf(true, false), results)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aUnityVideoNotReadyIsNotShown() {
        // duration 0 makes an ad due at once, but no Unity video has been loaded. So nothing is
        // shown, the listener gets false and the Unity counter stays 0.
        val activity = configure(owner = 0, unity = 1, duration = 0)
        app.addAdsCloseListener(listener)
        assertEquals(listOf(false), results)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, prefs.getCountInType(AdType.TYPE_UNITY))
    }

    @Test
    fun theStoredUnityKeyLoadsTheVideoWhichThenShows() {
        val activity = configure(owner = 0, unity = 1, duration = 0)
        try {
            // Loads the video under the stored settings; adding the listener then starts AdScreen,
            // counts one Unity ad and holds the listener.
            UnityAdController.getInstance(activity)!!.checkAndLoadAds()
            app.addAdsCloseListener(listener)
            assertEquals(AdScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertEquals(1, prefs.getCountInType(AdType.TYPE_UNITY))
            assertEquals(emptyList<Boolean>(), results)
        } finally {
            // In finally, so that it runs even when an assertion above fails.
            com.unity3d.ads.UnityAds.initialize(app, "", false)
        }
    }

    @Test
    fun listenersRunAtOnceWhileNoAdShowsAndElseWhenTheScreenIsBack() {
        // Nothing is configured, so no ad is due and the listener runs at once with false.
        app.addAdsCloseListener(listener)
        assertEquals(listOf(false), results)

        app.setAdShowing(true)
        app.addAdsCloseListener(listener)
        // Making the screen visible does not release a held listener.
        app.setActivityVisible(true)
        assertEquals(listOf(false), results)
        app.setActivityVisible(false)
        assertEquals(listOf(false, true), results)

        // A listener runs only once: a second release does not call it again.
        app.setActivityVisible(false)
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun aRemovedListenerIsNotCalled() {
        app.setAdShowing(true)
        app.addAdsCloseListener(listener)
        // Removed while held, so the release never calls it.
        app.removeAdsCloseListener(listener)
        app.setActivityVisible(false)
        assertEquals(emptyList<Boolean>(), results)
    }
}
