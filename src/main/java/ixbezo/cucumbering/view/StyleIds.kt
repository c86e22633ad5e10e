package ixbezo.cucumbering.view

/**
 * Style resources of the ad dialogs (res/values/styles_ads.xml).
 * Each name reads R.style at call time.
 */
object StyleIds {
    val updateDialogTheme: Int get() = R.style.UpdateDialogTheme
}
