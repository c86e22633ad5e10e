/*
 * Binds native ads and house-promotion items into generated view bindings for medium and compact
 * list cells. Facebook and AdMob ads each have a medium and a compact binder. These fill text
 * views from the ad's assets, build fresh media views and register views with the ad SDK. The two
 * list-item binders take either a MoPub ad, which renders itself into the binding's ad view, or a
 * DudeModel, whose images load through Picasso. Several steps clear or overwrite views that a
 * reused binding may still hold from an earlier bind.
 */
package com.jaltenor.videostatus.ui.ads

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.MediaView as AdmobMediaView
import com.squareup.picasso.Picasso
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.databinding.NativeLayoutMediumAdmobCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutMediumFbCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallAdmobCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallCustomBinding
import com.jaltenor.videostatus.databinding.NativeLayoutSmallFbCustomBinding
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.ui.widget.medium.isImageOnlyAd
import ixbezo.cucumbering.ui.widget.medium.launchAd
import java.util.ArrayList

/**
 * Holds no state. Every binder works only through its arguments, so calls for different cells
 * don't affect each other.
 */
object NativeAdBinder {
    /**
     * for medium fb item
     */
    fun bindFacebookAd(binding: NativeLayoutMediumFbCustomBinding, nativeAd: NativeAd) {
        // The options view is tied to both this ad and the binding's NativeAdLayout, so a new one
        // is built on each bind instead of reusing the old child.
        val adOptionsView = AdOptionsView(binding.root.context, nativeAd, binding.nativeAdLayout)
        // Index 0 puts the options view before the sponsored label in the container; a recycled
        // binding's options view for the earlier ad goes first.
        if (binding.adsContent.adOptionsContainer.getChildAt(0) is AdOptionsView) binding.adsContent.adOptionsContainer.removeViewAt(0)
        binding.adsContent.adOptionsContainer.addView(adOptionsView, 0)
        val mediaView = MediaView(binding.root.context)
        // clipToOutline exists only from API 21 (LOLLIPOP); on older devices the icon is drawn
        // without clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.adsContent.myLayoutIconContainer.clipToOutline = true
        }
        // Clearing first keeps a single icon view in the container; without it each rebind would
        // stack another MediaView.
        binding.adsContent.myLayoutIconContainer.removeAllViews()
        binding.adsContent.myLayoutIconContainer.addView(mediaView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))


        // A second MediaView holds the main creative. It and the icon view stay empty here and are
        // handed to the SDK below.
        val adCoverImage = MediaView(binding.root.context)
        binding.adsContent.mediaContainer.removeAllViews()
        binding.adsContent.mediaContainer.addView(adCoverImage, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        binding.adsContent.secondary.text = nativeAd.adSocialContext
        binding.adsContent.cta.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so ads without a call to action
        // don't shift the layout.
        binding.adsContent.cta.visibility = if(nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        binding.adsContent.primary.text = nativeAd.advertiserName
        binding.adsContent.body.text = nativeAd.adBodyText
        binding.adsContent.nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation


        // Register the media views and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(mediaView)
        clickableViews.add(adCoverImage)
        clickableViews.add(binding.adsContent.cta)
        // Argument order matters: adCoverImage goes in the media slot and mediaView in the icon
        // slot, matching the containers each was added to.
        nativeAd.registerViewForInteraction(binding.root, adCoverImage, mediaView, clickableViews)

        // Create native UI using the ad metadata.
        NativeAdBase.NativeComponentTag.tagView(mediaView, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.primary, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.body, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.secondary, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.cta, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)

        // Facebook ads never show a rating here, so the bar is always hidden; the step size only
        // takes effect if the bar is shown.
        binding.adsContent.ratingBar.stepSize = 0.1f
        binding.adsContent.ratingBar.visibility=View.GONE

    }

    /**
     * for compact item
     */
    fun bindFacebookCompactAd(binding:NativeLayoutSmallFbCustomBinding, nativeAd:NativeAd){
        // Same flow as bindFacebookAd, without body text or a media container view.
        val adOptionsView = AdOptionsView(binding.root.context, nativeAd, binding.nativeAdLayout)
        if (binding.adsContent.adOptionsContainer.getChildAt(0) is AdOptionsView) binding.adsContent.adOptionsContainer.removeViewAt(0)
        binding.adsContent.adOptionsContainer.addView(adOptionsView, 0)
        val mediaView = MediaView(binding.root.context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.adsContent.myLayoutIconContainer.clipToOutline = true
        }
        binding.adsContent.myLayoutIconContainer.removeAllViews()
        binding.adsContent.myLayoutIconContainer.addView(mediaView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))


        val adCoverImage = MediaView(binding.root.context)
        binding.adsContent.secondary.text = nativeAd.adSocialContext
        binding.adsContent.cta.text = nativeAd.adCallToAction
        binding.adsContent.cta.visibility = if(nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        binding.adsContent.primary.text = nativeAd.advertiserName
        binding.adsContent.nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation


        // Register the media views and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(mediaView)
        clickableViews.add(adCoverImage)
        clickableViews.add(binding.adsContent.cta)
        // As in the medium binder, adCoverImage fills the media slot and mediaView the icon slot.
        nativeAd.registerViewForInteraction(binding.root, adCoverImage, mediaView, clickableViews)

        // Create native UI using the ad metadata.
        NativeAdBase.NativeComponentTag.tagView(mediaView, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.primary, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.secondary, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(binding.adsContent.cta, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)

        binding.adsContent.ratingBar.stepSize = 0.1f
        binding.adsContent.ratingBar.visibility=View.GONE
    }

    /**
     * for Admob ad
     */
    @Suppress("DEPRECATION")
    fun bindAdmobAd(binding:NativeLayoutMediumAdmobCustomBinding, nativeAd:UnifiedNativeAd){
        // Assets are read once up front. Any of them may be null, and the branches below handle
        // that.
        val adTitle = nativeAd.store
        val adAdvertiser = nativeAd.advertiser
        val adHeadline = nativeAd.headline
        val adBody = nativeAd.body
        val adCallToAction = nativeAd.callToAction
        val starRating: Double? = nativeAd.starRating
        val adIcon = nativeAd.icon
        val adPrice = nativeAd.price

        // The old media view is removed first, so only one is in the container and registered with
        // the layout.
        binding.adsContent.mediaContainer.removeAllViews()
        val mediaView = AdmobMediaView(binding.root.context)
        binding.adsContent.mediaContainer.addView(mediaView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Set the media view and other ad assets.
        binding.nativeAdLayout.callToActionView = binding.adsContent.cta
        binding.nativeAdLayout.headlineView = binding.adsContent.primary
        // The fresh media view must be assigned before setNativeAd at the end.
        binding.nativeAdLayout.mediaView = mediaView
        // The secondary line shows one asset, chosen in this order: store for image-only ads, then
        // advertiser, then price, else blank. For example, an ad with an empty advertiser and
        // price "$0.99" registers priceView and shows "$0.99".
        binding.adsContent.secondary.visibility = View.VISIBLE
        //fix only image showing ad
        if (isImageOnlyAd(nativeAd)) {
            binding.nativeAdLayout.storeView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adTitle
        } else if (!TextUtils.isEmpty(adAdvertiser)) {
            binding.nativeAdLayout.advertiserView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adAdvertiser
        } else if (!TextUtils.isEmpty(adPrice)) {
            binding.nativeAdLayout.priceView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adPrice
        } else {
            // The view stays visible but empty, and no asset view is registered for it in this
            // case.
            binding.adsContent.secondary.text = ""
        }
        binding.adsContent.primary.text = adHeadline
        binding.adsContent.cta.text = adCallToAction

        //set up star rating
        if (starRating != null && starRating > 0) {
            // Only a positive rating is shown. A rating of 4.5 sets the bar to 4.5f and registers
            // it; null or 0.0 hides the bar and leaves starRatingView unassigned.
            binding.adsContent.ratingBar.visibility = View.VISIBLE
            binding.adsContent.ratingBar.rating = starRating.toFloat()
            binding.nativeAdLayout.starRatingView = binding.adsContent.ratingBar
        } else {
            binding.adsContent.ratingBar.visibility = View.GONE
        }

        //icon
        binding.adsContent.secondary.visibility = View.VISIBLE
        if (adIcon != null) {
            // With no icon the whole container is hidden, not just the image.
            binding.adsContent.myLayoutIconContainer.visibility = View.VISIBLE
            binding.adsContent.iconImage.setImageDrawable(adIcon.drawable)
        } else {
            binding.adsContent.myLayoutIconContainer.visibility = View.GONE
        }
        // The body view is registered only when the ad has a body; otherwise a recycled binding
        // drops the earlier ad's body.
        if (adBody != null) {
            binding.adsContent.body.text = adBody
            binding.nativeAdLayout.bodyView = binding.adsContent.body
        } else {
            binding.adsContent.body.text = null
            binding.nativeAdLayout.bodyView = null
        }


        // Called last, so every asset view assigned above is already in place when the ad is
        // attached to the layout.
        binding.nativeAdLayout.setNativeAd(nativeAd)
    }

    /**
     * Accepts either a MoPub NativeAd or a DudeModel; any other type fails the cast below with a
     * ClassCastException.
     */
    fun bindListItem(binding : NativeLayoutMediumCustomBinding, any: Any){
        if(any is com.mopub.nativeads.NativeAd){
            val ad: com.mopub.nativeads.NativeAd = any
            // clear, renderAdView and prepare run in this order. The ad detaches from adView
            // before drawing into it and setting up its tracking.
            ad.clear(binding.adView)
            ad.renderAdView(binding.adView)
            ad.prepare(binding.adView)
        }else{
            val model : DudeModel = any as DudeModel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.myLayoutIconContainer.clipToOutline = true
            }
            // A request starts only for a non-empty URL; otherwise the image view keeps whatever
            // drawable it already shows.
            if (model.smallIcon != null && model.smallIcon!!.isNotEmpty()) {
                val request = Picasso.get().load(model.smallIcon)
                // fit() scales the image to the view's measured size. The same drawable serves as
                // placeholder while loading and as the image on failure.
                request.fit()
                request.placeholder(R.drawable.ic_placeholding)
                request.error(R.drawable.ic_placeholding)
                request.into(binding.iconImage)
            }

            // The banner follows the same rule as the icon.
            if (model.featureBanner != null && model.featureBanner!!.isNotEmpty()) {
                val request = Picasso.get().load(model.featureBanner)
                request.fit()
                request.placeholder(R.drawable.ic_placeholding)
                request.error(R.drawable.ic_placeholding)
                request.into(binding.bannerImage)
            }

            // The rating bar is shown for house items, and its value comes from model.rate.
            binding.ratingBar.visibility = View.VISIBLE
            binding.body.text = model.getRandomDescription()
            binding.ratingBar.rating = model.rate
            binding.primary.text = model.getRandomTitle()
            binding.cta.text = model.actionButton
            // The new listener replaces any earlier one, so the button opens this model's url with
            // the root view's context.
            binding.cta.setOnClickListener { launchAd(binding.root.context, model.url) }
            // INVISIBLE hides the sponsored label but keeps its space in the layout.
            binding.nativeAdSponsoredLabel.visibility = View.INVISIBLE
        }
    }

    /**
     * for compact list item
     */
    fun bindCompactItem(binding: NativeLayoutSmallCustomBinding, any: Any){
        // Compact version of bindListItem: the MoPub path is the same. For a DudeModel only the
        // icon is loaded, the description goes to secondary and the rating bar is hidden.
        if(any is com.mopub.nativeads.NativeAd){
            val ad: com.mopub.nativeads.NativeAd = any
            ad.clear(binding.adView)
            ad.renderAdView(binding.adView)
            ad.prepare(binding.adView)
        }else{
            // Any value that is not a MoPub ad must be a DudeModel, or this cast throws.
            val model : DudeModel = any as DudeModel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.myLayoutIconContainer.clipToOutline = true
            }
            if (model.smallIcon != null && model.smallIcon!!.isNotEmpty()) {
                val request = Picasso.get().load(model.smallIcon)
                request.fit()
                request.placeholder(R.drawable.ic_placeholding)
                request.error(R.drawable.ic_placeholding)
                request.into(binding.iconImage)
            }

            binding.ratingBar.visibility = View.GONE
            binding.secondary.text = model.getRandomDescription()
            binding.primary.text = model.getRandomTitle()
            binding.cta.text = model.actionButton
            binding.cta.setOnClickListener { launchAd(binding.root.context, model.url) }
            binding.nativeAdSponsoredLabel.visibility = View.INVISIBLE
        }
    }

    /**
     * for Admob compact ad
     */
    @Suppress("DEPRECATION")
    fun bindAdmobCompactAd(binding:NativeLayoutSmallAdmobCustomBinding, nativeAd:UnifiedNativeAd){
        // Same as bindAdmobAd without the media view and body; the rules for the secondary line,
        // rating and icon are identical.
        val adTitle = nativeAd.store
        val adAdvertiser = nativeAd.advertiser
        val adHeadline = nativeAd.headline
        val adCallToAction = nativeAd.callToAction
        val starRating: Double? = nativeAd.starRating
        val adIcon = nativeAd.icon
        val adPrice = nativeAd.price

        // Set the ad assets.
        binding.nativeAdLayout.callToActionView = binding.adsContent.cta
        binding.nativeAdLayout.headlineView = binding.adsContent.primary
        binding.adsContent.secondary.visibility = View.VISIBLE
        //fix only image showing ad
        if (isImageOnlyAd(nativeAd)) {
            binding.nativeAdLayout.storeView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adTitle
        } else if (!TextUtils.isEmpty(adAdvertiser)) {
            binding.nativeAdLayout.advertiserView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adAdvertiser
        } else if (!TextUtils.isEmpty(adPrice)) {
            binding.nativeAdLayout.priceView = binding.adsContent.secondary
            binding.adsContent.secondary.text = adPrice
        } else {
            binding.adsContent.secondary.text = ""
        }
        binding.adsContent.primary.text = adHeadline
        binding.adsContent.cta.text = adCallToAction

        //set up star rating
        if (starRating != null && starRating > 0) {
            binding.adsContent.ratingBar.visibility = View.VISIBLE
            binding.adsContent.ratingBar.rating = starRating.toFloat()
            binding.nativeAdLayout.starRatingView = binding.adsContent.ratingBar
        } else {
            binding.adsContent.ratingBar.visibility = View.GONE
        }

        //icon
        binding.adsContent.secondary.visibility = View.VISIBLE
        if (adIcon != null) {
            binding.adsContent.myLayoutIconContainer.visibility = View.VISIBLE
            binding.adsContent.iconImage.setImageDrawable(adIcon.drawable)
        } else {
            binding.adsContent.myLayoutIconContainer.visibility = View.GONE
        }


        // Attaches the ad after the headline, CTA and any secondary or rating view have been
        // assigned.
        binding.nativeAdLayout.setNativeAd(nativeAd)
    }
}
