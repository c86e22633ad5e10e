/*
 * Holds download state for broadcasts. It is Serializable so it can travel in Intent extras, and
 * it carries Gson names on each field; progress and isComplete start at 0 and false.
 */
package com.jaltenor.videostatus.service.download

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DownloadModel(@field:SerializedName("itemId") val itemId: String, @field:SerializedName("path") var path: String) :
    Serializable {
    @SerializedName("progress")
    var progress = 0
    @SerializedName("isComplete")
    var isComplete = false

}
