package core.network.base.client

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Base of the ad library's clients: each builds its services in initService. */
abstract class BaseRemoteClient {
    protected abstract fun initService()

    protected fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
}
