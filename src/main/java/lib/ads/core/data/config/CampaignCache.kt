package lib.ads.core.data.config

import android.content.Context
import app.config.AppPrefs
import com.google.gson.Gson
import ixbezo.cucumbering.data.model.CampaignResponse

/** The in-house campaigns as stored in AppPrefs' campaignsJson; null when none are stored. */
object CampaignCache {
    fun load(context: Context?): CampaignResponse? {
        val json = AppPrefs.getInstance(context!!)!!.campaignsJson
        return if (json.isNullOrEmpty()) null else Gson().fromJson(json, CampaignResponse::class.java)
    }
}
