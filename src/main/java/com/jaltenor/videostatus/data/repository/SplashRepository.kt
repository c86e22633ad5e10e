/*
 * Fetches the splash configuration through SplashApiClient on the IO dispatcher. It stores the
 * response's toString form in PreferenceHelper's locConfig, and loadData returns true on success
 * and false when the call throws.
 */
package com.jaltenor.videostatus.data.repository

import android.app.Application
import com.jaltenor.videostatus.data.net.splash.SplashApiClient
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.util.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashRepository(application: Application?) {
    private val app: App?

    private var splashStore: PreferenceHelper?

    suspend fun loadData(): Boolean = withContext(Dispatchers.IO) {
        try {
            val res = SplashApiClient.getInstance().emptyParamServices.home()
            splashStore?.locConfig = res.toString()

            true
        } catch (e: Exception) {

            false
        }
    }

    init {
        this.app = application as App?
        this.splashStore = PreferenceHelper.getInstance(app!!)
    }
}
