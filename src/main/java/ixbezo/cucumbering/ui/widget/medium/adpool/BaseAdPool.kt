/*
 * Holds the state every ad pool shares: the config read at construction, isLoading, which keeps
 * one request in flight, and retryCount, which blocks requests once it reaches maxCount (3).
 */
package ixbezo.cucumbering.ui.widget.medium.adpool

import android.content.Context
import app.config.AppPrefs
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

abstract class BaseAdPool internal constructor(val poolManager: NativePoolManager,
                                               val context: Context,
                                               val adsSize: AdSize,
                                               val listener: OnAdsLoadedListener) {
    val config: AppPrefs = AppPrefs.getInstance(context)!!

    var retryCount = 0
    val maxCount = 3

    var isLoading = false

    fun logMessage(tag: String, message: String) {
    }
}
