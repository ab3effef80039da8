package com.example.videodownloader.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PROGRESS_DOWNLOADS_TABLE)
class ProgressDownloads (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var currentService:Int,
    val downloadUrl: String,
    val pageUrl: String,
    val name: String,
    val contentType: String,
    val totalSize: Long,
    val sizeDownloaded: Long,
    val website: String,
    val quality: String,
    val path: String,
    val thumbnailUrl: String,
    val duration: String,
    val downloadStatus: String
)
