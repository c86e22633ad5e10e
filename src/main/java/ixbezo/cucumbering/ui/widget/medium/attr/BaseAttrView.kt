/*
 * Base LinearLayout for ad widgets that resolves their styling into an AttrModel, either passed in
 * from code or read from XML attributes. Both constructors set the layout inflater and the
 * AppPrefs instance, then leave attrModel non-null, so subclasses dereference it with !!. Missing
 * values fall back to Medium size, Light theme, Normal mode, no layout (-1) and the light
 * background color.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import ixbezo.cucumbering.listener.AdLoadListener
import app.config.AppPrefs
import ixbezo.cucumbering.view.ColorIds
import ixbezo.cucumbering.view.Styleable

abstract class BaseAttrView : LinearLayout {
    protected var layoutInflater: LayoutInflater? = null
    protected var attrModel: AttrModel? = null
    protected var prefs: AppPrefs? = null

    var onLoadedResponse: AdLoadListener ?= null

    /**
     * Code path: context must be non-null despite its type, because of context!! below. A supplied
     * model is stored by reference, so the caller's later edits show through. A null model gets
     * light defaults, and its mode stays Normal from AttrModel's initializer.
     */
    constructor(context: Context?, attrModel: AttrModel?): super(context) {
        layoutInflater = LayoutInflater.from(context)
        prefs = AppPrefs.getInstance(context!!)
        if (attrModel != null) {
            this.attrModel = attrModel
        } else {
            this.attrModel = AttrModel()
            this.attrModel!!.layoutId = -1
            this.attrModel!!.size = AdSize.Medium
            this.attrModel!!.theme = AdTheme.Light
            this.attrModel!!.color = ContextCompat.getColor(context, ColorIds.ad_background_light)
        }
    }

    /**
     * XML inflation path; all setup happens in initAttrs.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        layoutInflater = LayoutInflater.from(context)
        prefs = AppPrefs.getInstance(context)
        attrModel = AttrModel()

        if (attrs!= null) {
            // Each enum is read as an int with its default code, so an out-of-range value in XML
            // makes fromValue throw IllegalArgumentException from the constructor.
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.SmartAdsAttrs)
            attrModel!!.size = AdSize.fromValue(
                typedArray.getInt(
                    Styleable.SmartAdsAttrs_size,
                    AdSize.Medium.value
                )
            )
            attrModel!!.theme = AdTheme.fromValue(
                typedArray.getInt(
                    Styleable.SmartAdsAttrs_theme,
                    AdTheme.Light.value
                )
            )
            attrModel!!.mode = AdActionMode.fromValue(
                typedArray.getInt(
                    Styleable.SmartAdsAttrs_mode,
                    AdActionMode.Normal.value
                )
            )
            // Stays -1 when no layout attribute is given, which keeps the themed default coloring
            // active.
            attrModel!!.layoutId = typedArray.getResourceId(
                Styleable.SmartAdsAttrs_layout,
                -1
            )
            // An explicit color wins; otherwise the background follows the theme. For example,
            // theme Dark with no color attribute gives ad_background_dark.
            if (typedArray.hasValue(Styleable.SmartAdsAttrs_color)) {
                attrModel!!.color = typedArray.getColor(
                    Styleable.SmartAdsAttrs_color,
                    ContextCompat.getColor(context, ColorIds.ad_background_light)
                )
            } else {
                attrModel!!.color = if (attrModel!!.theme == AdTheme.Dark) {
                    ContextCompat.getColor(context, ColorIds.ad_background_dark)
                } else {
                    ContextCompat.getColor(context, ColorIds.ad_background_light)
                }
            }
            // Recycled only after every read; the TypedArray must not be touched afterwards.
            typedArray.recycle()
        } else {
            // Without attributes, the same defaults apply as for the code constructor's null-model
            // case.
            attrModel!!.size = AdSize.Medium
            attrModel!!.theme = AdTheme.Light
            attrModel!!.mode = AdActionMode.Normal
            attrModel!!.color = ContextCompat.getColor(context, ColorIds.ad_background_light)
            attrModel!!.layoutId = -1
        }
    }
}
