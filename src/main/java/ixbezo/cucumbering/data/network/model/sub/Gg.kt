/*
 * Gson model of a second ad network's ids that follows the same selection rules as Fb and extends
 * BaseAdsNetWork. It has no native-banner check, and no method here reads app_id or reward.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName
import ixbezo.cucumbering.ui.widget.medium.attr.AdActionMode

class Gg : BaseAdsNetWork() {
    /**
     * The enable checks below treat only 1 as on.
     */
    @SerializedName("enable")
    var enable = 0
    @SerializedName("full")
    var full : String? = null
    @SerializedName("full_novideo")
    var full_novideo : String? = null
    @SerializedName("play_no_vid")
    var play_no_vid = 0
    @SerializedName("native")
    var nativeAds : String? = null
    @SerializedName("banner")
    var banner : String? = null
    @SerializedName("app_id")
    var app_id : String? = null
    @SerializedName("reward")
    var reward : String? = null
    @SerializedName("native_exit")
    var native_exit : String? = null
    @SerializedName("native_mgs")
    var native_mgs : String? = null
    override fun isNativeEnable(): Boolean {
        return this.enable == 1 && nativeAds != null && nativeAds!!.isNotEmpty()
    }

    override fun isBannerEnable(): Boolean {
        return this.enable == 1 && banner != null && banner!!.isNotEmpty()
    }

    /**
     * Null or unlisted modes fall through to nativeAds. No enable check runs here, so the result
     * may be null or empty.
     */
    override fun getNativeKey(adsPlace: AdActionMode?): String? {
        return when (adsPlace) {
            AdActionMode.Exit -> {
                native_exit
            }
            AdActionMode.Normal -> {
                nativeAds
            }
            AdActionMode.Message -> {
                native_mgs
            }
            else -> {
                nativeAds
            }
        }
    }

    // Prefers the no-video full-screen id when that mode is on and the id is set.
    override fun getCurDudeId(): String {
        // If play_no_vid is anything but 1, or full_novideo is null or empty, full is returned,
        // and the !! throws when full is null.
        return if (this.play_no_vid == 1 && full_novideo != null && !full_novideo!!.isEmpty()) {
            full_novideo!!
        } else {
            full!!
        }
    }
}
