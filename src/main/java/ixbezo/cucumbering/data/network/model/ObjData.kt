/*
 * Gson model that holds one nullable string read from the JSON key data.
 */
package ixbezo.cucumbering.data.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjData {
    @Expose
    @SerializedName("data")
    var data: String? = null
}
