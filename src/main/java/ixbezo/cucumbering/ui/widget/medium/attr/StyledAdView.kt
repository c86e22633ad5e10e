/*
 * Adds theme-driven text coloring on top of BaseAttrView for ad views built from code.
 * applyTextColors finds the primary, sponsored, secondary, call-to-action and optional tertiary
 * text views in an inflated ad layout and colors them from attrModel's theme. It depends on
 * attrModel being non-null, which the BaseAttrView constructor guarantees.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import ixbezo.cucumbering.view.ColorIds
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds

abstract class StyledAdView : BaseAttrView {

    /**
     * Protected and mutable, so subclasses can point it at another template layout.
     */
    protected var layoutResId: Int = LayoutIds.default_template

    constructor(context: Context?, attrModel: AttrModel?): super(context, attrModel)


    /**
     * The first four views are required: a missing one makes findViewById return null and !! throw
     * NullPointerException. The tertiary view is optional and is skipped when absent.
     */
    protected fun applyTextColors(adView: View) {
        val primaryTv = adView.findViewById<TextView>(ViewIds.primary)!!
        val sponsoredTv = adView.findViewById<TextView>(ViewIds.sponsored)!!
        val secondaryTv = adView.findViewById<TextView>(ViewIds.secondary)!!
        val actionBtn = adView.findViewById<TextView>(ViewIds.cta)!!
        val tertiaryTv = adView.findViewById<TextView>(ViewIds.tertiary)

        // A Light theme picks the colors named *_dark and any other theme the *_light ones, so the
        // color names run opposite to the theme name.
        if (attrModel!!.theme == AdTheme.Light) {
            primaryTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_text_primary_dark
                )
            )
            secondaryTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_secondary_dark
                )
            )
            sponsoredTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_sponsored_dark
                )
            )
            actionBtn.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_action_text_dark
                )
            )
            tertiaryTv?.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_tertiary_dark
                )
            )
        } else {
            primaryTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_text_primary_light
                )
            )
            secondaryTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_secondary_light
                )
            )
            sponsoredTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_sponsored_light
                )
            )
            actionBtn.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_action_text_light
                )
            )
            tertiaryTv?.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.ad_tertiary_light
                )
            )
        }
    }
}
