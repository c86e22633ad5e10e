/*
 * Mutable styling holder for one ad view; a layoutId of -1 is the unset value that
 * ThemedNativeAdView checks before recoloring text.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

class AttrModel {
    var layoutId: Int = -1
    var color: Int = 0
    var theme: AdTheme = AdTheme.Light
    var size: AdSize = AdSize.Medium
    var mode: AdActionMode = AdActionMode.Normal
}
