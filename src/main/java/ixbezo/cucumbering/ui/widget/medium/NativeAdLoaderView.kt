package ixbezo.cucumbering.ui.widget.medium

import android.content.Context

import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.ui.widget.medium.attr.StyledAdView
import ixbezo.cucumbering.view.LayoutIds

/**
 * One ad source of a MediumAdWidget. The widget sets onLoadedResponse, then setNativeLayout,
 * which starts the load; the view reports onLoaded once it shows an ad, or onFailed.
 */
abstract class NativeAdLoaderView(context: Context?, attrModel: AttrModel?) :
    StyledAdView(context, attrModel) {

    init {
        orientation = VERTICAL
    }

    /**
     * A Medium widget shows its ad in the widget's layout. A Banner one uses its custom layout
     * when it has one, else the small layout, the same choice as the widget's shimmer.
     */
    fun setNativeLayout(layoutId: Int) {
        layoutResId = if (attrModel!!.size == AdSize.Medium) {
            layoutId
        } else if (attrModel!!.layoutId != -1) {
            attrModel!!.layoutId
        } else {
            LayoutIds.nativeAdLayoutSmall
        }
        loadAd()
    }

    protected abstract fun loadAd()

    /** A custom layout keeps its own colours; the widget's layouts follow the theme. */
    protected fun applyThemeColors(adView: android.view.View) {
        if (attrModel!!.layoutId == -1) {
            applyTextColors(adView)
        }
    }

    protected fun notifyLoaded() {
        onLoadedResponse?.onLoaded()
    }

    protected fun notifyFailed() {
        onLoadedResponse?.onFailed()
    }
}
