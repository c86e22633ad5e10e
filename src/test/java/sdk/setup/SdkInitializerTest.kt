/*
 * Checks what SdkInitializer stores in AppPrefs and in CampaignCache from TestServer's answers.
 * TestServer is started once for the class. initializeAgain waits out the start-up fetch, wipes
 * what it stored and runs initialize again, so each check sees only the new fetch.
 */
package sdk.setup

import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import lib.ads.core.data.config.CampaignCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad configuration and campaigns that the app's start fetches from the stand-in ad server. */
@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.getInstance(app)!!

    /** Clears what the app's start stored, then initializes again as App does and waits for the fetch. */
    private fun initializeAgain(enabled: Boolean) {
        TestServer.awaitAdFetch()
        // Each value cleared here is one that the assertions below expect the new fetch to set
        // again.
        prefs.putInitDone(false); prefs.putAppInForConfig(null); prefs.putGgConfig(null); prefs.putCampaignsJson(null)
        SdkInitializer.initialize(app, SdkConfig.newBuilder().setEnabled(enabled).build())
        // initialize runs the fetch in the background, so the test waits for it before asserting.
        TestServer.awaitAdFetch()
    }

    @Test
    fun theAppsStartStoresTheConfigurationAndTheCampaigns() {
        // The application's own start already launched a fetch job.
        assertNotNull(SdkInitializer.job)
        initializeAgain(true)
        assertTrue(prefs.isInitDone)
        assertEquals(1, prefs.appInFor!!.live)
        assertEquals(60, prefs.getInDura()!!.duration)
        assertEquals("ca-app-pub-local/native-1", prefs.gg!!.nativeAds)
        // The campaigns keep the order in which the server lists them.
        assertEquals(listOf("com.local.puzzle", "com.local.words"), CampaignCache.load(app)!!.campaigns!!.map { it.packageName })
    }

    @Test
    fun withTheServerDownOrTheLibraryDisabledNothingIsStored() {
        // Inside down the server cannot be reached, so the fetch fails, init is not marked done
        // and appInFor stays null.
        TestServer.down { initializeAgain(true) }
        assertFalse(prefs.isInitDone)
        assertNull(prefs.appInFor)
        initializeAgain(false)
        // Disabled, initialize starts no job at all, so nothing is stored.
        assertNull(SdkInitializer.job)
        assertFalse(prefs.isInitDone)
    }
}
