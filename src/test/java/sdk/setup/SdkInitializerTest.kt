package sdk.setup

import app.config.ApiSettings
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import kotlinx.coroutines.runBlocking
import lib.ads.core.data.config.CampaignCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad configuration and campaigns from the stand-in ad server, stored where the library reads them. */
@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theConfigurationAndCampaignsAreStored() = runBlocking {
        assertTrue(SdkInitializer.fetch(app))
        val prefs = AppPrefs.getInstance(app)!!
        assertTrue(prefs.isInitDone)
        assertEquals(1, prefs.appInFor!!.live)
        assertEquals(60, prefs.getInDura()!!.duration)
        assertEquals("ca-app-pub-local/native-1", prefs.gg!!.nativeAds)
        assertTrue(CampaignCache.load(app)!!.campaigns!!.isEmpty())
    }

    @Test
    fun aServerThatFailsStoresNothing() = runBlocking {
        val url = ApiSettings.apiUrl
        ApiSettings.apiUrl = url.replace("/list", "/nothing")
        try {
            assertFalse(SdkInitializer.fetch(app))
        } finally {
            ApiSettings.apiUrl = url
        }
    }
}
