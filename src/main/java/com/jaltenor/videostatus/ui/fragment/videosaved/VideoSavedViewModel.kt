/*
 * Holds the saved-video list state and publishes it through videosLiveData from viewModelScope
 * coroutines. loadAll emits LOADING, then either a success carrying the repository's list or an
 * error response when nothing is saved. removeAll clears storage and emits that same error
 * response.
 */
package com.jaltenor.videostatus.ui.fragment.videosaved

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

class VideoSavedViewModel(private val app: App) : AndroidViewModel(app) {
    private val repository = DetailVideoRepository(app)
    val videosLiveData = MutableLiveData<DataResponse<List<VideoStatus>?>>()

    fun loadAll() {
        viewModelScope.launch {
            // LOADING is set before the repository call, so the observer shows progress first.
            videosLiveData.value = DataStatusResponse(LoadState.LOADING)
            repository.getAllSavedVideos().let {
                // A null and an empty list both become DataErrorResponse(null), so "no saved
                // videos" reaches the screen as ERROR, not as an empty SUCCESS.
                if (it.isNullOrEmpty()) videosLiveData.value = DataErrorResponse(null)
                else videosLiveData.value = DataSuccessResponse(it, LoadState.SUCCESS)
            }
        }
    }

    fun removeAll() {
        viewModelScope.launch {
            repository.removeAllSaved()
            videosLiveData.value = DataErrorResponse(null)
        }
    }

    /**
     * Builds only VideoSavedViewModel from the given App; any other requested class throws
     * IllegalArgumentException.
     */
    class VideoSavedViewModelFactory(private val application: App) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoSavedViewModel::class.java)) {
                return VideoSavedViewModel(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
