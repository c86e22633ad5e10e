/*
 * Gson model of app info values; integer keys missing from the JSON stay zero and nextone stays
 * null.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class AppInFor {
    @SerializedName("live")
    var live = 0
    @SerializedName("nextone")
    var nextone: String? = null
    @SerializedName("force_update")
    var force_update = 0
    @SerializedName("versioncode")
    var versioncode = 0
}
