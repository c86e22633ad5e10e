/*
 * Loads splash data through the repository and publishes its progress as LiveData: a loading state
 * at once, then a success or error response when the coroutine finishes. The nested factory lets
 * the activity build it with the App instance.
 */
package com.jaltenor.videostatus.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jaltenor.videostatus.data.repository.SplashRepository
import com.jaltenor.videostatus.domain.result.DataErrorResponse
import com.jaltenor.videostatus.domain.result.DataResponse
import com.jaltenor.videostatus.domain.result.DataStatusResponse
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.app.App
import kotlinx.coroutines.launch

class SplashViewModel(application: Application) : AndroidViewModel(application) {
    val stateLiveData: MutableLiveData<DataResponse<Boolean>> = MutableLiveData()
    private val repository: SplashRepository =
        SplashRepository(application)
    fun loadData() {
        // Set synchronously, so observers see LOADING before the repository call starts.
        stateLiveData.value = DataStatusResponse(
            LoadState.LOADING
        )
        // Scoped to the view model, so the load is cancelled when it is cleared; the scope runs on
        // the main dispatcher, which lets value be set directly.
        viewModelScope.launch {
            val result = repository.loadData()
            stateLiveData.value = if (result) DataSuccessResponse(
                true, LoadState.SUCCESS
            ) else DataErrorResponse(null)
        }
    }

    class ViewModelFactory(private val appContext: App) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                return SplashViewModel(appContext) as T
            }
            // Any other class requested through this factory fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
