/*
 * Builds an ad widget that inflates a container into itself on construction, keeps references to
 * its shimmer layout, ad container, image holder, background and root views, and colours the
 * background. It then places an ad body inside the shimmer layout. setupViews must run first,
 * because inflateAdLayout reads shimmerFrameLayout and layoutMediumId, which are both set there.
 * Medium size uses the adaptive medium layouts and fills the container; any other size uses the
 * attribute layout or a default small one and wraps its height.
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

class AdaptiveNativeAdsLayout(context: Context, attrs: AttributeSet) : MediumAdWidget(context, attrs) {


    /**
     * attrModel and layoutInflater must be non-null here; the superclass constructor has already
     * finished when this block runs.
     */
    init {
        setupViews()
    }



    override fun inflateAdLayout(){
        // The body is inflated without a parent, so its size comes from the addView call below. A
        // layoutId of -1 means no custom layout was given.
        val adLayout: View = if (attrModel!!.size === AdSize.Medium) {
            layoutInflater!!.inflate(layoutMediumId, null, false)
        } else {
            layoutInflater!!.inflate(
                if (attrModel!!.layoutId != -1) attrModel!!.layoutId else LayoutIds.nativeAdLayoutSmall,
                null, false
            )
        }
        // IDs missing from the chosen layout return null and are skipped.
        for (i in SHIMMER_IDS.indices) {
            val v = adLayout.findViewById<View>(SHIMMER_IDS[i])
            v?.setBackgroundColor(ContextCompat.getColor(context,ColorIds.shimmerPlaceholder))
        }

        // Clearing first makes a later call replace the body instead of stacking a second one.
        shimmerFrameLayout!!.removeAllViews()
        if (attrModel!!.size === AdSize.Medium) {
            // Medium fills the container; small wraps its height.
            shimmerFrameLayout!!.addView(adLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            shimmerFrameLayout!!.addView(adLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setupViews(){

        layoutMediumId = LayoutIds.adaptiveAdLayoutMedium
        if (attrModel!!.size === AdSize.Medium) {
            layoutInflater!!.inflate(LayoutIds.adsContainerMedium, this, true)
        } else {
            layoutInflater!!.inflate(LayoutIds.adsContainer, this, true)
        }
        shimmerFrameLayout = findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)
        nativeAdContainer = findViewById<LinearLayout>(ViewIds.nativeAdContainer)
        myImageViewAdsHolder = findViewById<ImageView>(ViewIds.adsImageHolder)
        backgroundView = findViewById<View>(ViewIds.background)
        if (attrModel!!.layoutId == -1) {
            backgroundView!!.setBackgroundColor(attrModel!!.color)
        } else {
            backgroundView!!.setBackgroundColor(ContextCompat.getColor(context,ColorIds.adBackground))
        }
        root = findViewById<RelativeLayout>(ViewIds.root)

        inflateAdLayout()
    }
}
