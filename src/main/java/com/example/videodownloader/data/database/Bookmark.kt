/*
 * Room entity for the bookmarks table: one saved URL per auto-numbered row.
 */
package com.example.videodownloader.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks")
class Bookmark(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    val url: String
)
