/*
 * Gson model that groups three optional sections read from the JSON keys in, smartads and reward.
 */
package ixbezo.cucumbering.data.network.model.sub.among

import com.google.gson.annotations.SerializedName

class AmongModel {
    @SerializedName("in")
    var appAmong: AppAmong? = null

    @SerializedName("smartads")
    var dudeAmong: DudeAmong? = null

    @SerializedName("reward")
    var rewardAmong: RewardAmong? = null
}
