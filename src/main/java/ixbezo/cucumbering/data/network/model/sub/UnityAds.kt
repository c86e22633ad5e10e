/*
 * Gson model with an integer enable switch and a nullable full id.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class UnityAds {
    @SerializedName("enable")
    var enable = 0
    @SerializedName("full")
    var full : String? = null
}
