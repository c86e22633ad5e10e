/*
 * Drives MainActivity under Robolectric against the local TestServer, checking that the drawer's
 * items reach their destinations and that the action bar hides only on the player. Each test gets
 * a fresh activity built in the field initialisers, with the drawer and NavController looked up
 * from it. After every navigation step the main looper is idled, so pending fragment transactions
 * and drawer callbacks run before anything is asserted.
 */
package com.jaltenor.videostatus.ui

import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import com.google.android.material.navigation.NavigationView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.VideoNavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Main: the drawer's destinations, and the action bar hidden on the player only. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    companion object {
        /**
         * JUnit runs this before any test instance is created, so the server is already up when
         * the field initialisers below build the activity.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    /**
     * setup() takes the activity through create, start and resume, so the nav host and its start
     * destination exist when the fields below query them.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
    private val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /**
     * Acts like a user's tap: it opens the drawer, fires the menu item through the
     * NavigationView's menu, and idles the looper so the navigation and the drawer's closing
     * finish before the caller asserts.
     */
    private fun pick(item: Int) {
        drawer.openDrawer(Gravity.START)
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun drawerItemsOpenTheirScreenAndCloseTheDrawer() {
        assertEquals(R.id.nav_home, navController.currentDestination!!.id)
        // The list ends on nav_home, so the loop also checks going back to the start destination
        // from another screen.
        for (item in listOf(R.id.nav_favorite, R.id.nav_video_saved, R.id.nav_home)) {
            pick(item)
            assertEquals(item, navController.currentDestination!!.id)
            assertFalse(drawer.isDrawerOpen(Gravity.START))
        }
    }

    @Test
    fun theActionBarHidesOnThePlayerOnly() {
        assertTrue(activity.supportActionBar!!.isShowing)
        navController.navigate(VideoNavDirections.actionGlobalVideoPlayer("101"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportActionBar!!.isShowing)
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportActionBar!!.isShowing)
    }
}
