package ixbezo.cucumbering.view

/**
 * The SmartAdsAttrs attributes of the ad widgets (res/values/attrs_ads.xml). The theme attribute
 * is declared as ad_theme, because appcompat already declares a "theme" attribute as a reference.
 */
object Styleable {
    val SmartAdsAttrs: IntArray get() = R.styleable.SmartAdsAttrs
    val SmartAdsAttrs_size: Int get() = R.styleable.SmartAdsAttrs_size
    val SmartAdsAttrs_theme: Int get() = R.styleable.SmartAdsAttrs_ad_theme
    val SmartAdsAttrs_mode: Int get() = R.styleable.SmartAdsAttrs_mode
    val SmartAdsAttrs_layout: Int get() = R.styleable.SmartAdsAttrs_layout
    val SmartAdsAttrs_color: Int get() = R.styleable.SmartAdsAttrs_color
}
