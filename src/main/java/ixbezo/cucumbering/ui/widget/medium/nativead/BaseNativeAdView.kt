/*
 * Wraps a Google Mobile Ads UnifiedNativeAdView in a FrameLayout, inflates a template layout into
 * it and binds a UnifiedNativeAd's assets to the template's views. Construction inflates the
 * template and caches its child views. bindNativeAd then fills those views and registers them with
 * the ad view before calling setNativeAd, and applyStyles stores styles and leaves coloring to the
 * subclass's refreshStyle. Templates need the sponsored, primary, secondary, rating bar, icon
 * container and call-to-action views, because init or bindNativeAd dereference them with !!.
 */
package ixbezo.cucumbering.ui.widget.medium.nativead

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import ixbezo.cucumbering.ui.widget.medium.isImageOnlyAd
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds

abstract class BaseNativeAdView(context: Context, layoutId: Int) : FrameLayout(context) {

    var primaryView: TextView? = null
    var sponsoredTv: TextView? = null
    var secondaryView: TextView? = null
    var iconContainer: View? = null
    var ratingBar: RatingBar? = null
    var callToActionView: TextView? = null
    var iconView: ImageView? = null
    var nativeAdView: UnifiedNativeAdView? = null
    var tertiaryView: TextView? = null
    var mediaView: MediaView? = null
    var styles: NativeAdStyles? = null
    /**
     * Template layout resource id from the constructor; it also decides whether the wrapper fills
     * or wraps its height.
     */
    var templateType: Int

    var nativeAd: UnifiedNativeAd? = null

    init {
        this.templateType = layoutId

        nativeAdView = UnifiedNativeAdView(context)
        // The full template fills its parent, the others wrap their content height.
        if (templateType == LayoutIds.full_template) {
            this.addView(nativeAdView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            this.addView(nativeAdView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with attachToRoot true, so the template becomes a child of nativeAdView and the
        // lookups below search inside it.
        inflater.inflate(templateType, nativeAdView, true)

        primaryView = nativeAdView!!.findViewById(ViewIds.primary)
        sponsoredTv = nativeAdView!!.findViewById(ViewIds.sponsored)
        // The sponsored label starts hidden, and nothing in this class shows it again.
        sponsoredTv!!.visibility = View.GONE

        secondaryView = nativeAdView!!.findViewById(ViewIds.secondary)
        tertiaryView = nativeAdView!!.findViewById(ViewIds.tertiary)
        ratingBar = nativeAdView!!.findViewById(ViewIds.rating_bar)
        iconContainer = nativeAdView!!.findViewById(ViewIds.icon_container)
        callToActionView = nativeAdView!!.findViewById(ViewIds.cta)
        iconView = nativeAdView!!.findViewById(ViewIds.icon)

        // Clipping the icon container to its outline needs API 21; older devices draw the icon
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconContainer!!.clipToOutline = true
        }

        // Optional: if the template has a media container, its children are replaced by a fresh
        // MediaView that fills it. Otherwise mediaView stays null, and null is what bindNativeAd
        // registers as the media view.
        val containerLayout = nativeAdView!!.findViewById<RelativeLayout?>(ViewIds.media_container)
        if (null != containerLayout) {
            containerLayout.removeAllViews()
            mediaView = MediaView(context)
            containerLayout.addView(mediaView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Fills the cached views from the ad's assets and registers them with nativeAdView.
     * setNativeAd comes last so that every asset view is registered before the ad is attached.
     */
    fun bindNativeAd(nativeAd: UnifiedNativeAd) {
        this.nativeAd = nativeAd

        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating: Double? = nativeAd.starRating
        val icon = nativeAd.icon
        val price = nativeAd.price

        var secondaryText = ""

        nativeAdView!!.callToActionView = callToActionView
        nativeAdView!!.headlineView = primaryView
        nativeAdView!!.mediaView = mediaView
        secondaryView!!.visibility = View.VISIBLE

        // The secondary line shows one asset, chosen in this order: store for image-only ads, else
        // advertiser, else price. For example, an ad with no advertiser and a price of "0.99"
        // shows the price. If none applies, the line stays visible with empty text.
        if (isImageOnlyAd(nativeAd)) {
            nativeAdView!!.storeView = secondaryView
            secondaryText = store
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView!!.advertiserView = secondaryView
            secondaryText = advertiser
        } else if (!TextUtils.isEmpty(price)) {
            nativeAdView!!.priceView = secondaryView
            secondaryText = price
        }

        primaryView!!.text = headline
        callToActionView!!.text = cta
        // The rating is shown and registered only when it is positive; null or 0.0 hides the bar.
        if (starRating != null && starRating > 0) {
            ratingBar!!.visibility = View.VISIBLE
            ratingBar!!.rating = starRating.toFloat()
            nativeAdView!!.starRatingView = ratingBar
        } else {
            ratingBar!!.visibility = View.GONE
        }

        secondaryView!!.text = secondaryText
        secondaryView!!.visibility = View.VISIBLE

        // Without an icon the whole container is hidden, not just the image.
        if (icon != null) {
            iconContainer!!.visibility = View.VISIBLE
            iconView!!.setImageDrawable(icon.drawable)
        } else {
            iconContainer!!.visibility = View.GONE
        }

        // The body text goes to the tertiary view only when the template has one.
        tertiaryView?.let {
            it.text = body
            nativeAdView!!.bodyView = it
        }

        nativeAdView!!.setNativeAd(nativeAd)
    }

    /**
     * Stored before refreshStyle runs, because subclasses read this.styles there.
     */
    fun applyStyles(styles: NativeAdStyles?) {
        this.styles = styles
        refreshStyle()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Subclasses apply colors from styles here; it runs on every applyStyles call.
     */
    protected abstract fun refreshStyle()
}
