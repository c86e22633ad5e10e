/*
 * Runs AppHost end to end and reads the screens it records. One test follows the README's example
 * from home to a category, to a video's player and back. The other stores an in-house interstitial
 * configuration that puts an ad activity at the start and again before a category. Steps are
 * passed through the host.steps property. @After clears that property with the stored ad
 * configuration so the next test starts without them.
 */
package com.jaltenor.videostatus.host

import app.config.AppPrefs
import com.jaltenor.videostatus.TWO_CAMPAIGNS
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.clearNativeAds
import ixbezo.cucumbering.data.network.model.sub.MyAds
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong
import ixbezo.cucumbering.data.network.model.sub.refresh.InDura
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's example through the host, and an interstitial that the host closes and resumes the app behind. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AppHost.StatusBar::class])
class AppHostTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        System.clearProperty("host.steps")
        clearNativeAds(app)
        // clearNativeAds leaves the AppAmong configuration in place, so it is cleared here too.
        AppPrefs.getInstance(app)!!.putAppAmongConfig(null)
    }

    @Test
    fun theExampleReachesThePlayerShowingTheVideosTitle() {
        System.setProperty("host.steps", "tap:Love;tap:Love status 17;back")
        val host = AppHost()
        host.run()
        // One screen for the start plus one per step. Destructuring four needs all four, and a
        // host that closed early throws IndexOutOfBoundsException here.
        val (home, category, player, back) = host.screens
        assertTrue(home, "(nav_home)" in home && "Funny" in home)
        assertTrue(category, "(videoFragment)" in category && "Love status 17" in category)
        // The player shows the title, then " | ", then a like count of any non-blank form.
        assertTrue(player, "(videoPlayerFragment)" in player && Regex("Love status 17 \\| \\S+ likes").containsMatchIn(player))
        assertTrue(back, "(videoFragment)" in back)
        assertTrue(File("target/host/screen-2.png").length() > 0)
    }

    @Test
    fun theInHouseInterstitialShowsAtTheStartAndBeforeACategoryAndBackGoesOnBehindIt() {
        // The app's own ad fetch must finish first, or it could overwrite the values stored below.
        TestServer.awaitAdFetch()
        AppPrefs.getInstance(app)!!.apply {
            putAppAmongConfig(AppAmong().apply { enable = 1; owner = 1 })
            putMyAdsConfig(MyAds().apply { interstitial = 1 })
            putInDuraConfig(InDura().apply { duration = 0 })
            putCampaignsJson(TWO_CAMPAIGNS)
        }
        // back leaves the start's ad for home. tap:Love brings the ad up again, and the second
        // back goes on to the category behind it.
        System.setProperty("host.steps", "back;tap:Love;back")
        val host = AppHost()
        host.run()
        val (ad, home, again, category) = host.screens
        assertTrue(ad, "owner.HostActivity" in ad && "One" in ad)
        assertTrue(home, "(nav_home)" in home)
        assertTrue(again, "owner.HostActivity" in again)
        assertTrue(category, "(videoFragment)" in category && "Love status 17" in category)
    }
}
