/*
 * Groups per-network ad settings under the JSON keys gg, fb, mopub, unity and inhouse; any network
 * absent from the JSON stays null.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class NetworkModel {
    @SerializedName("gg")
    var gg: Gg? = null

    @SerializedName("fb")
    var fb: Fb? = null

    @SerializedName("mopub")
    var mopub: Mopub? = null

    @SerializedName("unity")
    var unityAds: UnityAds? = null

    @SerializedName("inhouse")
    var myAds: MyAds? = null
}
