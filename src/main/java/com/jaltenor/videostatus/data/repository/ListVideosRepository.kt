/*
 * Fetches pages of video statuses. loadData sends a list request built by ApiRequestFactory from
 * the category id and page number through MainApiClient, then decrypts the response data. Gson,
 * using ListVideosTypeToken, reads the "data_apps" JSON field into a VideoStatusPage. The flow
 * mirrors how CateRepository loads categories.
 */
package com.jaltenor.videostatus.data.repository

import android.app.Application
import com.google.gson.Gson
import com.jaltenor.videostatus.data.model.VideoStatusPage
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

class ListVideosRepository(application: Application) {
    private val app: App

    private val gson: Gson

    /**
     * Catches failures from the request factory and returns null, which is then sent as the
     * request argument.
     */
    private fun buildParamsString(cateId: String?, page: Int): String? {
        return try {
            ApiRequestFactory.buildListRequest(app, cateId, page)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Loads one page of the category cateId. Returns null on any
     * exception or an empty page.
     */
    suspend fun loadData(cateId: String?, page: Int): VideoStatusPage? = withContext(Dispatchers.IO) {
        try {
            val res = MainApiClient.getInstance().remoteServices.postData(
                AppConfig.instance.baseUrl,
                buildParamsString(cateId, page),
                AppUtils.instance.md5("${Date().time / 1000}")
            )
            try {
                // res.data!! throws when the response carries no data, and the inner catch turns
                // that into null.
                val data = decrypt(res.data!!)
                val jsonObject = JSONObject(data)
                val types = ListVideosTypeToken().type
                return@withContext gson.fromJson<VideoStatusPage>(
                    jsonObject.optString("data_apps"), types
                )?.let {
                    if (!it.list.isNullOrEmpty()) {
                        it
                    } else null
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
                return@withContext null
            }
        } catch (e: Exception) {

        }
        null
    }

    init {
        this.app = application as App
        this.gson = Gson()
    }
}
