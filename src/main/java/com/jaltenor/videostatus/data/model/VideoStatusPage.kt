/*
 * Gson-mapped page of video items with current and total page numbers; the int fields keep their 0
 * defaults when their keys are missing.
 */
package com.jaltenor.videostatus.data.model

import com.google.gson.annotations.SerializedName

class VideoStatusPage() {

    @SerializedName("list")
    var list: List<VideoStatus>? = null

    @SerializedName("current_page")
    var currentPage: Int = 0

    @SerializedName("total_page")
    var totalPage: Int = 0

    @SerializedName("is_download")
    var isDownload: Int = 0
}
