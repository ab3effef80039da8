/*
 * Holds the Room database for the app's five entities and hands out one shared instance, and
 * callers reach the DAO through databaseDao() on it.
 */
package com.example.videodownloader.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

const val DOWNLOAD_QUEUE_TABLE = "queue"
const val PROGRESS_DOWNLOADS_TABLE = "progress"
const val HISTORY_TABLE = "history"

@Database(
    entities = [
                   DownloadQueue::class,
                   ProgressDownloads::class,
                   CompletedDownloads::class,
                   History::class,
                   Bookmark::class
               ],
    version = 5
)
abstract class MainDatabase : RoomDatabase() {

    abstract fun databaseDao(): DatabaseDao

    companion object {

        private var instance: MainDatabase? = null

        fun getInstance(context: Context): MainDatabase {

            if (instance == null) {
                // The database is built on the first call and reused afterwards. Queries may run
                // on the main thread, and on a version change with no migration Room drops and
                // recreates the tables, losing stored rows.
                instance = Room.databaseBuilder(
                    context,
                    MainDatabase::class.java,
                    "MainFileDatabase"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }

            return instance!!
        }

    }
}
