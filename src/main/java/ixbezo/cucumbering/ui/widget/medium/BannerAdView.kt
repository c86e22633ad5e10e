/*
 * On load it reads the campaign list from CampaignCache, treats a read error the same as an empty
 * cache, and picks one campaign through AdSelector.randomInRange. showAd inflates the layout that
 * setNativeLayout chose and fills each field: some views are required and some are optional. The
 * card and its call-to-action button both launch the campaign url. Images go through Picasso, and
 * a missing url or image view is skipped. notifyLoaded follows attaching the view.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.squareup.picasso.Picasso

import app.config.AdSelector
import lib.ads.core.data.config.CampaignCache
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel
import ixbezo.cucumbering.view.R
import ixbezo.cucumbering.view.ViewIds

/**
 * The in-house source: shows one campaign, drawn at random, of those cached by CampaignCache, in
 * the widget's layout; a click opens the campaign's url. Fails when nothing is cached.
 */
class BannerAdView(context: Context?, attrModel: AttrModel?) :
    NativeAdLoaderView(context, attrModel) {

    override fun loadAd() {
        // Any exception from reading the cache counts as no campaigns, so a broken cache ends in
        // notifyFailed rather than a crash.
        val campaigns = try {
            CampaignCache.load(context)?.campaigns
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (campaigns.isNullOrEmpty()) {
            notifyFailed()
            return
        }
        // With three campaigns the bounds passed are 0 and 2, the first and last index.
        showAd(campaigns[AdSelector.randomInRange(0, campaigns.size - 1)])
    }

    private fun showAd(dude: DudeModel) {
        removeAllViews()
        // Inflated against this view for its layout params but attached only at the end, after
        // every field is set.
        val adView = LayoutInflater.from(context).inflate(layoutResId, this, false)

        // The primary, secondary, sponsored and cta views must exist in the layout, since the !!
        // throws otherwise. The tertiary, rating bar, icon and media container views are optional.
        adView.findViewById<TextView>(ViewIds.primary)!!.text = dude.getRandomTitle()
        adView.findViewById<TextView?>(ViewIds.tertiary)?.text = dude.getRandomDescription()
        adView.findViewById<TextView>(ViewIds.secondary)!!.text = dude.packageName
        adView.findViewById<TextView>(ViewIds.sponsored)!!.visibility = View.VISIBLE
        val cta = adView.findViewById<TextView>(ViewIds.cta)!!
        // A campaign without its own button text falls back to the ads_install string.
        cta.text = if (dude.actionButton.isNullOrEmpty()) context.getString(R.string.ads_install) else dude.actionButton
        adView.findViewById<RatingBar?>(ViewIds.rating_bar)?.let {
            // A rate of 0 or below hides the bar instead of showing empty stars.
            if (dude.rate > 0) {
                it.visibility = View.VISIBLE
                it.rating = dude.rate
            } else {
                it.visibility = View.GONE
            }
        }
        loadImage(dude.smallIcon, adView.findViewById(ViewIds.icon))
        adView.findViewById<ViewGroup?>(ViewIds.media_container)?.let {
            val banner = ImageView(context)
            banner.scaleType = ImageView.ScaleType.CENTER_CROP
            it.removeAllViews()
            it.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The feature banner is used when present, otherwise the large banner; loadImage skips
            // a null or empty url.
            loadImage(if (dude.featureBanner.isNullOrEmpty()) dude.largeBanner else dude.featureBanner, banner)
        }
        applyThemeColors(adView)

        // For a campaign without a url, a click does nothing.
        val open = View.OnClickListener { dude.url?.let { launchAd(context, it) } }
        adView.setOnClickListener(open)
        cta.setOnClickListener(open)
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        notifyLoaded()
    }

    private fun loadImage(url: String?, into: ImageView?) {
        // A missing url or view leaves the layout's default image in place.
        if (url.isNullOrEmpty() || into == null) return
        try {
            Picasso.get().load(url).into(into)
        } catch (e: IllegalStateException) {
            // Picasso.get() needs its content provider, which only an app's merged manifest has.
            e.printStackTrace()
        }
    }
}
