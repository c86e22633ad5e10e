/*
 * Holds integer values from the in section; each field stays 0 when Gson finds no matching key.
 */
package ixbezo.cucumbering.data.network.model.sub.among

import com.google.gson.annotations.SerializedName

class AppAmong {
    @SerializedName("enable")
    var enable = 0

    @SerializedName("fb")
    var fb = 0

    @SerializedName("gg")
    var gg = 0

    @SerializedName("mopub")
    var mopub = 0

    @SerializedName("unity")
    var unity = 0

    @SerializedName("owner")
    var owner = 0
}
