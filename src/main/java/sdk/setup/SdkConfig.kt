/*
 * Carries one flag, enabled, to SdkInitializer.initialize. The Builder starts it false, its
 * setEnabled returns the Builder for chaining, and build copies the flag into a read-only
 * SdkConfig.
 */
package sdk.setup

/** What App hands to SdkInitializer. */
class SdkConfig private constructor(val enabled: Boolean) {

    class Builder {
        private var enabled = false

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build() = SdkConfig(enabled)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
