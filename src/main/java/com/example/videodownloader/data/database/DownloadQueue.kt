/*
 * Describes one video waiting to be downloaded. It is stored as a row of the queue table through
 * Room and passed between Android components as a Parcelable. The secondary constructor leaves the
 * id at zero so Room can assign one. CREATOR rebuilds an instance field by field from a Parcel,
 * and the is...Video checks pick a source site by exact match on the website string.
 */
package com.example.videodownloader.data.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DOWNLOAD_QUEUE_TABLE)
class DownloadQueue (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    val downloadUrl: String,
    val pageUrl: String,
    val name: String,
    val contentType: String,
    val size: Long,
    val website: String,
    val quality: String,
    val thumbnailUrl: String,
    val duration: String
) : Parcelable {

    /**
     * With autoGenerate, an id of 0 lets Room assign the key when the row is inserted. The
     * remaining arguments map in order onto downloadUrl, pageUrl, name, contentType, size,
     * website, quality, thumbnailUrl and duration.
     */
    constructor(url: String, originalUrl: String, fileName: String, extension: String, size: Long, originDomain: String,
                quality: String, thumbnailUrl: String, duration: String) :
            this(0, url, originalUrl, fileName, extension, size, originDomain, quality, thumbnailUrl, duration)

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadQueue> {
            override fun createFromParcel(parcel: Parcel): DownloadQueue {
                // Reads must follow the exact order and types that writeToParcel writes, or every
                // later field shifts. Each !! throws if a string comes back null.
                return DownloadQueue(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DownloadQueue?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares the whole string exactly, so a website value with a different scheme, trailing
     * slash or path returns false; the other site checks below work the same way.
     */
    fun isDailyMotionVideo(): Boolean{
        return website == "https://www.dailymotion.com/"
    }

    fun isFacebookVideo(): Boolean{
        return website == "https://m.facebook.com/"
    }

    fun isTwitterVideo(): Boolean{
        return website == "https://mobile.twitter.com"
    }

    fun isVimeoVideo(): Boolean{
        return website == "https://vimeo.com/watch"
    }

    fun isInstagramVideo(): Boolean{
        return website == "https://www.instagram.com"
    }

    fun isLikeeVideo(): Boolean{
        return website == "https://likee.video/trending#/"
    }

    fun isChingariVideo(): Boolean{
        return website == "https://chingari.io/post/latest"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(downloadUrl)
        parcel.writeString(pageUrl)
        parcel.writeString(name)
        parcel.writeString(contentType)
        parcel.writeLong(size)
        parcel.writeString(website)
        parcel.writeString(quality)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(duration)
    }
}
