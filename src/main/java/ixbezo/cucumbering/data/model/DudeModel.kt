package ixbezo.cucumbering.data.model

import android.os.Parcel
import android.os.Parcelable
import app.config.AdSelector
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by their SerializedName keys, so renaming a key breaks parsing.
 */
class DudeModel() : Parcelable {
    @SerializedName("small_icon")
    val smallIcon: String? = null
    @SerializedName("rate")
    val rate: Float = 0f
    @SerializedName("feature_banner")
    val featureBanner: String? = null
    @SerializedName("large_banner")
    val largeBanner: String? = null
    @SerializedName("action_button")
    val actionButton: String? = null
    @SerializedName("package_name")
    val packageName: String? = null
    @SerializedName("url")
    val url: String? = null
    @SerializedName("html")
    val html: String? = null
    @SerializedName("title")
    private val titles: MutableList<String> = mutableListOf()
    @SerializedName("short_des")
    private val shortDescriptions: MutableList<String> = mutableListOf()

    /**
     * Returns "" when the list is empty. With one entry it takes index 0 without a random draw.
     * Otherwise it asks for an index from 0 to size - 1, e.g. 0 to 2 for three entries.
     */
    fun getRandomDescription(): String {
        return if (shortDescriptions.size > 0) {
            if (shortDescriptions.size == 1) {
                shortDescriptions[0]
            } else {
                val index = AdSelector.randomInRange(0, shortDescriptions.size - 1)
                shortDescriptions[index]
            }
        } else ""
    }

    /**
     * Same rules as getRandomDescription: "" when empty, index 0 for a single title.
     */
    fun getRandomTitle(): String {
        return if (titles.size > 0) {
            if (titles.size == 1) {
                titles[0]
            } else {
                val index = AdSelector.randomInRange(0, titles.size - 1)
                titles[index]
            }
        } else ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout, so any reader must follow it. Note that html is written
     * last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(smallIcon)
        parcel.writeFloat(rate)
        parcel.writeString(featureBanner)
        parcel.writeString(largeBanner)
        parcel.writeString(actionButton)
        parcel.writeString(packageName)
        parcel.writeString(url)
        parcel.writeStringList(titles)
        parcel.writeStringList(shortDescriptions)
        parcel.writeString(html)
    }
}
