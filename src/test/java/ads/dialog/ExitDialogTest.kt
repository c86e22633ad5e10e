/*
 * Robolectric tests of MainActivity's exit dialog. TestServer starts once per class. Each test
 * stores an AdMob native id, or none, builds MainActivity, presses back and returns the dialog's
 * my_native_ads_layout. With an id, the layout must be visible and its texts must contain that id;
 * with none, it must be gone. clearNativeAds after each test keeps a stored id out of the next
 * test.
 */
package ads.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.clearNativeAds
import com.jaltenor.videostatus.storeNativeAds
import com.jaltenor.videostatus.texts
import com.jaltenor.videostatus.ui.MainActivity
import org.junit.After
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

/** MainActivity's exit dialog: its native ad shows only once it has loaded. */
@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After fun clear() { clearNativeAds(app) }

    /** Back on home with AdMob's native ad id stored (or nothing): the dialog and its ad layout. */
    private fun exitAd(adUnitId: String?): View {
        storeNativeAds(app, gg = adUnitId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs posted main-thread work, such as the ad load, so that the activity is settled
        // before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog must be an AlertDialog and showing; otherwise the cast or the
        // assertion fails the test.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        return dialog.findViewById(R.id.my_native_ads_layout)!!
    }

    @Test
    fun theLoadedExitAdShows() {
        val ad = exitAd("gg-native")
        assertEquals(View.VISIBLE, ad.visibility)
        // texts gathers the layout's shown text, so the test ad's id must appear in the rendered
        // ad.
        assertTrue(texts(ad).contains("gg-native"))
    }

    @Test
    fun withoutAnAdTheDialogShowsNone() {
        assertEquals(View.GONE, exitAd(null).visibility)
    }
}
