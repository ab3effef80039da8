/*
 * Names the string keys used for network types and download states, and gives helpers that gate
 * and start a download. startDownloading checks that the device is online and, if the wifi-only
 * preference is set, rejects a cellular link found by getConnectionType. It then picks one of
 * three service intents held on MyApp.instance by number, attaches the queue item, and starts that
 * service. getDownloadAd builds a CompletedDownloads entry whose text fields all hold completedAd,
 * with zeros for its numbers.
 */
package com.example.videodownloader.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.example.videodownloader.R
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.utils.MySharedPreferences
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.showLogMessage
import com.example.videodownloader.utils.showToast

const val actionOpenLink = "actionOpenLink"
const val completedAd = "completedAd7265gt2"
const val networkCell = "networkCell"
const val networkUnknown = "networkUnknown"
const val networkVpn = "networkVpn"
const val networkWifi = "networkWifi"
const val statusCancelled = "statusCancelled"
const val statusPause = "statusPause"
const val statusProgress = "statusProgress"

//shared prefs
fun downloadWithWifi(context: Context): Boolean {
    return MySharedPreferences(context).getDownloadWithWifi()
}

fun getDownloadAd(): CompletedDownloads {
    return CompletedDownloads(
        0, completedAd, completedAd, completedAd, 0L,
        completedAd, completedAd, completedAd
    )
}

fun startDownloading(
    context: Context, queue: DownloadQueue,
    service: Int, moveToProgress: (() -> Unit)? = null
) {
    // start is cleared when the device is offline, or when wifi-only is set and the link is
    // cellular. VPN and unknown links pass.
    var start = true
    //check internet connection and settings
    if (isOnline(context)) {
        if (downloadWithWifi(context) && getConnectionType(context) == networkCell) {
            start = false
            showToast(context, R.string.no_wifi_found)
        }
    } else {
        start = false
        showToast(context, R.string.no_internet)
    }
    if (start) {
        var downloadService: ComponentName? = null
        // Values 1 to 3 pick a service intent. Any other number gives null, so nothing starts.
        val downloadServiceIntent: Intent? = when (service) {
            1 -> {
                showLogMessage("downloadFlow", "trying download service 1")
                MyApp.instance?.downloadService1
            }
            2 -> {
                MyApp.instance?.downloadService2
            }
            3 -> {
                MyApp.instance?.downloadService3
            }
            else -> {
                null
            }
        }
        downloadServiceIntent?.let {
            // The started service must read the queue under this same key.
            it.putExtra("currentDownloadItem", queue)
            // moveToProgress runs only when an intent exists, and before the service is started.
            moveToProgress?.invoke()
            // Android O and later need startForegroundService for this start, and the service must
            // then call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showLogMessage("downloadFlow", "starting service ")
                downloadService = MyApp.instance?.startForegroundService(it)
            } else {
                downloadService = MyApp.instance?.startService(it)
            }
        }
        // downloadService stays null when there is no intent, MyApp.instance is null, or the start
        // returns null. The user sees no toast in any of these cases.
        if (downloadService == null) {
            showLogMessage(
                "downloadFlow", context.getString(R.string.maximum_downloads_reached)
            )
        }
    }
}

fun getConnectionType(context: Context): String {
    var result: String = networkUnknown // one of networkWifi, networkCell, networkVpn or networkUnknown
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        cm?.run {
            // With no active network or no capabilities, result stays networkUnknown.
            cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        result = networkWifi
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        result = networkCell
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        result = networkVpn
                    }
                }
            }
        }
    } else {
        cm?.run {
            // Older releases use the type of the active NetworkInfo. Any other type keeps
            // networkUnknown.
            cm.activeNetworkInfo?.run {
                when (this.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        result = networkWifi
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        result = networkCell
                    }
                    ConnectivityManager.TYPE_VPN -> {
                        result = networkVpn
                    }
                }
            }
        }
    }
    return result
}
