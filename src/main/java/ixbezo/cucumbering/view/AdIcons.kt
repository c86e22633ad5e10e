package ixbezo.cucumbering.view

/**
 * Drawable resources of the ad dialogs (res/drawable).
 * Each name reads R.drawable at call time.
 */
object AdIcons {
    val bannerPlaceholder: Int get() = R.drawable.ads_placeholder
    val defaultIcon: Int get() = R.drawable.ad_default_icon
}
