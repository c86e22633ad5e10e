/*
 * Fetches the video category list on the IO dispatcher. loadData posts a request built by
 * ApiRequestFactory, together with a time-based hash, through MainApiClient. It then decrypts the
 * response's data string, parses it as JSON and lets Gson read the "data_apps" field into a
 * VideoCategoryList. Any exception, or a list that is null or empty, yields null.
 */
package com.jaltenor.videostatus.data.repository

import android.app.Application
import com.google.gson.Gson
import com.jaltenor.videostatus.data.model.VideoCategoryList
import com.jaltenor.videostatus.data.net.main.MainApiClient
import com.jaltenor.videostatus.domain.result.ApiRequestFactory
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.decrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Date

class CateRepository(application: Application) {
    private val app: App

    private val gson: Gson

    /**
     * Returns null instead of throwing when the request cannot be built, and that null is then
     * passed on to postData.
     */
    private fun buildParamsString(type: String): String? {
        return try {
            ApiRequestFactory.buildInfoRequest(app, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun loadData(): VideoCategoryList? = withContext(Dispatchers.IO) {
        try {
            // The third argument is the current time in whole seconds, so 12345678 ms becomes
            // "12345" before AppUtils.md5 receives it.
            val res = MainApiClient.getInstance().remoteServices.postData(
                AppConfig.instance.baseUrl,
                buildParamsString("category"),
                AppUtils.instance.md5("${Date().time / 1000}")
            )

            try {
                val data = decrypt(res.data!!)
                val jsonObject = JSONObject(data)
                val types = CateTypeToken().type

                val cateList = gson.fromJson<VideoCategoryList>(
                    jsonObject.optString("data_apps"), types
                )

                if (cateList != null && !cateList.list.isNullOrEmpty()) {
                    return@withContext cateList
                } else return@withContext null
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } catch (e: Exception) {

        }
        null
    }

    init {
        // The cast requires the Application to be an App; any other subclass makes construction
        // throw ClassCastException.
        this.app = application as App
        this.gson = Gson()
    }

}
