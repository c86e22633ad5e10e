/*
 * Gson-mapped video category with name, cat and thumb keys; dudeModel has no SerializedName, so
 * Gson matches it by its field name.
 */
package com.jaltenor.videostatus.data.model

import com.google.gson.annotations.SerializedName
import ixbezo.cucumbering.data.model.DudeModel

class VideoCategory() {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("cat")
    var cat: String? = null

    @SerializedName("thumb")
    var thumb: String? = null

    var dudeModel: DudeModel? = null
}
