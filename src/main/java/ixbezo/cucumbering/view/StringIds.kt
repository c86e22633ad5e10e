package ixbezo.cucumbering.view

/**
 * String resources of the ad dialogs (res/values/strings_ads.xml).
 * Each name reads R.string at call time.
 */
object StringIds {
    val defaultAdMessage: Int get() = R.string.default_ad_message
    val defaultAdTitle: Int get() = R.string.default_ad_title
    val forceUpdateMessage: Int get() = R.string.force_update_message
    val updateMessage: Int get() = R.string.update_message
    val updateTitle: Int get() = R.string.update_title
}
