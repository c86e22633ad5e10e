/*
 * Loads one page of videos for a category and publishes the outcome through the videos LiveData.
 * loadData first posts a status response carrying the requested LoadState, which makes later calls
 * return early until the coroutine posts a success or an error. It then asks the repository for
 * the current page and advances page and totalPages from the reply. The nested factory builds the
 * model with the category id it was given.
 */
package com.jaltenor.videostatus.ui.fragment.home.detail

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jaltenor.videostatus.data.model.VideoStatusPage
import com.jaltenor.videostatus.data.repository.ListVideosRepository
import com.jaltenor.videostatus.domain.result.DataErrorResponse
import com.jaltenor.videostatus.domain.result.DataResponse
import com.jaltenor.videostatus.domain.result.DataStatusResponse
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.app.App
import kotlinx.coroutines.launch

class VideoViewModel(private val app: App, private val cateId :String) : AndroidViewModel(app) {
    val videos = MutableLiveData<DataResponse<VideoStatusPage>>()
    private val repository = ListVideosRepository(app)
    /**
     * Next page to request. After a successful load it becomes currentPage + 1, so a reply with
     * currentPage 3 sets it to 4.
     */
    var page = 1
    var totalPages = 1



    fun loadData(loadDataStatus: LoadState) {
        // Skip while a load is already in progress
        if (videos.value != null) {
            if (videos.value!!.status == LoadState.LOADING
                || videos.value!!.status == LoadState.UPDATE
                || videos.value!!.status == LoadState.LOADING_MORE
            ) {
                return
            }
        }
        videos.value = DataStatusResponse(loadDataStatus)
        viewModelScope.launch {
            if (videos.value == null
                || loadDataStatus == LoadState.UPDATE
                || loadDataStatus == LoadState.LOADING
            ) {
                // A fresh load or a refresh starts over from page 1, while LOADING_MORE keeps the
                // page saved by the previous success.
                page = 1
                totalPages = 1
            }
            val data = repository.loadData(cateId,page)
            // A null reply, a null list or an empty list is reported as an error and leaves page
            // and totalPages unchanged.
            if (data == null || data.list == null || data.list!!.isEmpty()) {
                videos.value = DataErrorResponse(null)
            } else {
                if (loadDataStatus == LoadState.LOADING_MORE) {
                    // SUCCESS_MORE marks a page fetched by LOADING_MORE, and SUCCESS marks any
                    // other load.
                    videos.value = DataSuccessResponse(data, LoadState.SUCCESS_MORE)
                } else {
                    videos.value = DataSuccessResponse(data, LoadState.SUCCESS)
                }
                page = data.currentPage + 1
                totalPages = data.totalPage
            }

        }
    }

    class VideoViewModelFactory(
        private val application: App,
        private val cateId: String
    ) :
        ViewModelProvider.Factory {

        /**
         * isAssignableFrom accepts VideoViewModel or any supertype of it, and any other class
         * throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return VideoViewModel(application,cateId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
