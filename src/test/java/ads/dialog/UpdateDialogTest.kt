/*
 * Robolectric tests of the update dialog that MainActivity opens with the fragment tag "update".
 * Each start first waits for the test server's ad fetch, then stores an AppInFor with the given
 * version code, force flag and link, builds MainActivity and looks up the fragment. The optional
 * case checks the update message, the link opened by the update button and that the dialog closes.
 * The forced case checks the forced message, and a version-1 info must open no dialog.
 */
package ads.dialog

import android.os.Looper
import android.widget.TextView
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.ui.MainActivity
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The update dialog: shown while the stored app info names a newer version than the app's. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun start(version: Int, force: Int, next: String?): AdDialogFragment? {
        // Waiting for the fetch first means the fetch's own putAppInForConfig cannot overwrite the
        // value stored on the next line.
        TestServer.awaitAdFetch()
        AppPrefs.getInstance(app)!!.putAppInForConfig(AppInFor().apply { versioncode = version; force_update = force; nextone = next })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no fragment is tagged "update", which is what the version-1 case
        // asserts.
        return activity.supportFragmentManager.findFragmentByTag("update") as AdDialogFragment?
    }

    @Test
    fun anOptionalUpdateOpensItsLinkAndCloses() {
        val dialog = start(2, 0, "https://example.com/next")!!.dialog!!
        assertEquals(app.getString(R.string.update_message), dialog.findViewById<TextView>(R.id.my_text_view_msg)!!.text)
        dialog.findViewById<TextView>(R.id.my_button_update)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The update button must start an activity whose data is the stored nextone link, then
        // dismiss the dialog.
        assertEquals("https://example.com/next", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aForcedUpdateSaysSoAndTheCurrentVersionShowsNone() {
        val dialog = start(5, 1, null)!!.dialog!!
        assertEquals(app.getString(R.string.force_update_message), dialog.findViewById<TextView>(R.id.my_text_view_msg)!!.text)
        // A second MainActivity built on version 1 with force 0 must find no "update" fragment.
        assertNull(start(1, 0, null))
    }
}
