/*
 * Integer settings read from the smartads section; a missing key leaves its field at 0.
 */
package ixbezo.cucumbering.data.network.model.sub.among

import com.google.gson.annotations.SerializedName

class DudeAmong {
    @SerializedName("enable")
    var enable = 0

    @SerializedName("fb")
    var fb = 0

    @SerializedName("gg")
    var gg = 0

    @SerializedName("owner")
    var owner = 0
}
