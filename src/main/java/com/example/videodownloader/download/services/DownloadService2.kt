/*
 * Runs each download intent in a foreground service: the download itself runs on a background
 * coroutine, while one shared notification and the database repository reflect its state.
 * onStartCommand creates the channel, goes foreground with a 0% notification, then launches
 * DownloadService2OnHandleIntentClosure1x1 with the intent and this service. When that coroutine
 * completes, the service calls stopSelf for that start. The internal members are the surface
 * available to that block: progress updates, chunk URLs, file naming, and the four terminal show*
 * methods. Every notification uses notificationId, so each one replaces the one before it; manager
 * and downloading are shared state across these calls.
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

class DownloadService2 : Service() {

    /**
     * Resolved lazily through Koin on first access, which happens inside the download flow rather
     * than at service creation.
     */
    val databaseRepository: DatabaseRepository by inject()
    /**
     * Set to true each time an intent is handled and back to false by each of the cancelled,
     * failed, paused and finished handlers.
     */
    internal var downloading = true
    /**
     * Cancelled in onDestroy, which also cancels any download coroutine still running when the
     * service is destroyed.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The order matters: createNotificationChannel assigns manager and, on O+, registers the
     * channel that startForeground's notification posts to. START_NOT_STICKY means the system does
     * not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showLog("Service onStartCommand")
        createNotificationChannel()
        startForeground(notificationId, getFirstNotification(intent))
        onHandleIntent(intent, startId)
        return START_NOT_STICKY
    }

    /**
     * With a null intent nothing is launched and only a log line is written. stopSelf(startId)
     * stops the service only if startId is the latest start. If starts 1 and 2 overlap, finishing
     * job 1 leaves the service running for job 2.
     */
    private fun onHandleIntent(intent: Intent?, startId: Int) {
        showLog("Service onHandleIntent")
        downloading = true
        val job = intent?.let {
            scope.launch(
                block = DownloadService2OnHandleIntentClosure1x1(it, this)
            ).invokeOnCompletion { stopSelf(startId) }
        }
        if (job == null) showLog("Service intent is null")
    }

    /**
     * Assigned only in createNotificationChannel, so any notify call before onStartCommand would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var manager: NotificationManager

    /**
     * The title comes from the "currentDownloadItem" parcelable extra on O+ and falls back to the
     * app name; below O the title is always the app name. From S onward a mutability flag is
     * mandatory for PendingIntent, hence FLAG_MUTABLE there and 0 below.
     */
    private fun getFirstNotification(intent: Intent?): Notification {
        val intentNotification = getLibraryIntent()
        val requestCode = 0
        val flags: Int
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        } else {
            flags = 0
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        }

        val name = intent?.getParcelableExtra<DownloadQueue>("currentDownloadItem")?.name
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(name ?: getString(R.string.app_name))
                .setContentText("Downloading 0%")
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Downloading 0%")
                .setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .build()
        }
    }

    /**
     * Persists progress to the repository before posting, so the stored state is updated even if
     * building the notification fails. The percentage compares the bytes currently on disk with
     * item.size. Below O the title stays the app name instead of fileName.
     */
    internal fun showProgressNotification(fileName: String, downloadedFile: File, item: DownloadQueue) {
        databaseRepository.updateProgress(item.downloadUrl, downloadedFile)
        val intentNotification = getLibraryIntent()
        val requestCode = 0
        val flags: Int
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        } else {
            flags = 0
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        }
        val progress = getFormattedPercentage(downloadedFile.length(), item.size)
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(fileName)
                .setContentText("Downloading $progress%")
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent)
                .setVibrate(LongArray(1) { 0L })
                .build()
        } else {
            NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.app_icon)
                .setContentText("Downloading $progress%")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setVibrate(LongArray(1) { 0L })
                .setAutoCancel(false)
                .build()
        }
        manager.notify(notificationId, notification)
    }

    /**
     * Posts a final status line over the progress notification; unlike the progress version, it
     * uses fileName as the title on every API level.
     */
    private fun showOtherNotification(fileName: String, notificationTitle: String) {
        val intentNotification = getLibraryIntent()
        val requestCode = 0
        val flags: Int
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        } else {
            flags = 0
            pendingIntent =
                PendingIntent.getActivity(this, requestCode, intentNotification, flags)
        }
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(fileName)
                .setContentText(notificationTitle)
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            NotificationCompat.Builder(this)
                .setContentTitle(fileName)
                .setContentText(notificationTitle)
                .setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .build()
        }
        manager.notify(notificationId, notification)
    }

    /**
     * IMPORTANCE_LOW keeps frequent progress updates silent. Below O only manager is fetched,
     * because channels do not exist there.
     */
    private fun createNotificationChannel() {
        manager = ContextCompat.getSystemService(this, NotificationManager::class.java) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannelId, "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            manager.createNotificationChannel(channel)
        }
    }

    // Fragmented URLs carry a "FRAGMENT" placeholder that is swapped for the next fragment index
    internal fun getNextChunk(currentChunk: Long, finalItem: DownloadQueue): String =
        Regex("FRAGMENT").replace(finalItem.downloadUrl, "frag(${currentChunk + 1L})")

    /**
     * Deletes the partial file and swallows any delete exception, so the repository cleanup and
     * notification still happen. No toast is shown. stopForeground(false) leaves the final
     * notification visible after foreground ends.
     */
    internal fun showDownloadCancelled(
        from: Int,
        reason: String,
        finalItem: DownloadQueue,
        file: File
    ) {
        showLog("Download cancelled because $reason from $from")
        try {
            file.delete()
        } catch (_: Exception) {
        }
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        downloading = false
        val name = finalItem.name
        val text = getString(R.string.downloading_cancelled)
        showOtherNotification(name, text)
        stopForeground(false)
    }

    /**
     * Removes the in-progress record but leaves the file on disk. The toast is posted on Main
     * because this runs on the Default dispatcher.
     */
    internal suspend fun showDownloadFailed(
        from: Int,
        reason: String,
        finalItem: DownloadQueue
    ) {
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService2, R.string.downloading_failed)
        }
        showLog("Download failed because $reason from $from name")
        downloading = false
        val name = finalItem.name
        val text = getString(R.string.downloading_failed)
        showOtherNotification(name, text)
        stopForeground(false)
    }

    /**
     * Touches neither the repository nor the file, so the in-progress record and the partial data
     * remain as they are.
     */
    internal suspend fun showDownloadPaused(
        from: Int,
        reason: String,
        finalItem: DownloadQueue
    ) {
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService2, R.string.downloading_paused)
        }
        showLog("Download paused because $reason from $from name")
        downloading = false
        val name = finalItem.name
        val text = getString(R.string.downloading_paused)
        showOtherNotification(name, text)
        stopForeground(false)
    }

    /**
     * Inserts the completed record before removing the in-progress one, so the item is never
     * missing from both tables between the two calls. Id 0 is passed as the first
     * CompletedDownloads field.
     */
    internal suspend fun showDownloadFinished(
        from: Int,
        reason: String,
        finalItem: DownloadQueue,
        file: File
    ) {
        showLog("Download finished because $reason from $from")
        withContext(Dispatchers.Main) {
            showToast(this@DownloadService2, R.string.downloading_finished)
        }
        databaseRepository.apply {
            insertItemInCompleted(
                CompletedDownloads(
                    0,
                    finalItem.downloadUrl,
                    finalItem.name,
                    finalItem.contentType,
                    finalItem.size,
                    finalItem.website,
                    finalItem.quality,
                    file.absolutePath
                )
            )
            cancelInProgress(finalItem.downloadUrl)
        }
        downloading = false
        val name = finalItem.name
        val text = getString(R.string.downloading_finished)
        showOtherNotification(name, text)
        stopForeground(false)
    }

    /**
     * Keeps only letters, digits and spaces in the name, then appends quality and contentType. For
     * example, "My: Video!" with "720p" and "mp4" becomes "My Video 720p.mp4". Items whose names
     * differ only in punctuation map to the same file.
     */
    internal fun getVideoFile(
        finalItem: DownloadQueue,
        videoDir: File
    ): File {
        var changeableName = finalItem.name
        try {
            changeableName = changeableName.filter { it.isLetterOrDigit() || it == ' ' }
        } catch (_: Exception) {
        }
        val resolution = finalItem.quality
        return File(videoDir, "$changeableName $resolution.${finalItem.contentType}")
    }

    internal fun showLog(msg: String) {
        showLogMessage("downloadFlow", msg)
    }

    /**
     * Cancellation comes after super.onDestroy(); after this point scope rejects no launches but
     * starts cancelled coroutines.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        showLog("Service destroyed")
    }

    /**
     * Only logs; removing the task does not stop the service or its download.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        showLog("Service destroyed")
    }

    /**
     * The same target, request code 0 and flags are used everywhere, so all notifications resolve
     * to the same PendingIntent that opens MainActivity.
     */
    private fun getLibraryIntent(): Intent =
        Intent(this, MainActivity::class.java)

}
