/*
 * Drives MainActivity through Robolectric as a user would, against the shared content server and
 * the app's database. It covers the home category grid, a category's paged and sorted list,
 * favourites, saved videos, the exit dialog and the retry after a failed load. Each test launches
 * a fresh activity, finds views by text or id through the views helper, and waits with waitFor
 * because the loads finish on other threads. nav reads the navigation controller to check where a
 * tap led and with which argument. Favourite and saved rows are seeded through
 * DetailVideoRepository before launch, so the screens read them on their first load.
 */
package com.jaltenor.videostatus.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.tapOn
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.PreferenceHelper
import com.jaltenor.videostatus.views
import com.jaltenor.videostatus.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The list screens (home, a category, favourites, saved videos) driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so a repository is built only in the tests that seed rows.
     */
    private val repository by lazy { DetailVideoRepository(app) }
    private lateinit var activity: MainActivity
    /**
     * Looked up on each use from the current activity; using it before launch throws, because
     * activity is lateinit.
     */
    private val nav: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)
    private val screen: View get() = activity.window.decorView

    /** As the splash leaves it: a stored location config. */
    @Before fun config() { PreferenceHelper.getInstance(app).locConfig = "{\"country\":\"US\"}" }

    /**
     * Unlike the shared texts helper, only shown views count here.
     */
    private fun texts() = views(screen).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Exact text only; first throws NoSuchElementException when no shown view has it.
     */
    private fun tap(text: String) = tapOn(views(screen).first { it is TextView && it.isShown && it.text.toString() == text })

    private fun menu(id: Int) {
        // The first toolbar in the tree. performIdentifierAction runs the item as if it had been
        // chosen from the menu.
        val toolbar = views(screen).filterIsInstance<Toolbar>().first()
        toolbar.menu.performIdentifierAction(id, 0)
    }

    private fun drawer(id: Int) { views(screen).filterIsInstance<NavigationView>().first().menu.performIdentifierAction(id, 0) }

    /**
     * Only a shown list with this id is taken, so a hidden one left in the tree is skipped.
     */
    private fun list(): RecyclerView = views(screen).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerview && it.isShown }

    /**
     * Titles come in the order the tree is walked, which is the list's child order, so home can be
     * compared against an ordered list.
     */
    private fun titles() = views(list()).filter { it.id == R.id.my_text_view_title && it.isShown }.map { (it as TextView).text.toString() }

    /** The row a title shows on: its top on screen. */
    private fun row(title: String): Int = IntArray(2).also { xy ->
        views(list()).first { it.id == R.id.my_text_view_title && (it as TextView).text == title }.getLocationOnScreen(xy)
    }[1]

    /**
     * setup takes the activity to resumed and visible, and the result is kept in activity for nav
     * and screen.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it }

    private fun video(id: String, title: String, views: Long) = VideoStatus(id, title, 1, views, 0, null, null)

    private fun opensPlayerWith(itemId: String) {
        // Waits for the player destination, then checks the itemId argument the tap passed.
        assertTrue(waitFor { nav.currentDestination?.id == R.id.videoPlayerFragment })
        assertEquals(itemId, nav.currentBackStackEntry!!.arguments!!.getString("itemId"))
    }

    @Test
    fun homeListsTheCategoriesAndOpensOne() {
        launch()
        // The four categories in the order the server returns them.
        assertTrue(waitFor { titles() == listOf("Love", "Funny", "Sad", "Festival") })
        // the thumbnail's palette colour sits under the title as a gradient
        val fallback = app.getColor(R.color.default_category_color)
        // Retried until a gradient's first colour is set and differs from the fallback colour,
        // that is, until a thumbnail's palette has been applied.
        assertTrue(waitFor { views(list()).any { it.id == R.id.my_view_gradient && (it.background as? GradientDrawable)?.colors?.first().let { c -> c != null && c != fallback } } })

        menu(R.id.action_share)
        // Share opens a chooser whose inner intent is a SEND.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        menu(R.id.action_rate)
        // Rate starts an intent whose data names the app's own package.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.contains("id=" + app.packageName))

        tap("Love")
        assertTrue(waitFor { nav.currentDestination?.id == R.id.videoFragment })
        // Tapping the first category navigates with cateId "1".
        assertEquals("1", nav.currentBackStackEntry!!.arguments!!.getString("cateId"))
    }

    @Test
    fun homeWithTheServerDownOffersRetryThatReloads() {
        // The server is down only for the launch, so the first load fails and the retry text
        // shows.
        TestServer.down {
            launch()
            assertTrue(waitFor { texts().contains(app.getString(R.string.retry_text)) })
        }
        // By now down has relaunched the server on the same address, so retry reloads the four
        // categories.
        tap(app.getString(R.string.retry_text))
        assertTrue(waitFor { titles().size == 4 })
    }

    @Test
    fun backOnHomeOpensTheExitDialogWhoseExitFinishes() {
        launch()
        assertTrue(waitFor { titles().size == 4 })
        // Back goes through the dispatcher, and idle lets the callback show the dialog before it
        // is read.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button finishes the activity.
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun aCategoryPagesSortsAndOpensTheTappedVideo() {
        launch()
        assertTrue(waitFor { titles().size == 4 })
        tap("Love")
        assertTrue(waitFor { titles().isNotEmpty() })
        // newest first by default
        assertEquals("Love status 17", titles().first())
        val adapter = list().adapter!!
        val firstPage = adapter.itemCount
        // Scrolling to the last item of the first page makes the list load the next page, so the
        // item count grows.
        list().scrollToPosition(firstPage - 1)
        assertTrue(waitFor { adapter.itemCount > firstPage })
        // back from a video, the list holds its two pages once
        val twoPages = adapter.itemCount
        tap(titles().first())
        assertTrue(waitFor { nav.currentDestination?.id == R.id.videoPlayerFragment })
        // Returning from the player must not append the pages again, so the count stays at two
        // pages.
        nav.popBackStack()
        assertTrue(waitFor { titles().isNotEmpty() })
        assertEquals(twoPages, list().adapter!!.itemCount)

        menu(R.id.action_by_hot)
        // The hot menu item stores sort order 1 in the preferences.
        assertEquals(1, PreferenceHelper.getInstance(app).sortOrder)
        // hot: the most viewed first (Love status 8, 10856 views)
        assertTrue(waitFor { titles().firstOrNull() == "Love status 8" })
        tap("Love status 8")
        opensPlayerWith("108")
    }

    @Test
    fun favouritesListRemoveAllAndOpen() {
        runBlocking {
            // Seeded before launch so the favourites screen's first load reads them.
            repository.toggleFavorite(true, video("101", "First fav", 10))
            repository.toggleFavorite(true, video("102", "Second fav", 20))
        }
        launch()
        drawer(R.id.nav_favorite)
        assertTrue(waitFor { titles().toSet() == setOf("First fav", "Second fav") })
        tap("Second fav")
        opensPlayerWith("102")

        nav.popBackStack()
        assertTrue(waitFor { titles().size == 2 })
        // reloaded, the two still share the first row of the grid
        assertEquals(row("First fav"), row("Second fav"))
        menu(R.id.action_remove_all)
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { texts().contains(app.getString(R.string.empty_list)) })
        assertTrue(runBlocking { repository.getAllFavoriteVideos() }.isNullOrEmpty())
        // removing from an empty list only says so
        menu(R.id.action_remove_all)
        // The toast carries the same empty_list string the screen shows.
        assertEquals(app.getString(R.string.empty_list), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savedVideosShowsThoseWithAFileRemovesAllAndOpens() {
        val dir = AppUtils.getVideoDirectory(app)
        runBlocking {
            // "105" gets a row but no file, so the saved screen lists only the other two.
            for ((id, title) in listOf("103" to "Saved one", "104" to "Saved two", "105" to "No file")) {
                repository.addItemSaved(video(id, title, 5))
                if (id != "105") File(dir, "$id.mp4").writeText("video")
            }
        }
        launch()
        drawer(R.id.nav_video_saved)
        assertTrue(waitFor { titles().toSet() == setOf("Saved one", "Saved two") })
        tap("Saved one")
        opensPlayerWith("103")

        nav.popBackStack()
        assertTrue(waitFor { titles().size == 2 })
        menu(R.id.action_remove_all)
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { texts().contains(app.getString(R.string.empty_list)) })
        // Removing all deletes the video files as well as the rows.
        assertFalse(File(dir, "103.mp4").exists() || File(dir, "104.mp4").exists())
        assertTrue(runBlocking { repository.getAllSavedVideos() }.isNullOrEmpty())
    }
}
