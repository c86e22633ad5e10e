/*
 * Keeps a local Room database of favorite and saved videos in step with a remote API and with
 * downloaded video files on disk. Favorites are stored through statusDao and saved entries through
 * savedDao. A saved entry counts as available only while `<itemId>.mp4` exists in the app's video
 * directory. Remote calls post built request parameters plus an MD5 of the current Unix seconds,
 * then decrypt the response, take its "data_apps" field and parse that with Gson into a
 * VideoStatusPage. Network and parsing failures come back as null or false instead of being
 * thrown; database work runs on Dispatchers.Default and network work on Dispatchers.IO.
 */
package com.jaltenor.videostatus.data.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltenor.videostatus.data.db.VideoRoomDb
import com.jaltenor.videostatus.data.db.dao.VideoSavedDao
import com.jaltenor.videostatus.data.db.dao.VideoStatusDao
import com.jaltenor.videostatus.data.model.VideoSaved
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.model.VideoStatusPage
import com.jaltenor.videostatus.data.net.main.MainApiClient
import com.jaltenor.videostatus.domain.result.ApiRequestFactory
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.decrypt
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailVideoRepository(application: Application) {
    private val app: App = application as App
    /**
     * The database instance is force-unwrapped, so constructing the repository throws if
     * getDatabase returns null.
     */
    private val database: VideoRoomDb = VideoRoomDb.getDatabase(app)!!
    private val gson = Gson()
    private val statusDao: VideoStatusDao = database.videoStatusDao()
    private val savedDao: VideoSavedDao = database.videoSavedDao()

    // Builds the request parameters for an item query
    private fun encryptQueryParams(id: String, type: String): String? {
        // Any exception from the factory is printed and turned into null, and that null is passed
        // unchanged as the parameters argument of postData in loadData and loadRelateVideos.
        return try {
            ApiRequestFactory.buildItemRequest(app, id, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Builds the request parameters for a push
    private fun encryptPushParams(logType: String, itemId: String): String? {
        return try {
            ApiRequestFactory.buildPushCountRequest(app, logType, itemId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun addItemSaved(video: VideoStatus) = withContext(Dispatchers.Default) {
        val item = VideoSaved(video)
        savedDao.insert(item)
    }

    /**
     * True inserts the whole record as a favorite; false deletes by itemId, which must be non-null
     * or the !! throws.
     */
    suspend fun toggleFavorite(isFavorite: Boolean, videoInfo: VideoStatus) = withContext(Dispatchers.Default) {
        if (isFavorite) {
            statusDao.insert(videoInfo)
        } else {
            val favoriteId = videoInfo.itemId!!
            statusDao.deleteById(favoriteId)
        }
    }

    suspend fun isFavorite(itemId: String): Boolean = withContext(Dispatchers.Default) {
        val info = statusDao.getById(itemId)
        // A row found with an empty itemId is still reported as not a favorite.
        info != null && info.itemId!!.isNotEmpty()
    }

    suspend fun getAllFavoriteVideos(): List<VideoStatus>? = withContext(Dispatchers.Default) {
        statusDao.getAll()
    }

    suspend fun getAllSavedVideos(): List<VideoStatus>? = withContext(Dispatchers.Default) {
        val videos = ArrayList<VideoStatus>()
        val savedInfo = savedDao.getAll()

        // Rows whose .mp4 is missing are skipped but left in the table, so the result can be
        // shorter than the table; with no rows the result is an empty list, not null.
        for (saved in savedInfo.orEmpty()) {
            val videoStorageDir = AppUtils.getVideoDirectory(app)
            val localVideoFile = File(videoStorageDir + File.separator + saved.itemId + ".mp4")

            if (localVideoFile.exists()) {
                videos.add(VideoStatus(saved))
            }
        }
        videos
    }

    suspend fun getSavedVideo(videoId: String): VideoStatus? = withContext(Dispatchers.Default) {
        val saved = savedDao.getById(videoId)
        if (saved != null) {
            val videoStorageDir = AppUtils.getVideoDirectory(app)
            val localVideoFile = File(videoStorageDir + File.separator + videoId + ".mp4")

            if (localVideoFile.exists()) {
                // Only this single-item lookup fills in the absolute file path before conversion;
                // getAllSavedVideos converts rows without setting it.
                saved.file = localVideoFile.absolutePath
                return@withContext VideoStatus(saved)
            }
        }
        null
    }

    /**
     * Checks the disk only, so a file is found even when no saved row exists for the id.
     */
    suspend fun getSavedVideoPath(videoId: String): String? = withContext(Dispatchers.Default) {
        val videoStorageDir = AppUtils.getVideoDirectory(app)
        val localVideoFile = File(videoStorageDir + File.separator + videoId + ".mp4")

        if (localVideoFile.exists()) {
            localVideoFile.absolutePath
        } else {
            null
        }
    }

    suspend fun loadData(itemId: String): VideoStatus? = withContext(Dispatchers.IO) {
        try {
            val apiClient = MainApiClient.getInstance()
            val services = apiClient.remoteServices

            // The third argument hashes the current time in whole seconds, e.g. 1234567890 ms
            // divided by 1000 gives "1234567", which is then MD5-hashed.
            val response = services.postData(
                AppConfig.baseUrl,
                encryptQueryParams(itemId, "play_item"),
                AppUtils.md5("${Date().time / 1000}")
            )

            // The inner catch covers a null body, decryption and parsing and prints the trace; the
            // outer catch covers the request itself and returns null silently.
            try {
                val encryptedData = response.data!!
                val decryptedData = decrypt(encryptedData)

                // Parse as JSONObject first
                val jsonObject = org.json.JSONObject(decryptedData)

                // Get the data_apps field and parse it
                val dataAppsJson = jsonObject.optString("data_apps")
                // The anonymous TypeToken subclass keeps the VideoStatusPage type for Gson; a
                // missing or unparsable "data_apps" ends in a null result.
                val type = object : TypeToken<VideoStatusPage>() {}.type
                val page: VideoStatusPage? = gson.fromJson(dataAppsJson, type)

                // Return the first item if available
                val videos = page?.list
                // Only the first item of the page is returned and any others are dropped.
                if (videos.isNullOrEmpty()) null else videos[0]

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun loadRelateVideos(itemId: String): List<VideoStatus>? = withContext(Dispatchers.IO) {
        try {
            val apiClient = MainApiClient.getInstance()
            val services = apiClient.remoteServices

            val response = services.postData(
                AppConfig.baseUrl,
                encryptQueryParams(itemId, "more_list"),
                AppUtils.md5("${Date().time / 1000}")
            )

            try {
                val encryptedData = response.data!!
                val decryptedData = decrypt(encryptedData)

                // Parse as JSONObject first
                val jsonObject = org.json.JSONObject(decryptedData)

                // Get the data_apps field and parse it
                val dataAppsJson = jsonObject.optString("data_apps")
                val type = object : TypeToken<VideoStatusPage>() {}.type
                val page: VideoStatusPage? = gson.fromJson(dataAppsJson, type)

                // Return the list if available
                val videos = page?.list
                // An empty list is mapped to null, so callers see null both for a failure and for
                // no related videos.
                if (videos.isNullOrEmpty()) null else videos
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun push(logType: String, itemId: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val apiClient = MainApiClient.getInstance()
            val services = apiClient.remoteServices
            // The response is ignored, so true means only that the call returned without throwing,
            // not that the server accepted the count.
            services.postData(
                AppConfig.baseUrl,
                encryptPushParams(logType, itemId),
                AppUtils.md5("${Date().time / 1000}")
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun removeAll(): Unit = withContext(Dispatchers.Default) {
        statusDao.deleteAll()
    }

    suspend fun removeAllSaved(): Unit = withContext(Dispatchers.Default) {
        // Files are deleted first, while the saved rows still supply the item ids that name them,
        // and the rows are cleared afterwards.
        val savedInfo = savedDao.getAll()
        for (saved in savedInfo.orEmpty()) {
            val videoStorageDir = AppUtils.getVideoDirectory(app)
            val localVideoFile = File(videoStorageDir + File.separator + saved.itemId + ".mp4")
            if (localVideoFile.exists()) {
                localVideoFile.delete()
            }
        }
        savedDao.deleteAll()
    }

    suspend fun removeItemSaved(itemId: String): Unit = withContext(Dispatchers.Default) {
        val item = savedDao.getById(itemId)

        val videoStorageDir = AppUtils.getVideoDirectory(app)
        // The !! throws if no saved row exists for itemId, before any file or row is removed.
        val localVideoFile = File(videoStorageDir + File.separator + item!!.itemId + ".mp4")
        if (localVideoFile.exists()) {
            localVideoFile.delete()
        }

        // The row is deleted after the file, whether or not the file existed.
        savedDao.deleteById(itemId)
    }

    /**
     * Copies only download, thumb, loveCount and playCount onto rows that already exist in either
     * table; nothing is inserted when a row is missing.
     */
    suspend fun updateVideoInfo(updateVideo: VideoStatus) = withContext(Dispatchers.Default) {
        val videoId = updateVideo.itemId!!
        val favoriteVideo = statusDao.getById(videoId)
        if (favoriteVideo != null) {
            favoriteVideo.download = updateVideo.download
            favoriteVideo.thumb = updateVideo.thumb
            favoriteVideo.loveCount = updateVideo.loveCount
            favoriteVideo.playCount = updateVideo.playCount
            statusDao.update(favoriteVideo)
        }
        val savedVideo = savedDao.getById(videoId)
        if (savedVideo != null) {
            savedVideo.download = updateVideo.download
            savedVideo.thumb = updateVideo.thumb
            savedVideo.loveCount = updateVideo.loveCount
            savedVideo.playCount = updateVideo.playCount
            savedDao.update(savedVideo)
        }
    }
}
