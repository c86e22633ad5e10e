package app.config

import com.jaltenor.videostatus.util.AppConfig

/**
 * Both fields are mutable vars, so readers get whatever value was last assigned.
 */
object ApiSettings {
    var apiUrl = ""
        get() = field.ifEmpty { AppConfig.server + "/list" }
    var signKey = "SIGN_KEY_PLACEHOLDER"

    // Accepts a value without keeping it.
    fun setAltHost(value: String) {}

    // Accepts a value without keeping it.
    fun setAltSign(value: String) {}
}
