/*
 * Gson model of in-house ad switches read from the inhouse object; each is an integer, and keys
 * missing from the JSON leave zero.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class MyAds {
    @SerializedName("html5")
    var html5 = 0
    @SerializedName("native")
    var nativeEnable = 0
    @SerializedName("interstitial")
    var interstitial = 0
    @SerializedName("ads_messages_app")
    var ads_messages_app = 0
    @SerializedName("ads_suggestion_app")
    var ads_suggestion_app = 0
    @SerializedName("show_now")
    var show_now = 0
}
