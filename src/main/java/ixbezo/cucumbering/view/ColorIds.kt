/*
 * Gives the ad code named access to colour resource ids: each property is a getter, so the id is
 * read from R.color on every access and nothing is cached. Two naming styles mix: camelCase names
 * that differ from the resource (adBackground for ad_background, iconColor1 for icon_color_1) and
 * snake_case names equal to it, which come as _dark and _light pairs per role.
 * AdConfig.buttonColors builds its list from the five iconColor getters in order 1 to 5.
 */
package ixbezo.cucumbering.view

/**
 * Colour resources of the ad widgets and dialogs (res/values/colors_ads.xml).
 * Each name reads R.color at call time.
 */
object ColorIds {
    val adBackground: Int get() = R.color.ad_background
    val ad_action_text_dark: Int get() = R.color.ad_action_text_dark
    val ad_action_text_light: Int get() = R.color.ad_action_text_light
    val ad_background_dark: Int get() = R.color.ad_background_dark
    val ad_background_light: Int get() = R.color.ad_background_light
    val ad_secondary_dark: Int get() = R.color.ad_secondary_dark
    val ad_secondary_light: Int get() = R.color.ad_secondary_light
    val ad_sponsored_dark: Int get() = R.color.ad_sponsored_dark
    val ad_sponsored_light: Int get() = R.color.ad_sponsored_light
    val ad_tertiary_dark: Int get() = R.color.ad_tertiary_dark
    val ad_tertiary_light: Int get() = R.color.ad_tertiary_light
    val ad_text_primary_dark: Int get() = R.color.ad_text_primary_dark
    val ad_text_primary_light: Int get() = R.color.ad_text_primary_light
    val iconColor1: Int get() = R.color.icon_color_1
    val iconColor2: Int get() = R.color.icon_color_2
    val iconColor3: Int get() = R.color.icon_color_3
    val iconColor4: Int get() = R.color.icon_color_4
    val iconColor5: Int get() = R.color.icon_color_5
    val shimmerPlaceholder: Int get() = R.color.shimmer_placeholder
}
