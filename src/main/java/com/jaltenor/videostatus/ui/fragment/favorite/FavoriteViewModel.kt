/*
 * Loads favorite videos from DetailVideoRepository and publishes each step as a DataResponse in
 * resultLiveData, which FavoriteFragment observes. Both fetchAll and removeAll run in
 * viewModelScope, so their work is tied to this view model's lifetime.
 */
package com.jaltenor.videostatus.ui.fragment.favorite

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

class FavoriteViewModel(application: App) :
    AndroidViewModel(application) {
    private val repository = DetailVideoRepository(application)

    val resultLiveData = MutableLiveData<DataResponse<List<VideoStatus>>>()

    fun fetchAll() {
        viewModelScope.launch {
            // LOADING is posted first so observers show progress before the repository call.
            resultLiveData.value = DataStatusResponse(LoadState.LOADING)

            val data = repository.getAllFavoriteVideos()
            // A null or empty list is reported as an error with no body, not as an empty success.
            if (!data.isNullOrEmpty()) resultLiveData.value =
                DataSuccessResponse(data, LoadState.SUCCESS)
            else resultLiveData.value = DataErrorResponse(null)
        }
    }

    fun removeAll() {
        viewModelScope.launch {
            repository.removeAll()
            // After deleting, an error response is posted so observers clear their list instead of
            // fetching again.
            resultLiveData.value = DataErrorResponse(null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(private val application: App) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only FavoriteViewModel or a supertype of it can be created; any other class throws.
            if (modelClass.isAssignableFrom(FavoriteViewModel::class.java)) {
                return FavoriteViewModel(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
