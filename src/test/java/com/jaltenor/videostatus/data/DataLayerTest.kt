/*
 * Exercises the data layer directly, with no screen: DetailVideoRepository keeping favourite and
 * saved rows, Parcel round trips of the models, the request builder's output read back through
 * decrypt, and AdLauncher's store links. Each test builds its fixtures through the private video
 * and throughParcel helpers. Every test reads its results straight back from the same repository
 * or codec it wrote through. The class starts the shared TestServer once, before Robolectric
 * builds the Application for its first test.
 */
package com.jaltenor.videostatus.data

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.config.AdLauncher
import com.google.gson.Gson
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.data.model.VideoSaved
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.domain.result.ApiRequestFactory
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.PreferenceHelper
import com.jaltenor.videostatus.util.decrypt
import ixbezo.cucumbering.data.model.DudeModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Favourite and saved rows through VideoRoomDb and its DAOs, as DetailVideoRepository keeps them;
 * the request codec; AdLauncher.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        /**
         * start only launches a server when the system property is still unset, so every test
         * class calling it reuses the one server.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built from the test's Application when the instance is created; JUnit creates a new instance
     * for each test method.
     */
    private val repository = DetailVideoRepository(app)

    private fun video(id: String) = VideoStatus(id, "Video $id", 3, 10, 1, "http://x/$id.mp4", "http://x/$id.png")

    @Test
    fun favouritesAreStoredUpdatedAndRemoved() = runBlocking {
        repository.toggleFavorite(true, video("1"))
        repository.toggleFavorite(true, video("2"))
        // Id "3" was never stored, so the lookup has to go by itemId and not just report that
        // favourites exist.
        assertTrue(repository.isFavorite("1"))
        assertFalse(repository.isFavorite("3"))

        repository.updateVideoInfo(video("1").apply { loveCount = 7; playCount = 99 })
        // single also proves that updateVideoInfo changed the existing row for "1" instead of
        // adding a second one, since single throws on two matches.
        val stored = repository.getAllFavoriteVideos()!!.single { it.itemId == "1" }
        assertEquals(7L, stored.loveCount)
        assertEquals(99L, stored.playCount)

        // Removing "1" leaves "2" in place; removeAll then clears it, and the list comes back
        // empty rather than null.
        repository.toggleFavorite(false, video("1"))
        assertFalse(repository.isFavorite("1"))
        repository.removeAll()
        assertTrue(repository.getAllFavoriteVideos()!!.isEmpty())
    }

    @Test
    fun savedVideosCountOnlyWhileTheirFileExists() = runBlocking {
        val dir = AppUtils.getVideoDirectory(app)
        repository.addItemSaved(video("5"))
        repository.addItemSaved(video("6"))
        // "5" has a row but no file under the video directory yet, so it does not count as saved.
        assertNull(repository.getSavedVideo("5"))
        val file = File(dir, "5.mp4").apply { writeText("mp4") }

        assertEquals(file.absolutePath, repository.getSavedVideo("5")!!.file)
        // "6" still has a row but no file, so only "5" is listed.
        assertEquals(listOf("5"), repository.getAllSavedVideos()!!.map { it.itemId })

        repository.removeItemSaved("5")
        // Removing the saved item deletes its file as well as its row.
        assertFalse(file.exists())
        assertNull(repository.getSavedVideo("5"))
        File(dir, "6.mp4").writeText("mp4")
        // The file for "6" is written after its row, and removeAllSaved still deletes it.
        repository.removeAllSaved()
        assertFalse(File(dir, "6.mp4").exists())
        assertNull(repository.getSavedVideoPath("6"))
    }

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel in finally even when the creator throws.
     */
    private fun <T : Parcelable> throughParcel(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun modelsComeBackFromAParcelWithTheirNullFields() {
        // Title and both URLs are null so the nullable strings must survive the parcel. timestamp
        // is set after construction, so it is also checked on its own.
        val video = VideoStatus("7", null, 3, 10, 1, null, null).apply { timestamp = 5 }
        val back = throughParcel(video, VideoStatus.CREATOR)
        assertEquals(video, back)
        assertEquals(5L, back.timestamp)
        val saved = VideoSaved(video)
        assertEquals(saved, throughParcel(saved, VideoSaved.CREATOR))

        // Read through Gson, then parcelled: rate 4.5 comes back as 4.5f, the single title "One"
        // is all getRandomTitle can pick, and smallIcon, absent from the JSON, stays null.
        val json = "{\"package_name\":\"com.game.one\",\"rate\":4.5,\"title\":[\"One\"],\"url\":\"market://details?id=one\"}"
        val dude = throughParcel(Gson().fromJson(json, DudeModel::class.java), DudeModel.CREATOR)
        assertEquals(listOf("com.game.one", 4.5f, "One", "market://details?id=one", null),
            listOf(dude.packageName, dude.rate, dude.getRandomTitle(), dude.url, dude.smallIcon))
    }

    @Test
    fun requestsComeBackWholeThroughDecrypt() {
        // The built request is decrypted and parsed as JSON, so every field is checked as the
        // server would read it.
        val item = JSONObject(decrypt(ApiRequestFactory.buildItemRequest(app, "101", "play_item")))
        assertEquals("play_item", item.getString("type"))
        assertEquals("101", item.getString("item_id"))
        assertEquals(app.packageName, item.getString("pk"))
        assertEquals(1, item.getInt("code"))
        assertTrue(item.getLong("time") > 0)

        // A stored location config is in place, as after the splash, before the list request is
        // built.
        PreferenceHelper.getInstance(app).locConfig = "{\"country\":\"VN\"}"
        PreferenceHelper.getInstance(app).sortOrder = 1
        val list = JSONObject(decrypt(ApiRequestFactory.buildListRequest(app, "4", 2)))
        assertEquals("hot", list.getString("sort"))
        // Page 2 still asks for 18 items, so the limit does not depend on the page.
        assertEquals(18, list.getInt("limit"))
        PreferenceHelper.getInstance(app).sortOrder = 0
        // Sort order 1 gives "hot" and 0 gives "new".
        assertEquals("new", JSONObject(decrypt(ApiRequestFactory.buildListRequest(app, "4", 2))).getString("sort"))
    }

    @Test
    fun storeLinksFallBackToTheWebPageWithoutTheStoreApp() {
        // With activity checking on, an intent that no activity resolves makes startActivity
        // throw. Only the web intent has a resolver here, so the started activity must be that
        // fallback.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=a.b"))
        val browser = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = browser })

        AdLauncher.openStore(app, "a.b")
        assertEquals(web.data, shadowOf(app).nextStartedActivity.data)
        // The app's own package is installed, while "a.b" is not.
        assertTrue(AdLauncher.isAppInstalled(app.packageName, app))
        assertFalse(AdLauncher.isAppInstalled("a.b", app))
    }
}
