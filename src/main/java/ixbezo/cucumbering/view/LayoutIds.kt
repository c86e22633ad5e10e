/*
 * Gives the ad code named access to R.layout ids through getters that read R on each access. Some
 * names equal their resource (ad_view_unified_medium, default_template, full_template), while
 * others are camelCase and differ from it, for example adsContainerMedium for
 * ads_container_medium.
 */
package ixbezo.cucumbering.view

/**
 * Layout resources of the ad widgets and dialogs (res/layout).
 * Each name reads R.layout at call time.
 */
object LayoutIds {
    val ad_view_unified_medium: Int get() = R.layout.ad_view_unified_medium
    val ad_view_unified_native: Int get() = R.layout.ad_view_unified_native
    val adaptiveAdLayoutMedium: Int get() = R.layout.adaptive_ad_layout_medium
    val activityHost: Int get() = R.layout.activity_host
    val adsContainer: Int get() = R.layout.ads_container
    val adsContainerMedium: Int get() = R.layout.ads_container_medium
    val default_template: Int get() = R.layout.default_template
    val dialogUpdate: Int get() = R.layout.dialog_update
    val itemAdCard: Int get() = R.layout.item_ad_card
    val full_template: Int get() = R.layout.full_template
    val nativeAdLayoutMedium: Int get() = R.layout.native_ad_layout_medium
    val nativeAdLayoutSmall: Int get() = R.layout.native_ad_layout_small
}
