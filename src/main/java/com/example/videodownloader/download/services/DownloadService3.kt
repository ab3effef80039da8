/*
 * Runs video downloads as a foreground service. Each start command assigns the notification
 * manager, creates the channel, goes foreground with a starting notification, and then launches
 * the download work for the intent on a background coroutine scope. When that coroutine completes,
 * the service stops for that start ID. The public helpers build output files and fragment URLs,
 * post progress, and end a download as finished, failed, paused or cancelled. Every notification
 * shares notificationId, so each one replaces the one before it.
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

class DownloadService3: Service()
{
    /**
     * Assigned only in createNotificationChannel, which onStartCommand calls first, so posting a
     * notification before any start command would throw.
     */
    private lateinit var manager: NotificationManager
    /**
     * Set true each time an intent is handled, and cleared by every end-state method below.
     */
    var downloading = true
    /**
     * Runs downloads off the main thread; onDestroy cancels it, which also cancels any download
     * still running.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    val databaseRepository: DatabaseRepository by inject()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showLog("Service onStartCommand")

        createNotificationChannel()
        // Going foreground before the work launches keeps the service foreground for the whole
        // download.
        startForeground(notificationId, getFirstNotification(intent))
        onHandleIntent(intent, startId)
        // START_NOT_STICKY means the system will not recreate the service after killing it, so
        // this code does not resume an interrupted download.
        return START_NOT_STICKY
    }


    /**
     * Saves progress for the item's URL, then replaces the foreground notification with the
     * percentage computed from the bytes written so far against the expected total.
     */
    fun showProgressNotification(name: String? , outputFile:File , item : DownloadQueue) {

        databaseRepository.updateProgress(item.downloadUrl,outputFile)

        val notificationIntent = getLibraryIntent()

        var contentIntent: PendingIntent? = null

        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        // outputFile.length() is the number of bytes on disk now, and item.size is the expected
        // total.
        val result = getFormattedPercentage(outputFile.length(), item.size)

        val notification:Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(name)
                .setContentText("Downloading $result%")
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(contentIntent)
                .setVibrate(LongArray(1) { index -> 0 })
                .build()
        } else {
            // Before Android O, the title is the app name rather than the item name.
            notification = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.app_icon)
                .setContentText("Downloading $result%")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setVibrate(LongArray(1) { index -> 0 })
                .setAutoCancel(false)
                .build()
        }

        manager.notify(notificationId, notification)

    }
    // Post a notification indicating whether a task is finished or not
    private fun showOtherNotification(name: String?, text: String) {

        var contentIntent: PendingIntent? = null
        val notificationIntent = getLibraryIntent()
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        val notification: Notification
        notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(name)
                .setContentText(text)
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(contentIntent)
                .build()
        } else {
            NotificationCompat.Builder(this)
                .setContentTitle(name)
                .setContentText(text)
                .setSmallIcon(R.drawable.app_icon)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .build()
        }
        // After an end state calls stopForeground(false), this notification stays visible under
        // the same ID.
        manager.notify(notificationId, notification)
    }

    /**
     * Must run before any notify call because it assigns manager. Channels only exist on Android O
     * and later.
     */
    private fun createNotificationChannel() {
        manager =
            ContextCompat.getSystemService(
                this,
                NotificationManager::class.java
            ) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Foreground Service Channel"
            val channel = NotificationChannel(
                notificationChannelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            manager.createNotificationChannel(channel)
        }
    }

    // Post a notification indicating that the process is about to start
    private fun getFirstNotification(intent: Intent?): Notification {


        var contentIntent: PendingIntent? = null
        val notificationIntent = getLibraryIntent()
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        // Falls back to the app name when the intent is null or lacks the "currentDownloadItem"
        // extra.
        var name = getString(R.string.app_name)
        val finalItem = intent?.getParcelableExtra<DownloadQueue>("currentDownloadItem")
        if(finalItem!=null)
        {
            name = finalItem.name
        }

        val notification:Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(name)
                .setContentText("Downloading ${0}%")
                .setSmallIcon(R.drawable.app_icon)
                .setContentIntent(contentIntent)
                .build()

        } else {
            notification = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.app_icon)
                .setContentText("Downloading ${0}%")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .build()
        }
        return notification
    }

    private fun getLibraryIntent(): Intent {
        return Intent(this, MainActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        showLog("Service destroyed")
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        showLog("Service destroyed")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    fun showLog(text: String)
    {
        showLogMessage("downloadFlow" , text)
    }

    /**
     * stopSelf(startId) runs when the coroutine completes, even if it was cancelled or threw. It
     * only stops the service if no newer start ID has arrived, so a later download keeps the
     * service alive. With a null intent nothing is launched and stopSelf is not called.
     */
    private fun onHandleIntent(intent: Intent?, startId: Int) {
        showLog("Service onHandleIntent")
        downloading = true
        intent?.let {
            scope.launch(
                block = DownloadService3OnHandleIntentClosure1x1(it, this@DownloadService3)
            ).invokeOnCompletion { stopSelf(startId) }
        }?: run{
            showLog("Service intent is null")
        }
    }

    /**
     * Keeps only letters, digits and spaces in the name. For example, "My:Clip!" with quality
     * "720p" and type "mp4" becomes "MyClip 720p.mp4".
     */
    fun getVideoFile(finalItem: DownloadQueue, mediaStorageDir: File?): File {
        var name = finalItem.name
        try {
            name = name.filter { it.isLetterOrDigit() || it == ' ' }
        } catch (e: Exception) {
            // not a crash
        }
        return File(mediaStorageDir, name + " " + finalItem.quality + "." + finalItem.contentType)
    }

    // Builds the URL of the fragment following the given one
    fun getNextChunk(fragNo: Long, finalItem: DownloadQueue): String {
        // Replaces every "FRAGMENT" in the item's URL, so fragNo 4 yields "frag(5)". The item's
        // URL is never changed, so fragNo alone picks the fragment.
        return finalItem.downloadUrl.replace(Regex("FRAGMENT"), "frag(${fragNo + 1})")
    }


    /**
     * The toast is shown on the main thread because Android toasts need a Looper thread.
     * stopForeground(false) leaves the failure notification in place after the service leaves
     * foreground.
     */
    suspend fun showDownloadFailed(from:Int,reason: String, finalItem: DownloadQueue) {
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        withContext(Dispatchers.Main) {
            this@DownloadService3.showToast(R.string.downloading_failed)
        }
        showLog("Download failed because $reason from $from name")
        downloading = false
        showOtherNotification(
            finalItem.name,
            getString(R.string.downloading_failed)
        )
        stopForeground(false)
    }

    /**
     * Unlike the failed, cancelled and finished paths, this path leaves the repository untouched,
     * so the in-progress record for the URL is kept.
     */
    suspend fun showDownloadPaused(from:Int,reason: String, finalItem: DownloadQueue) {
        withContext(Dispatchers.Main) {
            this@DownloadService3.showToast(R.string.downloading_paused)}
        showLog("Download paused because $reason from $from name")
        downloading = false
        showOtherNotification(
            finalItem.name,
            getString(R.string.downloading_paused)
        )
        stopForeground(false)
    }

    /**
     * This path is not a suspend function and shows no toast. Deleting the partial file comes
     * first, and any exception from the delete is ignored.
     */
    fun showDownloadCancelled(from:Int,reason: String, finalItem: DownloadQueue , output: File) {
        showLog("Download cancelled because $reason from $from")
        try{
            output.delete()
        } catch (e: Exception) {
        }
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        downloading = false
        showOtherNotification(finalItem.name, getString(R.string.downloading_cancelled))
        stopForeground(false)
    }

    suspend fun showDownloadFinished(from:Int, reason: String, finalItem: DownloadQueue , output: File) {
        showLog("Download finished because $reason from $from")
        withContext(Dispatchers.Main) {
            this@DownloadService3.showToast(R.string.downloading_finished)}
        // The completed record is inserted before cancelInProgress runs, and it stores the
        // absolute path of the output file.
        databaseRepository.insertItemInCompleted(
            CompletedDownloads(
                0,
                finalItem.downloadUrl,
                finalItem.name,
                finalItem.contentType,
                finalItem.size,
                finalItem.website,
                finalItem.quality,
                output.absolutePath
            )
        )
        databaseRepository.cancelInProgress(finalItem.downloadUrl)
        downloading = false
        showOtherNotification(
            finalItem.name,
            getString(R.string.downloading_finished)
        )
        stopForeground(false)
    }
}
