/*
 * Builds one shared Retrofit client and creates its RemoteServices proxy during construction, so
 * remoteServices is ready for callers of getInstance. Gson is set to handle only fields marked
 * with @Expose.
 */
package ixbezo.cucumbering.data.network.pool

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import core.network.base.client.BaseRemoteClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteClient private constructor() : BaseRemoteClient() {
    var remoteServices: RemoteServices? = null
        private set

    override fun initService() {
        val gson: Gson = GsonBuilder().apply { excludeFieldsWithoutExposeAnnotation() }.create()
        // The service methods pass a URL with each call; when that URL is absolute, Retrofit uses
        // it instead of this base.
        val retrofit: Retrofit = Retrofit.Builder().baseUrl("http://homepage.example")
            .addConverterFactory(GsonConverterFactory.create(gson)).client(createHttpClient()).build()
        remoteServices = retrofit.create(RemoteServices::class.java)
    }

    companion object Companion {
        private var instance: RemoteClient? = null

        // Lazily creates the shared client on first access.
        fun getInstance(): RemoteClient? {
            if (instance == null) {
                instance = RemoteClient()
            }
            return instance
        }
    }

    /**
     * This block runs after remoteServices is set to null, so the value that initService assigns
     * is kept.
     */
    init {
        initService()
    }
}
