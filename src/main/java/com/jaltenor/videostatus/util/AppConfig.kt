/*
 * Holds process-wide settings. server is read from the videostatus.server system property each
 * time it is used, and the other values are mutable defaults.
 */
package com.jaltenor.videostatus.util

import android.Manifest

object AppConfig {
    val instance get() = this
    /** The local stand-in servers of stubs/ (README): the system property videostatus.server. */
    val server: String get() = System.getProperty("videostatus.server", "http://127.0.0.1:8080")
    var baseUrl = "http://api.sample-service.example"
    /**
     * Ends in a slash, which Retrofit requires of a base URL.
     */
    val ipInfoUrl: String get() = "$server/json/"
    var timeKey: String = "PARAM_1"
    var packageKey: String = "PARAM_2"
    var headers: Map<String, String> = HashMap()
    val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
