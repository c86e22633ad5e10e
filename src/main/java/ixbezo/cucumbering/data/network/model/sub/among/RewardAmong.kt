/*
 * Integer settings from the reward section; the fb field is filled from the JSON key fan.
 */
package ixbezo.cucumbering.data.network.model.sub.among

import com.google.gson.annotations.SerializedName

class RewardAmong {
    @SerializedName("fan")
    var fb = 0

    @SerializedName("gg")
    var gg = 0

    @SerializedName("mopub")
    var mopub = 0

    @SerializedName("unity")
    var unity = 0
}
