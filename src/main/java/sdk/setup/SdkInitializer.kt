/*
 * Fetches the ad server's configuration in the background and stores it in AppPrefs. initialize
 * launches fetch on an IO coroutine only when the config is enabled and keeps its Job. fetch posts
 * an "init" request, spreads the parsed InitInfor over the prefs and marks init done, then posts a
 * "campaign" request and stores its text as the campaigns JSON that CampaignCache reads. Each
 * request sends the type, package name and launcher code as encoded JSON, together with an md5 of
 * the current time in seconds.
 */
package sdk.setup

import android.app.Application
import android.content.Context
import app.config.AdLauncher
import app.config.ApiSettings
import app.config.AppPrefs
import com.google.gson.Gson
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.decrypt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixbezo.cucumbering.data.network.model.sub.InitInfor
import ixbezo.cucumbering.data.network.pool.RemoteClient
import ixbezo.cucumbering.ui.widget.request.codec.RequestCodec
import org.json.JSONObject
import java.util.Date

/** Starts the embedded ad library. */
object SdkInitializer {
    /** The fetch that the last initialize started, in the background; null when disabled. */
    var job: Job? = null
        private set

    fun initialize(application: Application, config: SdkConfig) {
        // Each call replaces job; a disabled config sets it to null and starts nothing.
        job = if (config.enabled) CoroutineScope(Dispatchers.IO).launch { fetch(application) } else null
    }

    /**
     * Stores each part of the ad server's configuration where the library reads it, marks the
     * init done, then stores the campaigns in the campaign cache. false when the server fails.
     */
    suspend fun fetch(context: Context): Boolean = try {
        val prefs = AppPrefs.getInstance(context)!!
        val info = Gson().fromJson(request(context, "init"), InitInfor::class.java)
        // A null sub-model skips its whole group of puts, while appInFor below is passed on
        // whatever its value.
        info.networkModel?.apply {
            prefs.putGgConfig(gg)
            prefs.putFbConfig(fb)
            prefs.putMopubConfig(mopub)
            prefs.putUnityAdsConfig(unityAds)
            prefs.putMyAdsConfig(myAds)
        }
        prefs.putAppInForConfig(info.appInFor)
        info.amongModel?.apply {
            prefs.putAppAmongConfig(appAmong)
            prefs.putDudeAmongConfig(dudeAmong)
            prefs.putRewardAmongConfig(rewardAmong)
        }
        info.duraModel?.apply {
            prefs.putInDuraConfig(inDura)
            prefs.putDuduDuraConfig(duduDura)
        }
        // Init is marked done before the campaign request, so if that request throws, fetch
        // returns false with the config already stored and init still marked done.
        prefs.putInitDone(true)
        prefs.putCampaignsJson(request(context, "campaign"))
        true
    } catch (e: Exception) {
        false
    }

    private suspend fun request(context: Context, type: String): String {
        val json = JSONObject()
            .put("type", type)
            .put("pk", context.packageName)
            .put("code", AdLauncher.getCode(context))
        // The last argument hashes whole seconds: a Date of 1700000000123 ms gives the string
        // "1700000000".
        val res = RemoteClient.getInstance()!!.remoteServices!!.postData(
            ApiSettings.apiUrl, RequestCodec.encode(json.toString()), AppUtils.md5("${Date().time / 1000}")
        )
        return decrypt(res!!.data!!)
    }
}
