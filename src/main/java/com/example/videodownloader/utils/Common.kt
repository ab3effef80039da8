/*
 * Shared helpers used across the app. They hold the string keys, log tags and resource ids used by
 * screens and preferences, and check connectivity and the clipboard. They show toasts, log through
 * Timber, and run coroutine work on the Default dispatcher while returning the result on Main.
 * Volley GET and POST calls share one lazily built request queue, and Glide loads images. Other
 * helpers format download progress, handle the soft keyboard, and open feedback and market
 * intents. Many helpers exist twice, as a plain function taking a Context and as a Context
 * extension with its own @JvmName so Java callers see distinct static names.
 */
package com.example.videodownloader.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.format.DateUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.videodownloader.R
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.main.MyApp
import com.google.android.exoplayer2.MediaItem
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

const val typeMp4 = "mp4"
const val REMOTE = "REMOTE"
const val downloadsTitle = "Downloads"
const val progressTitle = "Progress"
const val trendingTitle = "Trending"
const val homeTitle = "Home"
const val playerTitle = "Player"


const val alreadyRatedKey = "alreadyRated"
const val downloadWithWifiKey = "downloadWithWifi"

const val fromActivityKey = "fromActivity"
const val homepageKey = "homepage"
const val adHomeOptionsKey = "adHomeOptionsKey"
const val listLayoutKey = "listLayoutKey"
const val alreadySeenKey = "alreadySeenKey"


const val currentDownloadItem = "currentDownloadItem"
const val whatsappCopyTag = "whatsappCopyTag"
/**
 * Tags passed to showLogMessage; volleyApiTag is the one that showVolleyMessage uses.
 */
const val volleyApiTag = "volley1"
const val detectFromWebTag = "detectFlow1"
const val detectFromCopyTag = "detectFlow2"
const val downloadFlowTag = "downloadFlow"
const val notificationId = 333
const val notificationChannelId = "downloadId"

const val mainPreferences = "mainPreferences"


const val keyDatabase = "MainFileDatabase"

@JvmField
val defaultPlaceholder = R.drawable.default_placeholder
@JvmField
val defaultPlaceholderGrid = R.drawable.default_placeholder2

/**
 * On API 23 and above only Wi-Fi or cellular transport on the active network counts as online, so
 * an active network with neither transport, such as Ethernet, returns false. Older versions fall
 * back to NetworkInfo.isConnected. Neither branch checks that the internet is actually reachable.
 */
fun isOnline(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val nw = cm.activeNetwork ?: return false
        val actNw = cm.getNetworkCapabilities(nw) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        val activeNetwork = cm.activeNetworkInfo ?: return false
        return activeNetwork.isConnected
    }
}


/**
 * Uses the passed manager if there is one, otherwise the system clipboard service. Returns text
 * only when the primary clip is described as plain text or HTML, and null in every other case.
 */
fun Context.getFromClipboard(clipboard: ClipboardManager? = null): String? {
    val mClipboardManager = clipboard ?: this
        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

    mClipboardManager?.let { clipboardManager ->
        if (!clipboardManager.hasPrimaryClip()) {
            return null
        } else {
            val clipDescription = clipboardManager.primaryClipDescription
            if (clipDescription != null) {
                if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || clipDescription.hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_HTML
                    )
                ) {
                    // Only the first clip item is read.
                    return clipboardManager.primaryClip?.getItemAt(0)?.text.toString()
                }
            }
        }
    }

    return null
}


fun showToast(context: Context, message: String){
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

fun showToast(context: Context, messageResId: Int){
    Toast.makeText(context, context.resources.getString(messageResId), Toast.LENGTH_LONG).show()
}


/**
 * The extension and the top-level overload would compile to the same static showToast(Context,
 * String) signature, so the extension needs a different JVM name.
 */
@JvmName("showToastOn") fun Context.showToast(message: String) = showToast(this, message)

@JvmName("showToastOn") fun Context.showToast(messageResId: Int) = showToast(this, messageResId)

@JvmName("isOnlineOn") fun Context.isOnline() = isOnline(this)

/**
 * A debugId of 3 gives the tag "myFlow3"; null gives "myFlow".
 */
fun showCommonLog(message: String, debugId: Int? = null){
    val debugTag = if (debugId != null) "myFlow$debugId" else "myFlow"
    showLogMessage(debugTag, message)
}

fun showLogMessage(tag: String, message: String){
    Timber.tag(tag).d(message)
}


/**
 * Root of the app-specific external files directory. It is null when MyApp.instance is null or
 * external storage is unavailable.
 */
fun prepareTargetDirectory(): File?{
    return MyApp.instance?.getExternalFilesDir(null)
}


/**
 * Forced to Default thread and return data back to Main thread
 */
fun <T> defaultThenMain(work: suspend () -> T, callback: (T) -> Unit): Job {
    // The outer coroutine runs on Main, awaits the async work on Default, then calls callback on
    // Main. The async lives in its own unrelated scope, so cancelling the returned Job stops the
    // callback but not the work. An exception from work is rethrown by await, and callback is then
    // skipped.
    return CoroutineScope(Dispatchers.Main).launch {
        val deferred = CoroutineScope(Dispatchers.Default).async {
            work.invoke()
        }
        callback(deferred.await())
    }
}

fun showVolleyMessage(message: String){
    showLogMessage(volleyApiTag, message)
}

/**
 * Built once by requestQueue from the application context, so the cached queue does not keep an
 * Activity alive. Access goes through the synchronized getter.
 */
private var volleyQueue: RequestQueue? = null

// The one request queue (and its dispatcher threads) that the simple GET and POST helpers share
@Synchronized
private fun requestQueue(context: Context): RequestQueue =
    volleyQueue ?: Volley.newRequestQueue(context.applicationContext).also { volleyQueue = it }


/**
 * When offline, onResponse(false, no_internet text) is called synchronously and nothing is queued.
 * Otherwise Volley invokes onResponse later with the body, or with VolleyError.toString() on
 * failure. An exception while building the request is only printed, and onResponse is never
 * called.
 */
fun simpleVolleyGet(context: Context, url: String, onResponse: (isSuccess: Boolean, data: String) -> Unit) {
    try {

        showVolleyMessage("Url $url")

        if(!isOnline(context)) {
            val noInternet = context.getString(R.string.no_internet)
            showVolleyMessage(noInternet)
            onResponse.invoke(false, noInternet)
            return
        }

        val queue = requestQueue(context)
        val sr = StringRequest(
            Request.Method.GET, url,
            {
                showVolleyMessage("success $it")
                onResponse.invoke(true, it)
            },
            {
                showVolleyMessage("fail $it")
                onResponse.invoke(false, it.toString())
            })

        queue.add(sr)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

}

@JvmName("simpleVolleyGetOn") fun Context.simpleVolleyGet(url: String, onResponse: (isSuccess: Boolean, data: String) -> Unit) =
    simpleVolleyGet(this, url, onResponse)

/**
 * The argument named query is forwarded as the raw request body.
 */
@JvmName("simpleVolleyPostOn") fun Context.simpleVolleyPost(url: String, query: String, onResponse: (isSuccess: Boolean, data: String) -> Unit) =
    simpleVolleyPost(this, url, query, onResponse)

/**
 * Unlike the GET helper, there is no connectivity check, so being offline surfaces through the
 * error listener.
 */
fun simpleVolleyPost(context: Context, url: String, requestBody: String, onResponse: (isSuccess: Boolean, data: String) -> Unit) {
    try {

        showVolleyMessage("Url $url")


        val queue = requestQueue(context)


        // Request a string response from the provided URL.
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            {
                showVolleyMessage("success $it")
                onResponse.invoke(true, it)
            }, {
                showVolleyMessage("fail $it")
                onResponse.invoke(false, it.toString())
            }) {
            // Encodes the body in the platform default charset. The content type stays
            // StringRequest's default, form-urlencoded.
            override fun getBody(): ByteArray {
                return requestBody.toByteArray(Charset.defaultCharset())
            }
        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

}


/**
 * With a placeholder, the let branch loads the image and returns Glide's non-null target, which
 * skips the second block. With null, let yields null and the image loads without a placeholder.
 * Both paths center-crop.
 */
fun Context.loadImage(thumbnail: String, imageView: ImageView, placeHolder: Int? = null) {
    val placeholderTarget = placeHolder?.let {
        Glide.with(this)
            .load(thumbnail)
            .placeholder(it)
            .apply(RequestOptions().transform(CenterCrop()))
            .into(imageView)
    }

    if(placeholderTarget == null){
        Glide.with(this)
            .load(thumbnail)
            .apply(RequestOptions().transform(CenterCrop()))
            .into(imageView)
    }
}

@JvmName("loadImageOn") fun loadImage(context: Context, thumbnail: String, imageView: ImageView, placeHolder: Int? = null) =
    context.loadImage(thumbnail, imageView, placeHolder)

/**
 * 512 of 1024 gives "50.00". Anything above 99.99 is shown as "99.00", so a finished download
 * never reads 100. String.format uses the default locale, so the separator may be a comma. A
 * totalSize of 0 gives Infinity, which is capped to "99.00", unless sizeDownloaded is also 0,
 * which gives NaN.
 */
fun getFormattedPercentage(sizeDownloaded: Long, totalSize: Long): String {
    var percentage = sizeDownloaded * 100.0 / totalSize
    if (percentage > 99.99) percentage = 99.00
    return String.format("%.2f", percentage)
}

/**
 * Truncates toward zero: 999/1000 gives 99.9, then 99; 1000/1000 gives 100, which is capped to 99.
 */
fun getIntPercent(sizeDownloaded: Long, totalSize: Long): Int {
    var percentage = sizeDownloaded * 100.0 / totalSize
    if (percentage > 99.99) percentage = 99.00
    return percentage.toInt()
}

/**
 * Plain process-wide flag with no synchronization; it starts false in each new process.
 */
var isInterstitialAdOnScreen = false


/**
 * Expects a window token, such as a view's. Any exception from the input method manager is
 * swallowed.
 */
fun Activity.hideKeyboard(token: IBinder) {
    val imm: InputMethodManager =
        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        imm.hideSoftInputFromWindow(token, 0)
    } catch (ex: Exception) {
    }

}

val Fragment.lifecycleActivity: FragmentActivity? get() = activity

/**
 * The property getter already compiles to getLifecycleActivity(Fragment), so this function needs
 * another JVM name. Both return null while the fragment is detached.
 */
@JvmName("lifecycleActivityOf")
fun Fragment.getLifecycleActivity() = activity

fun EditText.focusOnField(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        // toggleSoftInput shows the keyboard if it is hidden but hides it if it is already shown.
        // Focus is requested afterwards either way.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        this.requestFocus()
    } catch (ex: Exception) {

    }

}


/**
 * 45 gives "45" with no colon, 75 gives "1:15", and 3725 gives "1:02:05".
 */
fun formatDuration(seconds: Long): String {
    return if (seconds < 60) seconds.toString() else DateUtils.formatElapsedTime(seconds)
}


/**
 * The filePath string is parsed as a URI unchanged, and the MIME type is set to the video
 * wildcard.
 */
fun getExoItem(item: ItemModel): MediaItem {
    return MediaItem.Builder()
        .setUri(getUriPath(item.filePath))
        .setMimeType("video/*")
        .build()
}


fun getUriPath(existingUri: String): Uri {
    return Uri.parse(existingUri)
}

fun Context.startNewActivity(activityName: Class<*>){
    startActivity(Intent(this, activityName))
}

@JvmName("startNewActivityOn") fun startNewActivity(context: Context, activityName: Class<*>) = context.startNewActivity(activityName)

/**
 * Builds a send intent with a fixed recipient, a subject made from the app name, and a body text.
 * setPackage limits it to one mail app's package, and the intent is shown through a chooser.
 */
fun Activity.goToFeedback() {
    val i = Intent(Intent.ACTION_SEND)
    i.putExtra(
        Intent.EXTRA_EMAIL,
        arrayOf("feedback@apps.example")
    )
    i.putExtra(
        Intent.EXTRA_SUBJECT,
        resources.getString(R.string.app_name) + " Feedback"
    )
    i.putExtra(Intent.EXTRA_TEXT, "Write your feedback here...")
    i.type = "text/html"
    i.setPackage("com.google.android.gm")
    startActivity(Intent.createChooser(i, "Send mail"))
}

/**
 * Opens the market details page for this app's own package. If no activity can handle the URI, a
 * toast is shown instead.
 */
fun Activity.launchMarket() {
    val uri = Uri.parse("market://details?id=" + packageName)
    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(myAppLinkToMarket)
    } catch (e: ActivityNotFoundException) {
        showToast(this, R.string.no_activity_found)
    }
}
