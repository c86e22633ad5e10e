/*
 * Checks SplashActivity's startup paths against TestServer. With the server up, the splash stores
 * a location config, starts MainActivity and finishes. With the server down, it goes on with a
 * config already stored in PreferenceHelper, or, with none stored, shows a dialog whose negative
 * button finishes the splash. The down-server tests write the stored config first to choose which
 * branch runs.
 */
package com.jaltenor.videostatus.ui

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.ui.splash.SplashActivity
import com.jaltenor.videostatus.util.PreferenceHelper
import com.jaltenor.videostatus.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start: the splash loads the location config and opens MainActivity, or offers a retry. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /**
         * The server starts once per class; each down-server test makes it unreachable only inside
         * its own block.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theSplashOpensMainActivityOnceTheLocationConfigIsLoaded() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The location load runs in the background, so finishing is polled rather than checked
        // right after setup().
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The stored config must hold the "country" key, which is what the server's response is
        // checked for.
        assertTrue(PreferenceHelper.getInstance(app).locConfig!!.contains("country"))
    }

    @Test
    fun withTheServerDownAndNoStoredConfigTheNetworkDialogOffersRetryAndCancel() = TestServer.down {
        // An empty stored config counts as none here, which leaves the dialog as the only way
        // forward.
        PreferenceHelper.getInstance(app).locConfig = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the looper lets the button's click handler run before checking that the splash
        // finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withTheServerDownAStoredConfigLetsStartupGoOn() = TestServer.down {
        // Any stored JSON with a country is enough for startup to go on without the server.
        PreferenceHelper.getInstance(app).locConfig = "{\"country\":\"US\"}"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
