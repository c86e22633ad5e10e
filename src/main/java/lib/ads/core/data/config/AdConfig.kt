package lib.ads.core.data.config

/** Values the ad library fills into its campaigns' links. */
object AdConfig {
    /** {ADS_TYPE} of a native ad's link. */
    const val nativeAdsType = "native"
}
