/*
 * Loads the category list through CateRepository and publishes each stage as a DataResponse in
 * loadState, which HomeFragment observes. loadCategory first emits a status response. It then
 * emits a success carrying the data, or an error when the repository returns null.
 */
package com.jaltenor.videostatus.ui.fragment.home

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jaltenor.videostatus.data.model.VideoCategoryList
import com.jaltenor.videostatus.data.repository.CateRepository
import com.jaltenor.videostatus.domain.result.DataErrorResponse
import com.jaltenor.videostatus.domain.result.DataResponse
import com.jaltenor.videostatus.domain.result.DataStatusResponse
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.app.App
import kotlinx.coroutines.launch

class HomeViewModel constructor(private val app: App) :
    AndroidViewModel(app) {
    private val repository: CateRepository = CateRepository(app)
    var loadState = MutableLiveData<DataResponse<VideoCategoryList>>()
        private set

    fun loadCategory(loadDataStatus: LoadState) {
        // Skip while a load is already in progress
        if (loadState.value != null && loadState.value!!.status === LoadState.LOADING) return

        viewModelScope.launch {
            // When LOADING is passed in, as HomeFragment does, this status makes the guard above
            // reject further calls until the result is posted. viewModelScope runs on the main
            // thread, so value can be set directly.
            loadState.value = DataStatusResponse(loadDataStatus)
            val data = repository.loadData()
            if (data != null) {
                loadState.value = DataSuccessResponse(data, LoadState.SUCCESS)
            } else {
                loadState.value = DataErrorResponse(null)
            }
        }

    }

    /**
     * Lets HomeViewModel receive the App through its constructor. Asking this factory for any
     * other ViewModel class throws IllegalArgumentException.
     */
    class ViewModelFactory(private val app: App) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                return HomeViewModel(app) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
