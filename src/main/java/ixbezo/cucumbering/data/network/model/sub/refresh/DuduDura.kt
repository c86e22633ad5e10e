/*
 * Four integer values that Gson reads from the smartads section of DuraModel; an absent key leaves
 * its field at 0.
 */
package ixbezo.cucumbering.data.network.model.sub.refresh

import com.google.gson.annotations.SerializedName

class DuduDura {
    @SerializedName("full_delay")
    var full_delay = 0

    @SerializedName("full_duration")
    var full_duration = 0

    @SerializedName("notify_delay")
    var notify_delay = 0

    @SerializedName("notify_duration")
    var notify_duration = 0
}
