/*
 * Two integers from the in section; both the field and its JSON key are spelled refesh_data.
 */
package ixbezo.cucumbering.data.network.model.sub.refresh

import com.google.gson.annotations.SerializedName

class InDura {
    @SerializedName("duration")
    var duration = 0

    @SerializedName("refesh_data")
    var refesh_data = 0
}
