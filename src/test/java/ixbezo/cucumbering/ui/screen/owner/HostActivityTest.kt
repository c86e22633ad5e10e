/*
 * Fills the campaign cache in AppPrefs with a JSON document, marks one package as installed
 * through the shadow package manager, and reads the cards from HostActivity's ViewPager adapter.
 * Each campaign's url holds {SOURCE} and {ADS_TYPE}, which the click test expects to be filled
 * with 1 and pager. The cache is cleared after each test because the AppPrefs instance keeps it
 * for later tests.
 */
package ixbezo.cucumbering.ui.screen.owner

import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config.AppPrefs
import com.jaltenor.videostatus.TestServer
import com.squareup.picasso.PicassoProvider
import ixbezo.cucumbering.ui.widget.pager.NativeAdPagerAdapter
import ixbezo.cucumbering.view.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * HostActivity: the cached campaigns minus installed apps' as cards; a card's button opens its
 * link with the placeholders filled and marks the click; without campaigns it closes.
 */
@RunWith(RobolectricTestRunner::class)
class HostActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.getInstance(app)!!

    @Before
    fun startPicasso() {
        // Waits for the start-up ad fetch, which also writes campaigns, so that it cannot land
        // after a test has stored its own.
        TestServer.awaitAdFetch()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun clear() {
        prefs.putCampaignsJson(null)
    }

    /**
     * One campaign object: title and short_des are arrays of one string, and the url carries both
     * placeholders.
     */
    private fun campaign(pkg: String, title: String) =
        """{"package_name":"$pkg","title":["$title"],"short_des":["About $title"],"action_button":"Get",""" +
            """"rate":4.5,"url":"http://127.0.0.1:1/$pkg?src={SOURCE}&type={ADS_TYPE}"}"""

    private fun start() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun theCachedCampaignsButInstalledAppsShowAndAButtonOpensTheFilledLink() {
        // With this package installed, its campaign should be dropped: 3 cached campaigns give 2
        // cards.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.game.installed" })
        prefs.putCampaignsJson("""{"status":1,"campaings":[${campaign("com.game.first", "First")},""" +
            """${campaign("com.game.installed", "Installed")},${campaign("com.game.second", "Second")}]}""")
        val activity = start()
        val adapter = activity.findViewById<ViewPager>(R.id.ad_pager)!!.adapter as NativeAdPagerAdapter
        assertEquals(2, adapter.count)
        // The cards keep the cache order, skipping the installed one: First, then Second.
        val card = adapter.getCardView(0)!!
        assertEquals("First", card.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("Second", adapter.getCardView(1)!!.findViewById<TextView>(R.id.title_text)!!.text.toString())

        assertFalse(activity.adClicked)
        card.findViewById<TextView>(R.id.action_button)!!.performClick()
        // {SOURCE} becomes 1 and {ADS_TYPE} becomes pager.
        assertEquals("http://127.0.0.1:1/com.game.first?src=1&type=pager", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.adClicked)
    }

    @Test
    fun withoutCampaignsItCloses() {
        // This test stores no campaigns, and the activity is expected to finish already during
        // setup().
        assertTrue(start().isFinishing)
    }
}
