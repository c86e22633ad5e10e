/*
 * Runs each repository's network call against the shared content server: the splash's location
 * config, the category list, paged lists in both sort orders, a single video with its related
 * videos and a pushed view count, and finally every call with the server stopped. The @Before
 * loads the splash data ahead of each test, so a location config is stored before the other
 * repositories run. The counts asserted (4 categories, 18 per page, 2 pages) are those the
 * server's data gives.
 */
package com.jaltenor.videostatus.data

import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.data.repository.CateRepository
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.data.repository.ListVideosRepository
import com.jaltenor.videostatus.data.repository.SplashRepository
import com.jaltenor.videostatus.util.PreferenceHelper
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The repositories' network calls against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun loadLocation() = runBlocking {
        // Asserting here fails every test at once when the splash fetch fails, instead of each
        // failing later on a missing config.
        assertTrue(SplashRepository(app).loadData())
    }

    @Test
    fun splashStoresTheLocationConfig() {
        assertEquals("US", JSONObject(PreferenceHelper.getInstance(app).locConfig!!).getString("country"))
    }

    @Test
    fun categoriesAndPagesInBothSortOrders() = runBlocking {
        val categories = CateRepository(app).loadData()!!.list!!
        assertEquals(4, categories.size)

        val repository = ListVideosRepository(app)
        for (order in listOf(0, 1)) {
            PreferenceHelper.getInstance(app).sortOrder = order
            // Each order is checked the same way: page 1 holds 18 items, totalPage is 2, and page
            // 2 shares no item with page 1.
            val first = repository.loadData(categories[0].cat, 1)!!
            val second = repository.loadData(categories[0].cat, 2)!!
            assertEquals(18, first.list!!.size)
            assertEquals(2, first.totalPage)
            assertTrue(second.list!!.none { it in first.list!! })
        }
        PreferenceHelper.getInstance(app).sortOrder = 1
        val hot = repository.loadData(categories[0].cat, 1)!!.list!!.map { it.playCount }
        // Hot order is play count descending, so the list equals its own descending sort.
        assertEquals(hot.sortedDescending(), hot)
        // Page 3 lies past totalPage 2 and gives null.
        assertNull(repository.loadData(categories[0].cat, 3))
    }

    @Test
    fun videoRelatedVideosAndPushedCounts() = runBlocking {
        val repository = DetailVideoRepository(app)
        val video = repository.loadData("105")!!
        assertEquals("105", video.itemId)
        val related = repository.loadRelateVideos("105")!!
        assertTrue(related.isNotEmpty())
        assertTrue(related.none { it.itemId == "105" })

        assertTrue(repository.push("view_count", "105"))
        // One push of view_count raises the next load's playCount by exactly one.
        assertEquals(video.playCount + 1, repository.loadData("105")!!.playCount)
        assertNull(repository.loadData("999"))
    }

    @Test
    fun withTheServerDownEachReturnsNullOrFalse() = TestServer.down {
        runBlocking {
            assertFalse(SplashRepository(app).loadData())
            assertNull(CateRepository(app).loadData())
            assertNull(ListVideosRepository(app).loadData("1", 1))
            assertNull(DetailVideoRepository(app).loadData("101"))
            assertFalse(DetailVideoRepository(app).push("view_count", "101"))
        }
    }
}
