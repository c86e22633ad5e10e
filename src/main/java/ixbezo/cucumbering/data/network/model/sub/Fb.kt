/*
 * Gson model of one ad network's ids that extends BaseAdsNetWork. Each enable check needs enable
 * to be exactly 1 and the matching id to be non-null and non-empty. getNativeKey maps a placement
 * mode to its native id without checking enable, and getCurDudeId picks between the two
 * full-screen ids.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName
import ixbezo.cucumbering.ui.widget.medium.attr.AdActionMode

class Fb : BaseAdsNetWork() {

    /**
     * Only the value 1 switches the network on; 0, a missing key or any other number makes every
     * check below false.
     */
    @SerializedName("enable")
    var enable = 0
    @SerializedName("full")
    var full : String? = null
    @SerializedName("full_novideo")
    var full_novideo : String? = null
    @SerializedName("play_no_vid")
    var play_no_vid = 0
    @SerializedName("banner")
    var banner : String? = null
    @SerializedName("native")
    var nativeAds : String? = null

    @SerializedName("reward")
    var reward : String? = null
    @SerializedName("native_banner")
    var native_banner : String? = null
    @SerializedName("native_exit")
    var native_exit : String? = null
    @SerializedName("native_mgs")
    var native_mgs : String? = null

    /**
     * This check exists only on this class, not on BaseAdsNetWork, so callers need an Fb reference
     * to use it.
     */
    fun isNativeBannerEnable(): Boolean {
        return this.enable == 1 && native_banner != null && native_banner!!.isNotEmpty()
    }

    override fun isNativeEnable(): Boolean {
        return this.enable == 1 && nativeAds != null && nativeAds!!.isNotEmpty()
    }

    override fun isBannerEnable(): Boolean {
        return this.enable == 1 && banner != null && banner!!.isNotEmpty()
    }

    /**
     * A null or unlisted mode takes the else branch and returns nativeAds, the same as Normal; the
     * id returned may be null or empty because no enable check runs here.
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
        // Example: with play_no_vid 1 and an empty full_novideo the code falls back to full, which
        // must then be non-null or the !! throws NullPointerException.
        return if (this.play_no_vid == 1 && full_novideo != null && !full_novideo!!.isEmpty()) {
            full_novideo!!
        } else {
            full!!
        }
    }
}
