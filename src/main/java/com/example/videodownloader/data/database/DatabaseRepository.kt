/*
 * Gives the rest of the app one object for reading and writing download-queue, in-progress,
 * completed, history and bookmark rows in a local database, and hands out the Firebase Remote
 * Config and Analytics instances it was built with. The database is opened in the constructor, so
 * the methods below can reach the DAO without a setup call. Most methods pass straight through to
 * the DAO. insertItemInProgress is the only one that chooses between updating and inserting,
 * matching rows by download URL. Remote ad settings come from a JSON string and are parsed with
 * Gson on every request.
 */
package com.example.videodownloader.data.database

import android.content.Context
import com.example.videodownloader.R
import com.example.videodownloader.ads.OpenApp
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.remoteConfiguration.RemoteAdSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.File

class DatabaseRepository(
    private val context: Context,
    var remoteData: FirebaseRemoteConfig,
    var firebaseAnalytics: FirebaseAnalytics,
    var app: MyApp
) {
    /**
     * Set once from init through initializeDbIfNot and read by every DAO method below.
     */
    private lateinit var localDatabase: MainDatabase

    init {
        // Must run before any DAO call, because reading an unset lateinit property throws
        // UninitializedPropertyAccessException.
        initializeDbIfNot()
    }

    fun initAppOpenAd() {
        // Creates an OpenApp for the application and keeps no reference to it.
        OpenApp(app)
    }

    /**
     * Returns the injected analytics instance unchanged and sends no event itself.
     */
    fun postFirebaseEvents(): FirebaseAnalytics {
        return firebaseAnalytics
    }

    fun getFirebaseRemoteconfig(): FirebaseRemoteConfig {
        return remoteData
    }

    /**
     * Has no backing field, so each read calls getRemoteConfig and parses the current remote value
     * again. The JvmName avoids a JVM signature clash with getRemoteConfig().
     */
    val remoteConfig: RemoteAdSettings
        @JvmName("remoteConfigValue") get() = getRemoteConfig()

    fun getRemoteConfig(): RemoteAdSettings {
        // The key is the remote_topic string resource, and its value is expected to be JSON shaped
        // like RemoteAdSettings.
        val config = getFirebaseRemoteconfig().getString(context.getString(R.string.remote_topic))
        val gson = Gson()
        return gson.fromJson(config, RemoteAdSettings::class.java)
    }

    private fun initializeDbIfNot() {
        if (!::localDatabase.isInitialized) {
            localDatabase = MainDatabase.getInstance(context)
        }
    }

    fun insertItemInQueue(downloadQueue: DownloadQueue) {
        localDatabase.databaseDao().insertItemInQueue(downloadQueue)
    }

    fun insertItemInProgress(currentItem: ProgressDownloads) {
        var progressDownloads: ProgressDownloads? = null
        // Loads every in-progress row so they can be searched by URL in memory.
        val downloads = localDatabase.databaseDao().getAllProgress() as ArrayList<ProgressDownloads>
        val listSize = downloads.size
        if (listSize > 0) {
            // Linear scan with no early exit, so if several rows share a URL the last one wins.
            // For example, if an existing row has URL "a" and currentItem also has "a", that row
            // is updated and nothing is inserted.
            for (index in 0 until listSize) {
                val element = downloads[index]
                if (currentItem.downloadUrl == element.downloadUrl) {
                    progressDownloads = element
                }
            }
        }
        if (progressDownloads != null) {
            // Only sizeDownloaded and path are copied from currentItem. Its other fields are not
            // written to the existing row.
            localDatabase.databaseDao().updateProgress(
                progressDownloads.downloadUrl,
                currentItem.sizeDownloaded,
                currentItem.path
            )
        } else {
            localDatabase.databaseDao().insertItemInProgress(currentItem)
        }
    }

    fun updateProgress(downloadUrl: String, file: File) {
        // The downloaded size is the file's current length on disk, so a 2048-byte partial file
        // records 2048, along with its absolute path.
        localDatabase.databaseDao()
            .updateProgress(downloadUrl, file.length(), file.absolutePath)
    }

    fun updateStatus(id: Int, status: String) {
        localDatabase.databaseDao().updateStatus(id, status)
    }

    fun cancelInProgress(downloadUrl: String) {
        localDatabase.databaseDao().cancelInProgress(downloadUrl)
    }

    fun insertItemInCompleted(item: CompletedDownloads) {
        localDatabase.databaseDao().insertItemInCompleted(item)
    }

    fun deleteFromCompleted(downloadUrl: String) {
        localDatabase.databaseDao().deleteFromCompleted(downloadUrl)
    }

    fun clearDownloadQueue() {
        localDatabase.databaseDao().clearRows()
    }

    fun getDownloadQueue(): ArrayList<DownloadQueue> {
        return localDatabase.databaseDao().getAllQueue() as ArrayList<DownloadQueue>
    }

    fun getAllInProgress(): ArrayList<ProgressDownloads> {
        return localDatabase.databaseDao().getAllProgress() as ArrayList<ProgressDownloads>
    }

    fun getProgressItem(url: String): ProgressDownloads? {
        return localDatabase.databaseDao().getProgressItem(url)
    }

    fun getAllInCompleted(): ArrayList<CompletedDownloads> {
        return localDatabase.databaseDao()
            .getAllCompleted() as ArrayList<CompletedDownloads>
    }

    fun getHistory(): ArrayList<History> {
        return localDatabase.databaseDao().getHistory() as ArrayList<History>
    }

    fun getAllBookmarks(): ArrayList<Bookmark> {
        return localDatabase.databaseDao().getAllBookmarks() as ArrayList<Bookmark>
    }

    fun insertHistory(url: String) {
        // Only url is set, so the other History fields take their constructor defaults.
        val history = History(url = url)
        localDatabase.databaseDao().insertItemInHistory(history)
    }

    fun insertBookmarks(url: String) {
        val bookmark = Bookmark(url = url)
        localDatabase.databaseDao().insertItemInBookmarks(bookmark)
    }

    /**
     * Returns the DAO's Int result unchanged.
     */
    fun removeHistory(url: String): Int {
        return localDatabase.databaseDao().removeFromHistory(url)
    }

    fun deleteBookmark(url: String): Int {
        return localDatabase.databaseDao().deleteBookmark(url)
    }

    fun clearHistory(): Int {
        return localDatabase.databaseDao().clearHistory()
    }

    fun deleteAllBookmarks(): Int {
        return localDatabase.databaseDao().deleteAllBookmarks()
    }
}
