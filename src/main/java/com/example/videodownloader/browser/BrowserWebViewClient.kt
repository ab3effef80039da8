/*
 * Detects downloadable video links while a WebView browses and adds them to the download queue
 * held by databaseViewModel. For Dailymotion, Facebook, Instagram, Chingari and Likee pages,
 * onLoadResource screens resource URLs and runs one search at a time, holding further candidates
 * in reserveItems until the running search completes. For Vimeo, doUpdateVisitedHistory reads an
 * id from the new URL, fetches its config JSON and checks each progressive file's length before
 * queuing it. Every history update first clears the queue, reserved items and jobs, so results
 * belong to the page now shown.
 */
package com.example.videodownloader.browser

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.models.LoadingQueue
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.data.trending.TrendingVideoModel
import com.example.videodownloader.download.models.DailymotionModel
import com.example.videodownloader.download.models.VimeoModel
import com.example.videodownloader.utils.defaultThenMain
import com.example.videodownloader.utils.showLogMessage
import com.example.videodownloader.utils.simpleVolleyGet
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class BrowserWebViewClient(
    private val progressView: ProgressBar,
    internal val databaseViewModel: DatabaseViewModel,
    private val context: Context,
    internal var selectedSite: SiteModel,
    private val currentFragment: Fragment,
    internal val trendingVideoModel: TrendingVideoModel? = null
) : WebViewClient() {

    /**
     * True while a search job runs; onLoadResource reads it to choose between starting a search
     * and reserving the item, and only the search completion path or a history update sets it back
     * to false.
     */
    private var detectionStatus = false
    /**
     * Case-insensitive substrings that mark a resource URL as a possible video; the first match is
     * enough, and one URL is never queued twice by this loop.
     */
    private val videoUrls = arrayOf("mp4", "videoInfo", "embed", "googleusercontent")
    /**
     * Pending candidates found while a search was running, consumed first-in first-out by
     * searchNewVideo's completion block.
     */
    private val reserveItems = ArrayList<LoadingQueue>()

    private var currentJob: Job? = null
    /**
     * One size-probe job per Vimeo progressive file, kept so a later history update can cancel
     * probes still running for the previous page.
     */
    private val vimeoSizeJobs = ArrayList<Job>()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressView.visibility = View.VISIBLE
        showDetectLog("Page started ...")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressView.visibility = View.GONE
        showDetectLog("Page finished ..." + url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        if (view != null) {
            val page = view.url
            val pageTitle = view.title
            // Only these site kinds are screened per resource; Vimeo is handled once per page in
            // doUpdateVisitedHistory instead.
            if (selectedSite.isDailyMotionSite ||
                selectedSite.isFacebookSite ||
                selectedSite.isInstagramSite ||
                selectedSite.isChingariSite ||
                selectedSite.isLikeeSite
            ) {


                if (url != null) {
                    showDetectLog("Url not null , checking ..." + page + " , " + pageTitle + " , " + url)
                    val loadingQueue = LoadingQueue(url, pageTitle, selectedSite.url, page)
                    for (item in videoUrls) {
                        if (url.contains(item, true)) {
                            showDetectLog("Url might be Video ...")

                            if (!detectionStatus) {
                                showDetectLog("Searching First Time ...")
                                searchNewVideo(loadingQueue)
                            } else {
                                showDetectLog("Already Searching , Reserving ...")
                                reserveItems.add(loadingQueue)
                            }
                            // Stops after the first matching substring so a URL such as one
                            // containing both "embed" and "mp4" is searched or reserved just once.
                            break
                        }
                    }
                }
            }
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        showDetectLog("Previous detection cancel , clearing rows and starting new search")
        // Resets all detection state before anything else, so entries, reservations and pending
        // jobs from the previous page cannot add rows for the new one.
        databaseViewModel.clearDownloadQueue()
        reserveItems.clear()
        detectionStatus = false
        currentJob?.cancel()
        vimeoSizeJobs.forEach { it.cancel() }
        vimeoSizeJobs.clear()
        if (url != null) {
            // Runs before the Vimeo check because it may replace selectedSite with the fragment's
            // site for the new URL.
            updateSelectedSite(url)

            if (view != null) {
                if (selectedSite.isVimeoSite) {

                    val vimeoId = getVimeoId(url)
                    if (vimeoId != null) {
                        showDetectLog("vimeo id " + vimeoId)
                        // The request URL is vimeoBaseUrl, the id and vimeoConfig joined; the
                        // response must hold request.files.progressive as an array and a video
                        // object, otherwise the parse catch only logs.
                        context.simpleVolleyGet(vimeoBaseUrl + vimeoId + vimeoConfig) { success, response ->
                            if (success) {
                                showDetectLog("Vimeo api success " + response)
                                try {
                                    val jsonObj = JSONObject(response)
                                    val array = jsonObj.getJSONObject("request")
                                        .getJSONObject("files")
                                        .getJSONArray("progressive")

                                    val videoInfo = jsonObj.getJSONObject("video")


                                    for (i in 0 until array.length()) {

                                        val responseObj = array.getJSONObject(i)
                                        val vimeoModel = VimeoModel(responseObj, videoInfo)

                                        // Shared by the two blocks given to defaultThenMain: the
                                        // first writes the measured length, the second reads it,
                                        // and it stays 0 if opening the connection throws.
                                        var videoSize = 0L
                                        vimeoSizeJobs += defaultThenMain({
                                            try {
                                                val url = URL(vimeoModel.downloadUrl)
                                                val con = url.openConnection()
                                                // URLConnection reports -1 when the length is
                                                // unknown, which, like the 0 left after a failure,
                                                // fails the size check below.
                                                videoSize = con.contentLength.toLong()
                                                (con as? HttpURLConnection)?.disconnect()
                                                showDetectLog("vimeo size " + videoSize)
                                            } catch (e: Exception) {
                                                showDetectLog("vimeo size error " + e)
                                            }
                                        }, {
                                            // Only files larger than 1024 bytes are queued; here
                                            // url is the page URL parameter, not the probe's URL,
                                            // so it is stored as the entry's page.
                                            if (videoSize > 1024L) {
                                                val downloadQueue = DownloadQueue(
                                                    0,
                                                    vimeoModel.downloadUrl,
                                                    url,
                                                    vimeoModel.title + " " + vimeoModel.quality,
                                                    "mp4",
                                                    videoSize,
                                                    vimeoWebsite,
                                                    vimeoModel.quality,
                                                    vimeoModel.thumbnailUrl,
                                                    vimeoModel.durationFormatted
                                                )
                                                databaseViewModel.addItemInQueue(downloadQueue)
                                            }
                                        })

                                    }

                                } catch (e: Exception) {
                                    showDetectLog("Vimeo parse fail " + e)
                                }
                            } else {
                                showDetectLog("Vimeo api fail " + response)
                            }
                        }
                    } else {
                        showDetectLog("vimeo id not found")
                    }

                }
            }

        }

    }

    // Takes the path segment after "com/", cut at the query string if there is one
    private fun getVimeoId(finalUrl: String): String? {
        var videoId: String? = null
        if (finalUrl.contains("com/")) {
            val start = finalUrl.indexOf("com/", 0, false) + 4
            videoId = finalUrl.substring(start)
            if (finalUrl.contains("?")) {
                val end = videoId.indexOf("?")
                videoId = videoId.substring(0, end)
            } else {
                if (!finalUrl[finalUrl.length - 1].isDigit()) {
                    videoId = null
                }
            }
        }
        return videoId
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }


    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }


    private fun searchNewVideo(loadingQueue: LoadingQueue) {
        showDetectLog("New Search " + loadingQueue.loadingUrl)
        // Set before the job starts so resources loaded meanwhile go to reserveItems instead of
        // starting parallel searches.
        detectionStatus = true

        // The completion block chains searches: it takes the oldest reserved item and recurses, so
        // reserved URLs are searched one after another in arrival order, and detectionStatus drops
        // to false only when the reserve is empty.
        currentJob = defaultThenMain(BrowserWebViewClientSearchNewVideoClosure(loadingQueue, this), {
            if (reserveItems.size > 0) {
                val item = reserveItems.removeAt(0)
                searchNewVideo(item)
            } else {
                showDetectLog("Complete Detection")
                detectionStatus = false
            }

        })

    }

    internal fun getVideoType(contentType: String): String {
        // Any content type other than the three listed, including an empty one, falls back to
        // "mp4".
        return when (contentType) {
            "video/mp2t" -> "ts"
            "video/webm", "audio/webm" -> "webm"
            else -> {
                "mp4"
            }
        }
    }

    internal fun getDailymotionQuality(downloadUrl: String): String {
        // Takes everything from "_mp4_h264_aac" to the end of the URL and compares it exactly with
        // the suffixes below, e.g. "...x_mp4_h264_aac_hd.ts" gives "720p"; a trailing query string
        // or a missing marker (empty format) gives "Unknown Quality".
        val formatStarting = downloadUrl.indexOf("_mp4_h264_aac", 0, false)
        val format = if (formatStarting < 0) "" else downloadUrl.subSequence(formatStarting, downloadUrl.length)
        return when (format) {
            dailymotion144pFormat() -> {
                "144p"
            }
            dailymotion240pFormat() -> {
                "240p"
            }
            dailymotion360pFormat() -> {
                "360p"
            }
            dailymotion480pFormat() -> {
                "480p"
            }
            dailymotion720pFormat() -> {
                "720p"
            }
            else -> {
                "Unknown Quality"
            }
        }
    }

    // Estimates the size as an assumed bytes-per-second rate for the quality times the duration
    internal fun getVideoSize(quality: String, duration: Int): Long {
        val bytesPerSecond = when (quality) {
            "144p" -> {
                30000
            }
            "240p" -> {
                80000
            }
            "360p" -> {
                110000
            }
            "480p" -> {
                120000
            }
            "720p" -> {
                150000
            }
            else -> {
                60000
            }
        }
        // Widened to Long before multiplying so long durations cannot overflow Int; e.g. "360p"
        // for 10 seconds gives 110000 × 10 = 1,100,000.
        return bytesPerSecond.toLong() * duration
    }

    internal fun searchDailymotionVideo(
        url: String,
        onFound: (DailymotionModel) -> Unit,
        onFail: () -> Unit
    ) {
        try {
            // Success hands the parsed model to onFound and a JSON parse failure or request error
            // calls onFail; the outer catch only prints the exception and calls neither callback.
            context.simpleVolleyGet(url) { success, response ->
                if (success) {
                    showDetectLog("Dailymotion Api Success")
                    try {
                        onFound(DailymotionModel(JSONObject(response)))
                    } catch (e: JSONException) {
                        showDetectLog("Dailymotion Api parse fail $e")
                        onFail()
                    }
                } else {
                    showDetectLog("Dailymotion Api Error $response")
                    onFail()
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    internal fun showDetectLog(message: String) {
        showLogMessage("detectFlow1", message)
    }

    private fun updateSelectedSite(finalUrl: String) {
        // Every visited URL is recorded in history; the site is refreshed only when the hosting
        // fragment is a DownloaderBrowserWindow, otherwise selectedSite keeps its previous value.
        databaseViewModel.insertHistory(finalUrl)
        if (currentFragment is DownloaderBrowserWindow) {
            currentFragment.updateUrl(finalUrl)
            selectedSite = currentFragment.selectedSite
        }

    }

    /**
     * These suffixes must match the URL tail exactly as cut in getDailymotionQuality; 360p is the
     * marker with ".ts" and no quality tag.
     */
    private fun dailymotion144pFormat(): String {
        return ("_mp4_h264_aac" + "_l2" + ".ts")
    }

    private fun dailymotion240pFormat(): String {
        return ("_mp4_h264_aac" + "_ld" + ".ts")
    }

    private fun dailymotion360pFormat(): String {
        return ("_mp4_h264_aac" + ".ts")
    }

    private fun dailymotion480pFormat(): String {
        return ("_mp4_h264_aac" + "_hq" + ".ts")
    }

    private fun dailymotion720pFormat(): String {
        return ("_mp4_h264_aac" + "_hd" + ".ts")
    }


}
