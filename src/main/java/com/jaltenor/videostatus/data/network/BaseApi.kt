/*
 * Holds an OkHttpClient for subclasses. initClient builds it with 5-second read and connect
 * timeouts and a logging interceptor set to log nothing. getClient returns null until initClient
 * has run.
 */
package com.jaltenor.videostatus.data.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

open class BaseApi {
    private var client: OkHttpClient? = null

    protected fun getClient(): OkHttpClient? {
        return client
    }

    protected open fun initClient() {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient.Builder()
        builder.readTimeout(5000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS)
        builder.addInterceptor(logging)
        client = builder.build()
    }
}
