/*
 * Holds one video's display name, file path, content URI string and size, and makes it Parcelable
 * so it can travel in intents and bundles.
 */
package com.example.videodownloader.data.videoplayer

import android.os.Parcel
import android.os.Parcelable

data class PlayerModel(var name:String,var realPath: String,var uri:String, var fileSize: Long) : Parcelable {
        /**
         * The reads must follow writeToParcel's order of name, realPath, uri and fileSize, and
         * each !! throws if a string was read back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(realPath)
            parcel.writeString(uri)
            parcel.writeLong(fileSize)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayerModel> = object : Parcelable.Creator<PlayerModel> {
                override fun createFromParcel(parcel: Parcel): PlayerModel {
                    return PlayerModel(parcel)
                }

                override fun newArray(size: Int): Array<PlayerModel?> = arrayOfNulls(size)
            }
        }

    /**
     * True only when all three strings equal the playerAd marker, as getPlayerAd builds them, so a
     * real video is never matched unless all three of its strings equal that marker.
     */
    fun isNativeAd() = name == playerAd && realPath == playerAd && uri == playerAd
}
