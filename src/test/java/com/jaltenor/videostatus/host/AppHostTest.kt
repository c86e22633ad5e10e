package com.jaltenor.videostatus.host

import com.jaltenor.videostatus.TestServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's example through the host: from the splash to a category, a video and back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHostTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() { TestServer.start() }
    }

    @After
    fun clear() { System.clearProperty("host.steps") }

    @Test
    fun theExampleReachesThePlayerShowingTheVideosTitle() {
        System.setProperty("host.steps", "tap:Love;tap:Love status 17;back")
        val host = AppHost()
        host.run()
        val (home, category, player, back) = host.screens
        assertTrue(home, "(nav_home)" in home && "Funny" in home)
        assertTrue(category, "(videoFragment)" in category && "Love status 17" in category)
        assertTrue(player, "(videoPlayerFragment)" in player && Regex("Love status 17 \\| \\S+ likes").containsMatchIn(player))
        assertTrue(back, "(videoFragment)" in back)
        assertTrue(File("target/host/screen-2.png").length() > 0)
    }
}
