/*
 * A Room row for a download that is in progress, kept in the progress table.
 */
package com.example.videodownloader.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Three fields are stored under other column names: downloadUrl in url, sizeDownloaded in progress
 * and downloadStatus in status, so raw queries must use those names.
 */
@Entity(tableName = PROGRESS_DOWNLOADS_TABLE)
class ProgressDownloads (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var currentService:Int,
    @ColumnInfo(name = "url") val downloadUrl: String,
    val pageUrl: String,
    val name: String,
    val contentType: String,
    val totalSize: Long,
    @ColumnInfo(name = "progress") val sizeDownloaded: Long,
    val website: String,
    val quality: String,
    val path: String,
    val thumbnailUrl: String,
    val duration: String,
    @ColumnInfo(name = "status") val downloadStatus: String
)
