package com.jaltenor.videostatus.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "videos_saved", indices = [Index("item_id", unique = true)])
data class VideoSaved(
    @ColumnInfo(name = "item_id")
    @SerializedName("item_id")
    val itemId: String?,

    @ColumnInfo(name = "title")
    @SerializedName("title")
    val title: String?,

    @ColumnInfo(name = "love_count")
    @SerializedName("love_count")
    var loveCount: Long,

    @ColumnInfo(name = "view_count")
    @SerializedName("view_count")
    var playCount: Long,

    @ColumnInfo(name = "download")
    @SerializedName("download")
    var download: Long,

    @ColumnInfo(name = "file")
    @SerializedName("file")
    var file: String?,

    @ColumnInfo(name = "thumb")
    @SerializedName("thumb")
    var thumb: String?
) : Parcelable {

    /**
     * Left at 0 on insert so Room treats it as unset and SQLite assigns the next row id; despite
     * its name it holds that id, not a time.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "timestamp")
    public var timestamp: Long = 0L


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

    /**
     * The copy starts with timestamp 0, so inserting it creates a new row instead of reusing the
     * source's key.
     */
    constructor(videoStatus: VideoStatus) : this(
        videoStatus.itemId,
        videoStatus.title,
        videoStatus.loveCount,
        videoStatus.playCount,
        videoStatus.download,
        videoStatus.file,
        videoStatus.thumb
    )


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

    companion object CREATOR : Parcelable.Creator<VideoSaved> {
        override fun createFromParcel(parcel: Parcel): VideoSaved {
            return VideoSaved(parcel)
        }

        override fun newArray(size: Int): Array<VideoSaved?> {
            return arrayOfNulls(size)
        }
    }
}
