/*
 * Backs the video player screen by publishing a loaded video, its related videos, favourite state
 * and local-removal progress as LiveData for the UI to observe. Each action runs in
 * viewModelScope, first writes a status to its LiveData, then awaits DetailVideoRepository and
 * writes the outcome. loadData falls back to a saved copy when the repository returns nothing for
 * the item.
 */
package com.jaltenor.videostatus.ui.fragment.preview

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.data.repository.DetailVideoRepository
import com.jaltenor.videostatus.domain.result.DataErrorResponse
import com.jaltenor.videostatus.domain.result.DataResponse
import com.jaltenor.videostatus.domain.result.DataStatusResponse
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.app.App
import kotlinx.coroutines.launch

class VideoPlayerViewModel(private val app: App) : AndroidViewModel(app) {

    private val repository = DetailVideoRepository(app)
    var filePath : String? = null
    val videoStatusResult = MutableLiveData<DataResponse<VideoStatus>>()
    val relatedVideosResult = MutableLiveData<DataResponse<List<VideoStatus>>>()
    val removeResult = MutableLiveData<DataResponse<Boolean>>()
    val favoriteStatus = MutableLiveData<Boolean>().apply {
        value = false
    }

    /**
     * Calls are ignored while the previous load is still in LOADING. The status passed in is
     * published first, so a caller passing a different state also bypasses this guard on the next
     * call.
     */
    fun loadData(itemId: String, loadDataStatus: LoadState) {
        if(videoStatusResult.value?.status == LoadState.LOADING){
            return
        }
        viewModelScope.launch {
            videoStatusResult.value = DataStatusResponse(loadDataStatus)
            val result = repository.loadData(itemId)
            // A null result leads to the saved copy being shown. An error with a null body is
            // posted only when neither a loaded nor a saved video exists.
            if (result == null) {
                val savedVideo = repository.getSavedVideo(itemId)
                if (savedVideo == null) {
                    videoStatusResult.value = DataErrorResponse(null)
                } else {
                    repository.updateVideoInfo(savedVideo)
                    videoStatusResult.value = DataSuccessResponse(
                        body = savedVideo,
                        status = LoadState.SUCCESS
                    )
                }
            } else {
                // Captured before file may be replaced by the saved path below, so filePath
                // keeps the loaded value.
                filePath = result.file
                // Favourite state is refreshed only after a successful load; the saved-copy branch
                // leaves favoriteStatus unchanged.
                favoriteStatus.value = repository.isFavorite(itemId)
                val savedPath = repository.getSavedVideoPath(itemId)
                if (!savedPath.isNullOrEmpty()) {
                    result.file = savedPath
                }

                repository.updateVideoInfo(result)
                videoStatusResult.value = DataSuccessResponse(
                    body = result,
                    status = LoadState.SUCCESS
                )
            }
        }
    }

    /**
     * Uses the same guard as loadData, but on relatedVideosResult, so both loads can run at the
     * same time.
     */
    fun loadDataRelatedVideo(itemId: String, loadDataStatus: LoadState) {
        if (relatedVideosResult.value?.status == LoadState.LOADING) {
            return
        }
        viewModelScope.launch {
            relatedVideosResult.value = DataStatusResponse(loadDataStatus)
            val result = repository.loadRelateVideos(itemId)
            if (result != null) {
                relatedVideosResult.value = DataSuccessResponse(
                    body = result, status = LoadState.SUCCESS
                )
            } else {
                relatedVideosResult.value = DataErrorResponse(null)
            }
        }
    }

    fun pushCount(itemId : String, pushType: PushType){
        viewModelScope.launch {
            // DownloadCount falls into the else branch, so the repository receives exactly one of
            // these three strings.
            val type = when (pushType){
                PushType.ViewCount -> "view_count"
                PushType.LoveCount -> "love_count"
                else -> "download"
            }
            repository.push(type, itemId)
        }
    }

    /**
     * Posts LOADING, then success with body true once removeItemSaved returns; this method never
     * posts an error value.
     */
    fun removeVideoFromLocal(itemId: String) {
        viewModelScope.launch {
            removeResult.value = DataStatusResponse(LoadState.LOADING)
            repository.removeItemSaved(itemId)
            removeResult.value = DataSuccessResponse(body = true, status = LoadState.SUCCESS)
        }
    }

    /**
     * favoriteStatus is set to the requested value only after toggleFavorite completes; it is not
     * read back from the repository.
     */
    fun updateFavorite(favorite: Boolean, videoStatus: VideoStatus) {
        viewModelScope.launch {
            repository.toggleFavorite(favorite, videoStatus)
            favoriteStatus.value = favorite
        }
    }

    class ViewModelFactory(private val app: App) :
        ViewModelProvider.Factory {
        /**
         * Returns a VideoPlayerViewModel for any requested class it can be assigned to, and throws
         * for every other class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoPlayerViewModel::class.java)){
                return VideoPlayerViewModel(app) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    enum class PushType{
        ViewCount,
        LoveCount,
        DownloadCount,
    }
}
