/*
 * Gives the ad widgets and dialogs named access to the view ids they look up in their layouts;
 * each property is a getter reading R.id on every access. Most camelCase names differ from their
 * resource (myButtonClose for my_button_close), while the snake_case ones, such as the shimmer_
 * group, equal it.
 */
package ixbezo.cucumbering.view

/**
 * View ids that the ad widgets and dialogs look up in their layouts.
 * Each name reads R.id at call time.
 */
object ViewIds {
    val actionButton: Int get() = R.id.action_button
    val adCard: Int get() = R.id.ad_card
    val adPager: Int get() = R.id.ad_pager
    val adsImageHolder: Int get() = R.id.ads_image_holder
    val bannerImage: Int get() = R.id.banner_image
    val background: Int get() = R.id.background
    val contentText: Int get() = R.id.content_text
    val cta: Int get() = R.id.cta
    val icon: Int get() = R.id.icon
    val icon_container: Int get() = R.id.icon_container
    val media_container: Int get() = R.id.media_container
    val myButtonClose: Int get() = R.id.my_button_close
    val myButtonUpdate: Int get() = R.id.my_button_update
    val myImageBackground: Int get() = R.id.my_image_background
    val myTextViewMsg: Int get() = R.id.my_text_view_msg
    val myTextViewTitle: Int get() = R.id.my_text_view_title
    val nativeAdContainer: Int get() = R.id.native_ad_container
    val primary: Int get() = R.id.primary
    val ratingBar: Int get() = R.id.rating_bar
    /**
     * ratingBar and rating_bar both return R.id.rating_bar, so either name finds the same view.
     */
    val rating_bar: Int get() = R.id.rating_bar
    val root: Int get() = R.id.root
    val secondary: Int get() = R.id.secondary
    val shimmerLayout: Int get() = R.id.shimmer_layout
    val shimmer_advertiser: Int get() = R.id.shimmer_advertiser
    val shimmer_body: Int get() = R.id.shimmer_body
    val shimmer_call_to_action: Int get() = R.id.shimmer_call_to_action
    val shimmer_headline: Int get() = R.id.shimmer_headline
    val shimmer_icon: Int get() = R.id.shimmer_icon
    val shimmer_media: Int get() = R.id.shimmer_media
    val shimmer_rating: Int get() = R.id.shimmer_rating
    val sponsored: Int get() = R.id.sponsored
    val tertiary: Int get() = R.id.tertiary
    val titleText: Int get() = R.id.title_text
}
