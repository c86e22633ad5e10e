/*
 * Gson model for a response whose integer status stays zero when the key is absent.
 */
package ixbezo.cucumbering.data.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjTacking {
    @Expose
    @SerializedName("status")
    var status = 0
}
