package ixbezo.cucumbering.ui.screen.owner

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import ads.repository.InHouseAdsRepository
import ixbezo.cucumbering.ui.widget.pager.CardPageListener
import ixbezo.cucumbering.ui.widget.pager.NativeAdPagerAdapter
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.ViewIds
import kotlinx.coroutines.runBlocking
import lib.app.base.BaseApplication

/**
 * The in-house interstitial: the cached campaigns minus installed apps, one card a page; closes
 * when none is left. Closing it ends the interstitial (the app's screen resumes).
 */
class HostActivity : AppCompatActivity() {
    var adClicked = false
        private set

    fun setAdClicked(clicked: Boolean) {
        adClicked = clicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityHost)
        // Waits for the read (a stored JSON and the installed packages' names): a coroutine on
        // Dispatchers.Main left the host test's player clock behind in the suite.
        val campaigns = runBlocking { InHouseAdsRepository(application as BaseApplication).getCampaign() }?.campaigns
        if (campaigns.isNullOrEmpty()) return finish()
        val pager = findViewById<ViewPager>(ViewIds.adPager)!!
        val adapter = NativeAdPagerAdapter(this, campaigns)
        pager.adapter = adapter
        CardPageListener(pager, adapter)
    }
}
