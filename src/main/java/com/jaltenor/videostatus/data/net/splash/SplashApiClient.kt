/*
 * Built the same way as the main client but bound to EmptyParamServices. There is one lazily
 * created instance, and its init runs initClient, so emptyParamServices is set before getInstance
 * returns. It shares BaseApi's HTTP client setup and a Gson that maps only @Expose fields.
 */
package com.jaltenor.videostatus.data.net.splash

import com.google.gson.GsonBuilder
import com.jaltenor.videostatus.data.network.BaseApi
import com.jaltenor.videostatus.util.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SplashApiClient private constructor() : BaseApi() {

    lateinit var emptyParamServices: EmptyParamServices
        private set

    companion object {

        private var instance: SplashApiClient? = null

        fun getInstance(): SplashApiClient {
            if (instance == null) {
                instance = SplashApiClient()
            }
            return instance as SplashApiClient
        }
    }

    init {
        initClient()
    }

    override fun initClient() {
        super.initClient()
        val builder = GsonBuilder()
        builder.excludeFieldsWithoutExposeAnnotation()
        val gson = builder.create()
        // The base URL is fixed when this instance is built. The !! throws if BaseApi has not set
        // up a client by the time super.initClient() returns.
        val adapter = Retrofit
                .Builder()
                .baseUrl(AppConfig.ipInfoUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient()!!)
                .build()
        emptyParamServices = adapter.create(EmptyParamServices::class.java)
    }
}
