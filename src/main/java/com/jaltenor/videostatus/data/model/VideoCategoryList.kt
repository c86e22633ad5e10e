/*
 * Gson wrapper whose "list" key holds the video categories, left null when absent.
 */
package com.jaltenor.videostatus.data.model

import com.google.gson.annotations.SerializedName

class VideoCategoryList() {

    @SerializedName("list")
    var list: List<VideoCategory>? = null
}
