/*
 * The placement id comes from the stored Fb config: the native banner id is used only for a
 * Banner-size widget whose config enables it, and with no id the load fails at once. The NativeAd
 * is kept in a field while it loads. Only onAdLoaded and onError act; the other callbacks are
 * empty. showAd wraps the inflated layout in a new NativeAdLayout, fills the text views and puts
 * new MediaViews into the icon and media containers the layout has. It adds the AdOptionsView,
 * registers the views for interaction, and then attaches the whole layout and reports success.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import ixbezo.cucumbering.ui.widget.medium.attr.AdSize
import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.view.ViewIds

/**
 * The Audience Network source: loads one native ad (the native banner id for a Banner widget,
 * else the id for the widget's mode in the stored Fb config) and binds it to the widget's layout
 * inside a NativeAdLayout.
 */
class FacebookNativeAdView(context: Context?, attrModel: AttrModel?) :
    NativeAdLoaderView(context, attrModel) {

    private var nativeAd: NativeAd? = null

    override fun loadAd() {
        val fb = prefs?.fb
        // Example: a Banner widget with native banners enabled uses native_banner. A Medium
        // widget, or a config without them, uses the mode's id. A missing config gives null and
        // the failure path.
        val placementId = if (attrModel!!.size == AdSize.Banner && fb != null && fb.isNativeBannerEnable()) {
            fb.native_banner
        } else {
            fb?.getNativeKey(attrModel!!.mode)
        }
        if (placementId.isNullOrEmpty()) {
            notifyFailed()
            return
        }
        val ad = NativeAd(context, placementId)
        // The field holds the ad of the latest loadAd; each call replaces it.
        nativeAd = ad
        ad.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(loaded: Ad) {
                // Shows the captured NativeAd, the type showAd needs, rather than the callback's
                // plain Ad.
                showAd(ad)
            }

            override fun onError(failed: Ad, adError: AdError) {
                notifyFailed()
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })
        ad.loadAd()
    }

    private fun showAd(ad: NativeAd) {
        removeAllViews()
        val adLayout = NativeAdLayout(context, null)
        // Inflated with the NativeAdLayout as parent for its layout params, then added to it in
        // the next step.
        val adView = LayoutInflater.from(context).inflate(layoutResId, adLayout, false)
        adLayout.addView(adView)

        val primary = adView.findViewById<TextView>(ViewIds.primary)!!
        val secondary = adView.findViewById<TextView>(ViewIds.secondary)!!
        val tertiary = adView.findViewById<TextView?>(ViewIds.tertiary)
        val sponsored = adView.findViewById<TextView>(ViewIds.sponsored)!!
        val cta = adView.findViewById<TextView>(ViewIds.cta)!!
        // The rating bar, when the layout has one, is hidden for every Facebook ad.
        adView.findViewById<RatingBar?>(ViewIds.rating_bar)?.visibility = View.GONE

        primary.text = ad.advertiserName
        secondary.text = ad.adSocialContext
        tertiary?.text = ad.adBodyText
        // Keeps the layout's own label text when the ad has no translated sponsored label.
        sponsored.text = ad.sponsoredTranslation ?: sponsored.text
        sponsored.visibility = View.VISIBLE
        cta.text = ad.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the card keeps its shape for an
        // ad without a call to action.
        cta.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        // The icon and the media are MediaViews, as Audience Network requires.
        val iconView = MediaView(context)
        adView.findViewById<ViewGroup?>(ViewIds.icon_container)?.let {
            it.removeAllViews()
            it.addView(iconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val mediaView = MediaView(context)
        adView.findViewById<ViewGroup?>(ViewIds.media_container)?.let {
            it.removeAllViews()
            it.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The AdOptionsView sits in the NativeAdLayout at the top end corner, beside the inflated
        // card rather than inside it.
        adLayout.addView(
            AdOptionsView(context, ad, adLayout),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            )
        )
        applyThemeColors(adView)

        // Registration comes after every child is added, so all the views it names are in place;
        // only the title and the call to action are passed as clickable.
        ad.registerViewForInteraction(adView, mediaView, iconView, listOf<View>(primary, cta))
        addView(adLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        notifyLoaded()
    }
}
