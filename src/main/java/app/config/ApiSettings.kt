package app.config

/**
 * Both fields are mutable vars, so readers get whatever value was last assigned.
 */
object ApiSettings {
    var apiUrl = "http://api.service.example/list"
    var signKey = "SIGN_KEY_PLACEHOLDER"

    // Accepts a value without keeping it.
    fun setAltHost(value: String) {}

    // Accepts a value without keeping it.
    fun setAltSign(value: String) {}
}
