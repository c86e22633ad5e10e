/*
 * Provides helpers for the medium ad widgets. getCampaign loads the cached campaign list on a
 * background dispatcher and drops entries whose package is installed. launchAd fills URL
 * placeholders and opens the link. isImageOnlyAd classifies a native ad by its store and
 * advertiser fields.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.text.TextUtils

import com.google.android.gms.ads.formats.UnifiedNativeAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lib.ads.core.data.config.AdConfig
import lib.ads.core.data.config.CampaignCache
import app.config.AdLauncher

import ixbezo.cucumbering.data.model.CampaignResponse
import ixbezo.cucumbering.data.model.DudeModel

suspend fun getCampaign(context: Context?): CampaignResponse? {
    return withContext(Dispatchers.Default) {
        val cache = CampaignCache.load(context)

        // Drop campaigns whose app is already installed
        if (cache != null) {
            // The installed-package text is split into one name per line.
            val packages = AdLauncher.installedPackages(context).lines()
            val installedCampaigns = ArrayList<DudeModel>()

            // A null packageName throws here. Whole names are compared.
            for (dude in cache.campaigns.orEmpty()) {
                if (packages.contains(dude.packageName!!)) {
                    installedCampaigns.add(dude)
                }
            }

            if (installedCampaigns.size > 0) {
                // campaigns cannot be null here: a null list yields no matches through orEmpty, so
                // this branch is skipped.
                cache.campaigns!!.removeAll(installedCampaigns)
            }
        }

        // Returns the same cache object, trimmed in place, or null when nothing was loaded.
        cache
    }
}

fun launchAd(context:Context,url:String?) {

        // url must be non-null. For example, "...?s={SOURCE}&t={ADS_TYPE}" becomes "...?s=1&t="
        // followed by the native ads type.
        val uri = url!!.replace("{SOURCE}", "1")
            .replace("{ADS_TYPE}", AdConfig.nativeAdsType)

        AdLauncher.openUrl(context, uri)
  }

fun isImageOnlyAd(nativeAd: UnifiedNativeAd): Boolean {
        // True only when the store is non-empty and the advertiser is null or empty.
        return !TextUtils.isEmpty(nativeAd.store) && TextUtils.isEmpty(nativeAd.advertiser)
}
