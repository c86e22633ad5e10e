package com.jaltenor.videostatus.data.net.splash

import com.google.gson.JsonObject
import retrofit2.http.GET

interface EmptyParamServices {
    /** The location service's JSON at the client's base URL. */
    @GET("./")
    suspend fun home(): JsonObject
}
