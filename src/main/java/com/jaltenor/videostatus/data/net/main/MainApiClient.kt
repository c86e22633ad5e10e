/*
 * Lazily builds one process-wide client whose remoteServices proxy sends its calls through the
 * HTTP client that BaseApi prepares. The init block runs initClient, so remoteServices is set
 * before getInstance returns.
 */
package com.jaltenor.videostatus.data.net.main

import com.google.gson.GsonBuilder
import com.jaltenor.videostatus.data.network.BaseApi
import com.jaltenor.videostatus.util.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainApiClient private constructor()
    : BaseApi() {

    lateinit var remoteServices: RemoteServices
        private set

    companion object {

        private var instance: MainApiClient? = null

        /**
         * The first call creates the instance, which also builds the Retrofit service. Later calls
         * return that same instance.
         */
        fun getInstance(): MainApiClient {
            if (instance == null) {
                instance = MainApiClient()
            }
            return instance as MainApiClient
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
        // ipInfoUrl is read only once, here, so later changes to the server property don't reach
        // this instance. getClient() must be non-null after super.initClient(), or the !! throws.
        val adapter = Retrofit
                .Builder()
                .baseUrl(AppConfig.ipInfoUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient()!!)
                .build()
        remoteServices = adapter.create(RemoteServices::class.java)
    }
}
