/*
 * Holds one trending video's fields as an immutable record that can be written to a Parcel.
 */
package com.example.videodownloader.data.trending

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class TrendingVideoModel (
    val id: String,
    val title: String,
    val description: String,
    val category: String,
    val duration: Int,
    val views: Int,
    val durationFormatted: String,
    val thumbnailUrl: String,
    val mainUrl: String
) : Parcelable
