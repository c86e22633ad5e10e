package lib.ads.core.data.config

import ixbezo.cucumbering.view.ColorIds

/** Values the ad library fills into its campaigns' links. */
object AdConfig {
    /** {ADS_TYPE} of a native ad's link. */
    const val nativeAdsType = "native"

    /** {ADS_TYPE} of an in-house interstitial card's link. */
    const val pagerAdsType = "pager"

    /** The colours a card's action button is tinted with. */
    val buttonColors: List<Int> get() = listOf(ColorIds.iconColor1, ColorIds.iconColor2, ColorIds.iconColor3, ColorIds.iconColor4, ColorIds.iconColor5)
}
