/*
 * Gson model of one ad network's ids with its own enable flag. It does not extend BaseAdsNetWork,
 * so callers use its members directly.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class Mopub {
    @SerializedName("banner")
    var banner: String? = null

    @SerializedName("native")
    var nativeAds: String? = null

    @SerializedName("full")
    var full: String? = null

    @SerializedName("medium_rectangle")
    var medium_rectangle: String? = null

    @SerializedName("reward")
    var reward: String? = null

    @SerializedName("enable")
    var enable = 0

    /**
     * Recomputed on each read, this is true only when enable is 1 and nativeAds is non-null and
     * non-empty.
     */
    val isNativeEnable: Boolean
        get() = enable == 1 && nativeAds != null && !nativeAds!!.isEmpty()

    fun isBannerEnable(): Boolean {
        return enable == 1 && banner != null && !banner!!.isEmpty()
    }
}
