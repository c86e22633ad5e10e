/*
 * Gson model with two optional sections, in and smartads; each stays null when its key is absent.
 */
package ixbezo.cucumbering.data.network.model.sub.refresh

import com.google.gson.annotations.SerializedName

class DuraModel {
    @SerializedName("in")
    var inDura: InDura? = null

    @SerializedName("smartads")
    var duduDura: DuduDura? = null
}
