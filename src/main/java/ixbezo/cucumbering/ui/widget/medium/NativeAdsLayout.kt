/*
 * Builds the regular ad widget. On construction it inflates the standard container into itself,
 * keeps references to its shimmer layout, ad container, image holder, background and root views,
 * and colours the background. It then places an ad body inside the shimmer layout. Unlike
 * AdaptiveNativeAdsLayout, it always uses the regular container and always wraps the body's
 * height, whatever the size.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.facebook.shimmer.ShimmerFrameLayout

import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.view.ColorIds
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds

class NativeAdsLayout(context: Context, attrs: AttributeSet) : MediumAdWidget(context,attrs) {

    init {
        setupViews()
    }

    override fun inflateAdLayout(){
        val adLayout: View
        // Medium uses layoutMediumId, which setupViews sets. Other sizes use the attribute layout,
        // or the default small one when layoutId is -1.
        if (attrModel!!.size === AdSize.Medium) {
            adLayout = layoutInflater!!.inflate(layoutMediumId, null, false)
        } else {
           adLayout = layoutInflater!!.inflate(
                if (attrModel!!.layoutId != -1) attrModel!!.layoutId else LayoutIds.nativeAdLayoutSmall,
                null, false
            )
        }

        for (i in SHIMMER_IDS) {
            val view: View? = adLayout.findViewById(i)
            view?.setBackgroundColor(ContextCompat.getColor(context,ColorIds.shimmerPlaceholder))
        }

        // Clearing first makes a later call replace the ad body instead of stacking a second one.
        shimmerFrameLayout!!.removeAllViews()
        shimmerFrameLayout!!.addView(adLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun setupViews(){
        layoutMediumId = LayoutIds.nativeAdLayoutMedium
        layoutInflater!!.inflate(LayoutIds.adsContainer, this, true)
        shimmerFrameLayout = findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)
        nativeAdContainer = findViewById<LinearLayout>(ViewIds.nativeAdContainer)
        myImageViewAdsHolder = findViewById<ImageView>(ViewIds.adsImageHolder)
        backgroundView = findViewById<View>(ViewIds.background)
        // Without a custom layout the attribute colour is used; with one, the fixed ad background
        // colour is used.
        if (attrModel!!.layoutId == -1) {
            backgroundView!!.setBackgroundColor(attrModel!!.color)
        } else {
            backgroundView!!.setBackgroundColor(ContextCompat.getColor(context,ColorIds.adBackground))
        }
        root = findViewById<RelativeLayout>(ViewIds.root)

        inflateAdLayout()
    }
}
