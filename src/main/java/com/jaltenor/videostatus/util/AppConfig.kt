package com.jaltenor.videostatus.util

import android.Manifest

object AppConfig {
    var baseUrl = "http://api.sample-service.example"
    val ipInfoUrl: String = "https://ipinfo.io/json/"
    var param1: String = "PARAM_1"
    var param2: String = "PARAM_2"
    var cache: Map<String, String> = HashMap()
    val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
