/*
 * Supplies one card page per DudeModel to a ViewPager. Each page shows texts, a banner, a rating
 * and a randomly tinted action button, and tapping the card or the button opens the campaign URL.
 * cardViews holds one slot per position, filled in instantiateItem and cleared in destroyItem, so
 * getCardView returns null for pages not currently built. CardPageListener reads cards and
 * baseElevation from here, and baseElevation is taken from the first card created.
 */
package ixbezo.cucumbering.ui.widget.pager

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso

import lib.ads.core.data.config.AdConfig
import app.config.AdLauncher
import app.config.AdSelector

import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.ui.screen.owner.HostActivity
import ixbezo.cucumbering.view.AdIcons
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds

class NativeAdPagerAdapter(private val context: Context, private val dudes: List<DudeModel>?)
    : PagerAdapter(), BeginMarker {

    var baseElevation: Float = 0f
        private set
    private val cardViews: MutableList<CardView?>

    init {
        cardViews = ArrayList()

        // A null or empty list leaves cardViews empty; otherwise every position starts with a null
        // slot.
        if (dudes != null && dudes.size > 0) {
            for (i in dudes.indices) {
                cardViews.add(null)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Clearing the slot stops getCardView from returning a card that is no longer attached.
        cardViews[position] = null
    }

    override fun getCount(): Int {
        return dudes!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(LayoutIds.itemAdCard, container, false)
        // The inflated view is both added to the pager and returned as the page key, which
        // isViewFromObject matches by identity.
        container.addView(view)

        bindCard(dudes!![position], view)

        val cardView = view.findViewById<View>(ViewIds.adCard) as CardView

        // 0 means not yet captured, so the first card's layout elevation becomes the base for
        // every page.
        if (baseElevation == 0f) {
            baseElevation = cardView.cardElevation
        }


        // 8 times base leaves room for the listener's peak of base plus 7 times base.
        cardView.maxCardElevation = baseElevation * 8
        cardViews[position] = cardView

        return view
    }

    /**
     * position must be below the list size; the listener checks it against getCount before
     * calling.
     */
    fun getCardView(position: Int): CardView? {
        return cardViews[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    private fun bindCard(dude: DudeModel, view: View) {

        // Each lookup is forced non-null, so the card layout must contain these views.
        val title = view.findViewById<TextView>(ViewIds.titleText)!!
        val content = view.findViewById<TextView>(ViewIds.contentText)!!

        val actionButton = view.findViewById<Button>(ViewIds.actionButton)!!
        actionButton.text = dude.actionButton
        val featureBanner = view.findViewById<ImageView>(ViewIds.bannerImage)
        // The placeholder shows while the banner loads and stays if loading fails.
        Picasso.get().load(dude.featureBanner).placeholder(AdIcons.bannerPlaceholder).error(AdIcons.bannerPlaceholder).into(featureBanner)


        title.text = dude.getRandomTitle()
        content.text = dude.getRandomDescription()
        actionButton.setOnClickListener {
           openAdUrl(dude.url)
        }


        // Tint the action button with a random colour from the configured palette
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Each card gets an independently chosen palette index from 0 to size - 1, on its own
            // copy of the background. setTint exists only from API 21, so older devices use a
            // colour filter.
            actionButton.background.mutate().setTint(ContextCompat.getColor(context,AdConfig.buttonColors[AdSelector.randomInRange(0,AdConfig.buttonColors.size-1)]))
        }else{
            actionButton.background.mutate().setColorFilter(ContextCompat.getColor(context,AdConfig.buttonColors[AdSelector.randomInRange(0,AdConfig.buttonColors.size-1)]), PorterDuff.Mode.SRC_IN)
        }

        // Tapping anywhere on the card does the same as the action button.
        view.findViewById<View>(ViewIds.adCard)!!.setOnClickListener {
           openAdUrl(dude.url)

        }

        val ratingBar = view.findViewById<RatingBar>(ViewIds.ratingBar)!!
        ratingBar.rating = dude.rate

    }

   /**
    * url must be non-null. Unlike launchAd, {ADS_TYPE} becomes the pager ads type here.
    */
   private fun openAdUrl(url:String?) {

       // Only a HostActivity context is flagged as clicked, and the flag is set before the URL
       // opens.
       if (context is HostActivity) {
           context.setAdClicked(true)
       }

       // Fill in the tracking placeholders of the campaign URL
       val uri = url!!.replace("{SOURCE}", "1")
           .replace("{ADS_TYPE}", AdConfig.pagerAdsType)

       AdLauncher.openUrl(context, uri)
   }
}
