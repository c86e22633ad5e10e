package ixbezo.cucumbering.data.remote.config

import android.content.Context
import app.config.AppPrefs

/** The ad library's switches from the stored configuration. */
class RemoteConfig private constructor(private val prefs: AppPrefs) {

    /** On while the stored app info says the app is live, as the native ad pools read it. */
    fun isEnabled(): Boolean = prefs.appInFor?.live == 1

    companion object {
        fun getInstance(context: Context): RemoteConfig? = AppPrefs.getInstance(context)?.let { RemoteConfig(it) }
    }
}
