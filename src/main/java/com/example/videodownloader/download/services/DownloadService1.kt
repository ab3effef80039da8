/*
 * Runs downloads as a foreground Android service and reports their progress and outcome through
 * one notification and the database repository. onStartCommand creates the channel, promotes the
 * service to foreground with a 0% notification, then launches
 * DownloadService1OnHandleIntentClosure1x1 on a Default-dispatcher scope, handing it the intent
 * and this service. showProgressNotification stores progress and redraws the notification, and the
 * failed, paused, finished and cancelled methods record the outcome, clear the downloading flag
 * and leave a final notification while leaving foreground state. Every notification reuses
 * notificationId, so each replaces the previous one.
 */
package com.example.videodownloader.download.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder
import androidx.core.content.ContextCompat
import com.example.videodownloader.R
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.utils.getFormattedPercentage
import com.example.videodownloader.utils.notificationChannelId
import com.example.videodownloader.utils.notificationId
import com.example.videodownloader.utils.showLogMessage
import com.example.videodownloader.utils.showToast
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class DownloadService1 : Service() {

    /**
     * Assigned in createNotificationChannel, which onStartCommand calls before anything can
     * notify; calling a show method before the first start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manager: NotificationManager
    val databaseRepository by inject<DatabaseRepository>()
    /**
     * One flag for the whole service: set true whenever an intent is handled and false by each
     * outcome method, so a new start resets it regardless of earlier downloads.
     */
    var downloading = true
    /**
     * Cancelled in onDestroy, which also cancels every download still running in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showLog("Service onStartCommand")

        createNotificationChannel()
        // Called on every start, before the work is launched, with a 0% notification built from
        // the intent.
        startForeground(notificationId, getFirstNotification(intent))
        onHandleIntent(intent, startId)

        // If the process is killed, the system does not recreate the service until a new start
        // arrives.
        return START_NOT_STICKY
    }

    private fun getFirstNotification(intent: Intent?): Notification {
        val notificationIntent = getLibraryIntent()

        // API 31 and above require a mutability flag, so the immutable flag is used there and 0
        // below.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        // Falls back to the app name when the intent carries no "currentDownloadItem" parcel.
        var name = getString(R.string.app_name)
        val currentDownloadItem =
            intent?.getParcelableExtra<DownloadQueue>("currentDownloadItem")
        if (currentDownloadItem != null) {
            name = currentDownloadItem.name
        }

        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Builder(this, notificationChannelId).setContentTitle(name)
                .setContentText("Downloading 0%").setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent).build()
        } else {
            // The pre-O branch always titles with the app name, ignoring the item name read above.
            notification = Builder(this).setContentTitle(getString(R.string.app_name))
                .setContentText("Downloading 0%").setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(pendingIntent)
                .setAutoCancel(false).build()
        }
        return notification
    }

    fun showProgressNotification(
        fileName: String,
        downloadedFile: File,
        finalItem: DownloadQueue
    ) {
        // Progress is stored by downloadUrl before the notification is drawn, so the database is
        // updated even when notifying fails.
        databaseRepository.updateProgress(finalItem.downloadUrl, downloadedFile)
        val notificationIntent = getLibraryIntent()
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }
        // Compares bytes already on disk with finalItem.size, so 512 of 2048 bytes is a quarter;
        // the formatting, and the result when size is 0, come from getFormattedPercentage.
        val percentage = getFormattedPercentage(downloadedFile.length(), finalItem.size)

        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Builder(this, notificationChannelId).setContentTitle(fileName)
                .setContentText("Downloading " + percentage + "%").setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent).setVibrate(longArrayOf(0L)).build()
        } else {
            notification =
                Builder(this).setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.app_icon)
                    .setContentText("Downloading " + percentage + "%")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent).setVibrate(longArrayOf(0L))
                    .setAutoCancel(false).build()
        }
        // Same id as the foreground notification, so this updates it in place.
        manager.notify(notificationId, notification)
    }

    private fun showOtherNotification(fileName: String, notificationTitle: String) {
        val notificationIntent = getLibraryIntent()
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Builder(this, notificationChannelId).setContentTitle(fileName)
                .setContentText(notificationTitle).setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent).build()
        } else {
            notification = Builder(this).setContentTitle(fileName).setContentText(notificationTitle)
                .setSmallIcon(R.drawable.app_icon).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent).setAutoCancel(false).build()
        }
        // Replaces the progress notification rather than adding a second one.
        manager.notify(notificationId, notification)
    }

    private fun createNotificationChannel() {
        // Reassigned on every start; each later show method depends on it.
        manager = ContextCompat.getSystemService(this, NotificationManager::class.java) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with the same id is allowed, and an existing channel keeps
            // its importance.
            val serviceChannel = NotificationChannel(
                notificationChannelId, "Foreground Service Channel", NotificationManager.IMPORTANCE_LOW
            )
            manager.createNotificationChannel(serviceChannel)
        }
    }

    private fun onHandleIntent(intent: Intent?, startId: Int) {
        showLog("Service onHandleIntent")
        downloading = true
        // With a null intent nothing is launched and stopSelf is not called for this startId.
        intent?.let {
            // The completion handler runs on success, failure or cancellation; stopSelf(startId)
            // stops only if startId is the most recent start, so an older job finishing does not
            // end a newer one.
            scope.launch(
                block = DownloadService1OnHandleIntentClosure1x1(it, this@DownloadService1)
            ).invokeOnCompletion { stopSelf(startId) }
        } ?: showLog("Service intent is null")
    }

    fun getVideoFile(finalItem: DownloadQueue, downloadDirectory: File): File {
        var finalVideoName = finalItem.name
        try {
            // Keeps only letters, digits and spaces, so "My: Video!" becomes "My Video".
            finalVideoName = finalVideoName.filter { it.isLetterOrDigit() || it == ' ' }
        } catch (ignored: Exception) {
        }
        // For name "My Video", quality "720p" and contentType "mp4" this gives "My Video 720p.mp4"
        // inside downloadDirectory.
        return File(downloadDirectory, finalVideoName + " " + finalItem.quality + "." + finalItem.contentType)
    }

    fun getNextChunk(nextChunk: Long, finalItem: DownloadQueue): String {
        // Every "FRAGMENT" in the URL is replaced with a one-based index, so nextChunk 0 yields
        // "frag(1)".
        return finalItem.downloadUrl.replace(Regex("FRAGMENT"), "frag(${nextChunk + 1})")
    }

    suspend fun showDownloadFailed(
        statusCode: Int,
        errorMessage: String,
        finalItem: DownloadQueue
    ) {
        // Removes the in-progress record before the user is told.
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        // Toasts must be shown from the main thread, so only this step switches dispatcher.
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService1, R.string.downloading_failed)
        }
        showLog("Download failed because $errorMessage from $statusCode name")
        downloading = false
        showOtherNotification(finalItem.name, getString(R.string.downloading_failed))
        // Passing false drops foreground state but keeps the failure notification visible; the
        // service itself stops through the completion handler in onHandleIntent.
        stopForeground(false)
    }

    suspend fun showDownloadPaused(
        statusCode: Int,
        errorMessage: String,
        finalItem: DownloadQueue
    ) {
        // Unlike the other outcomes, pausing leaves the in-progress database record in place.
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService1, R.string.downloading_paused)
        }
        showLog("Download paused because $errorMessage from $statusCode name")
        downloading = false
        showOtherNotification(finalItem.name, getString(R.string.downloading_paused))
        stopForeground(false)
    }

    suspend fun showDownloadFinished(statusCode: Int,
                                     errorMessage: String,
                                     finalItem: DownloadQueue, downloadDirectory: File) {

        showLog("Download finished because $errorMessage from $statusCode")
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService1, R.string.downloading_finished)
        }
        // filePath is the absolute path of downloadDirectory, not of the video file built by
        // getVideoFile.
        databaseRepository.insertItemInCompleted(
            CompletedDownloads(
                id = 0,
                downloadUrl = finalItem.downloadUrl,
                name = finalItem.name,
                contentType = finalItem.contentType,
                size = finalItem.size,
                website = finalItem.website,
                quality = finalItem.quality,
                filePath = downloadDirectory.absolutePath
            )
        )
        // The completed entry is inserted before the in-progress record is removed.
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        downloading = false
        showOtherNotification(finalItem.name, getString(R.string.downloading_finished))
        stopForeground(false)
    }

    /**
     * Not a suspend function and shows no toast, unlike the failed, paused and finished paths.
     */
    fun showDownloadCancelled(statusCode: Int, errorMessage: String,
                              finalItem: DownloadQueue, downloadDirectory: File) {
        showLog("Download cancelled because $errorMessage from $statusCode")
        try {
            // Deletes whatever path is passed; File.delete returns false rather than throwing for
            // a missing path or non-empty directory, so the catch only covers exceptions such as
            // SecurityException.
            downloadDirectory.delete()
        } catch (ignored: Exception) {
        }
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        downloading = false
        showOtherNotification(finalItem.name, getString(R.string.downloading_cancelled))
        stopForeground(false)
    }


    fun showLog(message: String) {
        showLogMessage("downloadFlow", message)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope triggers each job's completion handler, which calls stopSelf.
        scope.cancel()
        showLog("Service destroyed")
    }

    /**
     * Only logs; running downloads continue after the task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        showLog("Service destroyed")
    }

    /**
     * Every pending intent uses this intent with request code 0, so tapping any of the
     * notifications opens MainActivity.
     */
    private fun getLibraryIntent(): Intent {
        return Intent(this, MainActivity::class.java)
    }
}
