/*
 * Holds one campaign that Gson fills from snake_case JSON keys and that travels between Android
 * components as a Parcelable. Titles and short descriptions are lists, and the two random getters
 * pick one entry each through AdSelector.randomInRange. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, with html last after the two string
 * lists.
 */
package ixbezo.cucumbering.data.model

import android.os.Parcel
import android.os.Parcelable
import app.config.AdSelector
import com.google.gson.annotations.SerializedName

class DudeModel() : Parcelable {
    @SerializedName("small_icon")
    var smallIcon: String? = null
    @SerializedName("rate")
    var rate: Float = 0f
    @SerializedName("feature_banner")
    var featureBanner: String? = null
    @SerializedName("large_banner")
    var largeBanner: String? = null
    @SerializedName("action_button")
    var actionButton: String? = null
    @SerializedName("package_name")
    var packageName: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("html")
    var html: String? = null
    @SerializedName("title")
    private val titles: MutableList<String> = mutableListOf()
    @SerializedName("short_des")
    private val shortDescriptions: MutableList<String> = mutableListOf()

    fun getRandomDescription(): String {
        // An empty list gives "", and one entry is returned without a random call. Otherwise the
        // bounds are 0 and size-1, for example 0 and 2 for three entries.
        return if (shortDescriptions.size > 0) {
            if (shortDescriptions.size == 1) {
                shortDescriptions[0]
            } else {
                val index = AdSelector.randomInRange(0, shortDescriptions.size - 1)
                shortDescriptions[index]
            }
        } else ""
    }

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

    /** Reads the fields in the order that writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        smallIcon = parcel.readString()
        rate = parcel.readFloat()
        featureBanner = parcel.readString()
        largeBanner = parcel.readString()
        actionButton = parcel.readString()
        packageName = parcel.readString()
        url = parcel.readString()
        // Fills the list in place; the property initializers create it before this body runs.
        parcel.readStringList(titles)
        parcel.readStringList(shortDescriptions)
        html = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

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
        // html sits after the lists, so a new field needs the same position in both methods.
        parcel.writeString(html)
    }

    /**
     * Naming the companion CREATOR gives the static field Android looks up when it recreates a
     * DudeModel from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DudeModel> {
        override fun createFromParcel(parcel: Parcel): DudeModel {
            return DudeModel(parcel)
        }

        /**
         * Android fills the returned array itself, so its slots may start as null.
         */
        override fun newArray(size: Int): Array<DudeModel?> {
            return arrayOfNulls(size)
        }
    }
}
