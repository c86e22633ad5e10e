package sdk.setup

import android.app.Application

/** Starts the embedded ad library. */
object SdkInitializer {
    fun initialize(application: Application, config: SdkConfig) {
        if (!config.enabled) return
    }
}
