/*
 * Room entity for the completed table, one finished download per row with its source, file details
 * and saved path.
 */
package com.example.videodownloader.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "completed")
class CompletedDownloads(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    val downloadUrl: String,
    val name: String,
    val contentType: String,
    val size: Long,
    val website: String,
    val quality: String,
    val filePath: String,
) {
    fun isNativeAd(): Boolean {
        // All three fields must equal the literal; a real download matching only one or two is not
        // treated as a marker.
        return downloadUrl == "completedAd7265gt2" &&
                name == "completedAd7265gt2" &&
                website == "completedAd7265gt2"
    }
}
