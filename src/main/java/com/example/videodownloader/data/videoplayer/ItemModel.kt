/*
 * Wraps a media item's title, file path and type as a Parcelable record that can be passed between
 * Android components, and tells whether the file's video frame is portrait; writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.example.videodownloader.data.videoplayer

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable
import com.example.videodownloader.utils.getUriPath

data class ItemModel(val title : String, val filePath : String, val itemType : String) :
    Parcelable {
        /**
         * Reads one frame; returns true when width is at most height (1080x1920 gives true,
         * 1920x1080 false), and also when no frame comes back or anything throws.
         */
        fun isPortraitVideo(context: Context): Boolean {
            return try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, getUriPath(filePath))
                    val bitmap: Bitmap? = retriever.getFrameAtTime()
                    if (bitmap != null) {
                        val width = bitmap.width
                        val height = bitmap.height
                        width <= height
                    } else true
                } finally {
                    // Runs even when setDataSource or getFrameAtTime throws, before the outer
                    // catch returns true.
                    retriever.release()
                }
            } catch (e: Exception) {
                true
            }
        }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemModel> =
            object : Parcelable.Creator<ItemModel> {
                override fun createFromParcel(parcel: Parcel): ItemModel {
                    return ItemModel(parcel)
                }

                override fun newArray(size: Int): Array<ItemModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; !! throws NullPointerException on a
     * null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(filePath)
        parcel.writeString(itemType)
    }
}
