/*
 * Gson fills a status, a signature and a campaign list from the reply.
 */
package ixbezo.cucumbering.data.model

import com.google.gson.annotations.SerializedName

class CampaignResponse {
    @SerializedName("status")
    val status: Int = 0
    @SerializedName("sign")
    val signature: String? = null
    /**
     * The key must match the JSON spelling exactly, or campaigns stays null.
     */
    @SerializedName("campaings")
    val campaigns: MutableList<DudeModel>? = null
}
