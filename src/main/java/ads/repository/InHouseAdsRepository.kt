/*
 * Loads the cached in-house campaign response on the IO dispatcher and removes each campaign whose
 * package is already installed on the device. It returns that same response object, or null when
 * no cache is loaded.
 */
package ads.repository

import lib.ads.core.data.config.CampaignCache
import lib.app.base.BaseApplication
import app.config.AdLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixbezo.cucumbering.data.model.CampaignResponse
import ixbezo.cucumbering.data.model.DudeModel

class InHouseAdsRepository(val application: BaseApplication) {
    suspend fun getCampaign(): CampaignResponse? = withContext(Dispatchers.IO) {
        CampaignCache.load(application)?.apply {
            val listInstalled: List<String> = AdLauncher.installedPackages(application).lines()
            val installedCampaigns: MutableList<DudeModel> = ArrayList()
            // Matches are gathered first and removed after the loop, because removing from
            // campaigns while iterating it would throw ConcurrentModificationException. A null
            // list skips the loop, so campaigns!! below is reached only when the list is non-null;
            // a campaign with a null packageName throws.
            for (item in campaigns.orEmpty()) {
                // The names come one a line, so only a campaign whose package is installed is
                // dropped.
                if (listInstalled.contains(item.packageName!!)) {
                    installedCampaigns.add(item)
                }
            }
            if (installedCampaigns.size > 0) {
                campaigns!!.removeAll(installedCampaigns)
            }
        }
    }
}
