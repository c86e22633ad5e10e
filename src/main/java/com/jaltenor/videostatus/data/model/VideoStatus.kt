package com.jaltenor.videostatus.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "videos_status")
data class VideoStatus(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("love_count") var loveCount: Long,
    @SerializedName("view_count") var playCount: Long,
    @SerializedName("download") var download: Long,
    @SerializedName("file") var file: String?,
    @SerializedName("thumb") var thumb: String?
) : Parcelable, Serializable {
    /**
     * webUrl is neither written to nor read from the parcel, nor copied from a VideoSaved, so it
     * comes back null after either path.
     */
    @SerializedName("web_url")
    var webUrl: String? = null

    @PrimaryKey(autoGenerate = true)
    var timestamp: Long = 0

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
        timestamp = parcel.readLong()
    }

    constructor(videoSaved: VideoSaved) : this(
        videoSaved.itemId,
        videoSaved.title,
        videoSaved.loveCount,
        videoSaved.playCount,
        videoSaved.download,
        videoSaved.file,
        videoSaved.thumb
    )

    /**
     * Order must match the parcel constructor exactly: two strings, three longs, two strings, then
     * timestamp; any mismatch misreads every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(title)
        parcel.writeLong(loveCount)
        parcel.writeLong(playCount)
        parcel.writeLong(download)
        parcel.writeString(file)
        parcel.writeString(thumb)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoStatus> {
        override fun createFromParcel(parcel: Parcel): VideoStatus {
            return VideoStatus(parcel)
        }

        override fun newArray(size: Int): Array<VideoStatus?> {
            return arrayOfNulls(size)
        }
    }
}
