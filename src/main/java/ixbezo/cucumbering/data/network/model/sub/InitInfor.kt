/*
 * Root Gson model of the init response. It groups network ad settings, app info, and the among and
 * duration sub-objects, and any section missing from the JSON stays null.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName
import ixbezo.cucumbering.data.network.model.sub.among.AmongModel
import ixbezo.cucumbering.data.network.model.sub.refresh.DuraModel

class InitInfor {
    @SerializedName("network")
    var networkModel : NetworkModel? = null

    @SerializedName("info")
    var appInFor : AppInFor? = null

    @SerializedName("among")
    var amongModel : AmongModel? = null

    @SerializedName("duration")
    var duraModel : DuraModel? = null
}
