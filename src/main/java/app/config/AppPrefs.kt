/*
 * Keeps app and ad settings in one private SharedPreferences file through a single process-wide
 * instance. Plain values go through typed read and put helpers, and each put commits before
 * returning. Config objects are stored as Gson JSON under fixed keys; passing null stores an empty
 * string, which the matching getter turns back into null. Per-ad-type values such as show counts
 * and load times use a key prefix followed by the AdType name, so each type has its own entry.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ixbezo.cucumbering.data.model.AdType
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.Fb
import ixbezo.cucumbering.data.network.model.sub.Gg
import ixbezo.cucumbering.data.network.model.sub.Mopub
import ixbezo.cucumbering.data.network.model.sub.MyAds
import ixbezo.cucumbering.data.network.model.sub.UnityAds
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong
import ixbezo.cucumbering.data.network.model.sub.among.DudeAmong
import ixbezo.cucumbering.data.network.model.sub.among.RewardAmong
import ixbezo.cucumbering.data.network.model.sub.refresh.DuduDura
import ixbezo.cucumbering.data.network.model.sub.refresh.InDura

/**
 * The constructor keeps only the preferences handle and a Gson instance, not the context it was
 * given.
 */
class AppPrefs private constructor(context: Context) {

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun readBoolean(key: String?): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun readInt(key: String?, def: Int): Int {
        return prefs.getInt(key, def)
    }

    fun readLong(key: String?): Long {
        return prefs.getLong(key, 0L)
    }

    /**
     * A missing key reads as an empty string, which the config getters treat the same as a cleared
     * entry.
     */
    fun readString(key: String?): String? {
        return prefs.getString(key, "")
    }

    /**
     * A null value throws at the !! before anything is written.
     */
    fun putBoolean(key: String?, value: Boolean?) {
        val editor = prefs.edit()
        editor.putBoolean(key, value!!)
        // commit writes on the calling thread and returns whether it succeeded; every put helper
        // here ignores that result.
        editor.commit()
    }

    fun putInt(key: String?, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun putLong(key: String?, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    fun putString(key: String?, value: String?) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Null clears the stored config by writing an empty string rather than removing the key.
     */
    fun putMyAdsConfig(config: MyAds?) {
        if (config != null) {
            putString(KEY_MyAss_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_MyAss_CONFIG, "")
        }
    }
    /**
     * Each read parses the stored JSON again, so the result is a new object and changing it does
     * not alter what is stored. Stored text that Gson cannot parse as MyAds makes the read throw.
     */
    val myAds: MyAds?
        get() {
            val json = readString(KEY_MyAss_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, MyAds::class.java)
            } else {
                null
            }
        }

    fun putInDuraConfig(config: InDura?) {
        if (config != null) {
            putString(KEY_InDura_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_InDura_CONFIG, "")
        }
    }
    /**
     * Returns null when nothing is stored or when the entry was cleared with null.
     */
    fun getInDura(): InDura? {
        val json = readString(KEY_InDura_CONFIG)
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(json, InDura::class.java)
        } else {
            null
        }
    }

    fun putDuduDuraConfig(config: DuduDura?) {
        if (config != null) {
            putString(KEY_DuduDura_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_DuduDura_CONFIG, "")
        }
    }

    fun putFbConfig(config: Fb?) {
        if (config != null) {
            putString(KEY_FB_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_FB_CONFIG, "")
        }
    }

    val fb: Fb? get() {
        val json = readString(KEY_FB_CONFIG)
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(json, Fb::class.java)
        } else {
            null
        }
    }

    fun putGgConfig(config: Gg?) {
        if (config != null) {
            putString(KEY_GG_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_GG_CONFIG, "")
        }
    }

    val gg: Gg? get() {
        val json = readString(KEY_GG_CONFIG)
        return if (!json.isNullOrEmpty()) {
            gson.fromJson(json, Gg::class.java)
        } else {
            null
        }
    }

    fun putMopubConfig(config: Mopub?) {
        if (config != null) {
            putString(KEY_MoPub_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_MoPub_CONFIG, "")
        }
    }

    fun putUnityAdsConfig(config: UnityAds?) {
        if (config != null) {
            putString(KEY_Unity_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_Unity_CONFIG, "")
        }
    }

    val unityAds: UnityAds?
        get() {
            val json = readString(KEY_Unity_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, UnityAds::class.java)
            } else {
                null
            }
        }

    val mopub: Mopub?
        get() {
            val json = readString(KEY_MoPub_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, Mopub::class.java)
            } else {
                null
            }
        }


    fun putAppAmongConfig(config: AppAmong?) {
        if (config != null) {
            putString(KEY_AppAmong_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_AppAmong_CONFIG, "")
        }
    }

    fun putRewardAmongConfig(config: RewardAmong?) {
        if (config != null) {
            putString(KEY_RewardAmong_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_RewardAmong_CONFIG, "")
        }
    }

    fun putDudeAmongConfig(config: DudeAmong?) {
        if (config != null) {
            putString(KEY_DudeAmong_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_DudeAmong_CONFIG, "")
        }
    }

    /**
     * selectAds reads this on every call, so an AppAmong saved through putAppAmongConfig takes
     * effect on the next selection.
     */
    val appAmong: AppAmong?
        get() {
            val json = readString(KEY_AppAmong_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, AppAmong::class.java)
            } else {
                null
            }
        }

    val rewardAmong: RewardAmong?
        get() {
            val json = readString(KEY_RewardAmong_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, RewardAmong::class.java)
            } else {
                null
            }
        }

    /**
     * getLastAdsInAppTime returns 0 until a value has been saved here.
     */
    fun putLastAdsInAppTime(value: Long) {
        putLong(KEY_LastAdsInAppTime, value)
    }

    fun getLastAdsInAppTime(): Long {
        return readLong(KEY_LastAdsInAppTime)
    }


    /**
     * The key is the prefix plus the enum name, for example Key_LastAdsLoaded_ followed by
     * TYPE_FB, so each type keeps its own timestamp. Renaming an AdType constant loses its stored
     * value.
     */
    fun putLastAdsLoaded(adType: AdType, value: Long) {
        putLong(KEY_LastAdsLoaded + adType.name, value)
    }

    /**
     * Returns 0 when this type has never been recorded.
     */
    fun getLastAdsLoaded(adType: AdType): Long {
        return readLong(KEY_LastAdsLoaded + adType.name)
    }

    fun putLastFailedLoad(adType: AdType, value: Long) {
        putLong(KEY_LastFailedLoad + adType.name, value)
    }

    fun getLastFailedLoad(adType: AdType): Long {
        return readLong(KEY_LastFailedLoad + adType.name)
    }

    /**
     * isInstallSuccess reads false until this is called with true.
     */
    fun putInstallSuccess(value: Boolean) {
        putBoolean(KEY_IS_SUCCESS_INSTALL, value)
    }

    val isInstallSuccess: Boolean
        get() = readBoolean(KEY_IS_SUCCESS_INSTALL)

    fun putInitDone(value: Boolean) {
        putBoolean(KEY_IS_INIT_DONE, value)
    }

    val isInitDone: Boolean
        get() = readBoolean(KEY_IS_INIT_DONE)

    fun putAppsForApp(value: String?) {
        putString(KEY_APPS_FOR_APP, value)
    }

    fun putCampaignsJson(value: String?) {
        putString(KEY_TOOPMAX_FOR_APP, value)
    }

    /**
     * Returns an empty string, not null, when nothing has been saved.
     */
    val campaignsJson: String? get() {
        return readString(KEY_TOOPMAX_FOR_APP)
    }
    fun putDeviceId(value: String?) {
        putString(KEY_DEVICE_ID, value)
    }

    val deviceId: String?
        get() = readString(KEY_DEVICE_ID)


    val gameDataHeader: String?
        get() = readString(KEY_GAME_DATA_HEADER)

    fun putAppInForConfig(config: AppInFor?) {
        if (config != null) {
            putString(KEY_AppInfo_CONFIG, gson.toJson(config))
        } else {
            putString(KEY_AppInfo_CONFIG, "")
        }
    }
    val appInFor: AppInFor?
        get() {
            val json = readString(KEY_AppInfo_CONFIG)
            return if (!json.isNullOrEmpty()) {
                gson.fromJson(json, AppInFor::class.java)
            } else {
                null
            }
        }

    /**
     * selectAds reads these counts and resets every one of them to 0 once their sum reaches 50.
     */
    fun putCountInType(adType: AdType, value: Int) {
        putInt(KEY_CountInType + adType.name, value)
    }

    /**
     * Defaults to 0 for a type that has never been counted.
     */
    fun getCountInType(adType: AdType): Int {
        return readInt(KEY_CountInType + adType.name, 0)
    }


    fun putLastShowAdsTime(value: Long) {
        putLong(KEY_LAST_SHOW_ADS, value)
    }

    fun putSign(value: String?) {
        putString(KEY_Sign, value)
    }

    fun getSign(): String? {
        return readString(KEY_Sign)
    }

    fun putReferer(value: String?) {
        putString(KEY_REFERER, value)
    }

    val referer: String?
        get() = readString(KEY_REFERER)

    companion object {
        private const val PREFS_NAME = "fucking_pref"

        // Created on the first request and kept for the life of the process.
        private var instance: AppPrefs? = null

        private fun setInstance(s: AppPrefs) {
            instance = s
        }

        // Only the first call's context is used; later contexts are ignored once the instance
        // exists. After the assignment the result is not null, even though the return type allows
        // it.
        fun getInstance(context: Context): AppPrefs? {
            if (instance == null) {
                setInstance(AppPrefs(context))
            }
            return instance
        }

        // Same as getInstance; AdSelector gets its instance through this call.
        fun obtain(context: Context): AppPrefs? {
            return getInstance(context)
        }

        private const val KEY_APPS_FOR_APP = "KEY_AppsForApp"
        private const val KEY_TOOPMAX_FOR_APP = "TOOP_MAX"

        // The prefixes below are joined with AdType.name to form per-type keys.
        private const val KEY_CountInType = "CountInType_"

        private const val KEY_LAST_SHOW_ADS = "LAST_TIME_SHOW_ADS"
        private const val KEY_IS_INIT_DONE = "Key_Init_done"
        private const val KEY_LastAdsInAppTime = "LastAdsInAppTime"
        private const val KEY_IS_SUCCESS_INSTALL = "INSTALL_SUCCESS"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_GAME_DATA_HEADER = "key_game_data_header"

        private const val KEY_REFERER = "Referer"
        private const val KEY_Sign = "key_Sign"

        private const val KEY_LastAdsLoaded = "Key_LastAdsLoaded_"
        private const val KEY_LastFailedLoad = "LAST_TIME_Failed_load_"

        // These config keys are public, so other code can refer to the same entries by name.
        const val KEY_MyAss_CONFIG = "KEY_MyAss_CONFIG"
        const val KEY_InDura_CONFIG = "KEY_InDura_CONFIG"
        const val KEY_DuduDura_CONFIG = "KEY_DuduDura_CONFIG"
        const val KEY_FB_CONFIG = "KEY_FB_CONFIG"
        const val KEY_GG_CONFIG = "KEY_GG_CONFIG"
        const val KEY_AppAmong_CONFIG = "KEY_AppAmong_CONFIG"
        const val KEY_AppInfo_CONFIG = "KEY_AppInfo_CONFIG"

        const val KEY_RewardAmong_CONFIG = "KEY_RewardAmong_CONFIG"
        const val KEY_DudeAmong_CONFIG = "KEY_DudeAmong_CONFIG"

        const val KEY_Unity_CONFIG = "KEY_Unity_CONFIG"
        const val KEY_MoPub_CONFIG = "KEY_MoPub_CONFIG"
    }
}
