/*
 * Native ad view that recolors its text by theme whenever applyStyles is called. Two AttrModel
 * references are involved: the constructor's attrModel decides whether recoloring happens at all,
 * and the styles' attrModel decides which palette is used.
 */
package ixbezo.cucumbering.ui.widget.medium.nativead

import android.content.Context

import androidx.core.content.ContextCompat

import ixbezo.cucumbering.ui.widget.medium.attr.AdTheme
import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.view.ColorIds

class ThemedNativeAdView(
    context: Context,
    attrModel: AttrModel?,
    layoutId: Int
) : BaseNativeAdView(context, layoutId) {

    /**
     * A null constructor argument throws NullPointerException here, although the property stays
     * nullable afterwards.
     */
    var attrModel: AttrModel? = attrModel!!

    override fun refreshStyle() {
        // Only the default layout (layoutId -1) is recolored, so a custom layout keeps its own
        // colors. styles and its attrModel must already be set, or !! throws.
        if (attrModel!!.layoutId == -1) {
            // As in StyledAdView, Light gets the *_dark colors and Dark gets the *_light ones. The
            // sponsored label is not recolored.
            when (styles!!.attrModel!!.theme) {
                AdTheme.Light -> {
                    primaryView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_text_primary_dark)
                    )
                    tertiaryView?.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_tertiary_dark)
                    )
                    secondaryView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_secondary_dark)
                    )
                    callToActionView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_action_text_dark)
                    )
                }
                else -> {
                    primaryView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_text_primary_light)
                    )
                    tertiaryView?.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_tertiary_light)
                    )
                    secondaryView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_secondary_light)
                    )
                    callToActionView!!.setTextColor(
                        ContextCompat.getColor(context, ColorIds.ad_action_text_light)
                    )
                }
            }
        }

        // Redraws and re-measures so that any new colors take effect.
        invalidate()
        requestLayout()
    }
}
