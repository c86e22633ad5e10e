package com.jaltenor.videostatus.service

import android.content.Intent
import android.os.Looper
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.data.repository.SplashRepository
import com.jaltenor.videostatus.service.download.DownloadModel
import com.jaltenor.videostatus.util.AppUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** DownloadService fetching a video of the stand-in server into the video directory as <itemId>.mp4. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun downloadsToItemIdMp4AndBroadcastsTheSavedPath() {
        val video = runBlocking {
            assertTrue(SplashRepository(app).loadData())
            DetailVideoRepository(app).loadData("105")!!
        }
        val intent = Intent(app, DownloadService::class.java).putExtra("data", video as java.io.Serializable)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)

        val file = File(AppUtils.getVideoDirectory(app), "105.mp4")
        val action = "com.jaltenor.videostatus.service.download.StartDownload"
        val deadline = System.currentTimeMillis() + 10_000
        var last: DownloadModel? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            last = shadowOf(app).broadcastIntents.lastOrNull { it.action == action }
                ?.getSerializableExtra("data") as DownloadModel?
            if (last != null && last.path == file.absolutePath) break
            Thread.sleep(20)
        }
        assertNotNull("file=${video.file} exists=${file.exists()} bc=${shadowOf(app).broadcastIntents.map { it.action }}", last)
        assertEquals("105", last!!.itemId)
        assertEquals(file.absolutePath, last.path)
        assertTrue(file.length() > 0)
    }
}
