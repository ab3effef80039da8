/*
 * Room data-access layer over the queue, progress, completed, history and bookmarks tables. Every
 * insert replaces on key conflict, and reads return whole tables as mutable lists. Progress rows
 * are updated or deleted by URL, except status, which is keyed by id. Moving a download between
 * tables means separate insert and delete calls; no method here wraps them in one transaction.
 */
package com.example.videodownloader.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class DatabaseDao {

    /**
     * With REPLACE, inserting a row whose primary key already exists removes the old row and
     * writes the new one, so re-inserting an item with its id overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemInQueue(vararg item: DownloadQueue)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemInCompleted(vararg item: CompletedDownloads)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemInProgress(vararg item: ProgressDownloads)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemInHistory(vararg item: History)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemInBookmarks(vararg item: Bookmark)

    @Query("Update progress set status=(:status) where id=(:id)")
    abstract fun updateStatus(id: Int, status: String?)

    /**
     * Matches by url, so every progress row with that URL gets the same progress and path.
     */
    @Query("Update progress set progress=(:progress),path=(:path) where url=(:downloadUrl)")
    abstract fun updateProgress(downloadUrl: String?, progress: Long, path: String?)

    @Query("delete from progress where url =(:downloadUrl)")
    abstract fun cancelInProgress(downloadUrl: String?)

    @Query("delete from completed where downloadUrl =(:downloadUrl)")
    abstract fun deleteFromCompleted(downloadUrl: String?)

    @Query("delete from queue")
    abstract fun clearRows()

    /**
     * Returns the number of rows deleted; 0 means no row had that URL.
     */
    @Query("delete from history where url=(:url)")
    abstract fun removeFromHistory(url: String): Int

    @Query("delete from bookmarks where url=(:url)")
    abstract fun deleteBookmark(url: String): Int

    @Query("delete from history")
    abstract fun clearHistory(): Int

    @Query("delete from bookmarks")
    abstract fun deleteAllBookmarks(): Int

    @Query("select*from queue")
    abstract fun getAllQueue(): MutableList<DownloadQueue>

    @Query("select*from progress")
    abstract fun getAllProgress(): MutableList<ProgressDownloads>

    @Query("select*from progress where url=(:url)")
    abstract fun getProgressItem(url: String?): ProgressDownloads

    @Query("select*from completed")
    abstract fun getAllCompleted(): MutableList<CompletedDownloads>

    /**
     * Highest id first.
     */
    @Query("select*from history order by id DESC")
    abstract fun getHistory(): MutableList<History>

    @Query("select*from bookmarks")
    abstract fun getAllBookmarks(): MutableList<Bookmark>
}
