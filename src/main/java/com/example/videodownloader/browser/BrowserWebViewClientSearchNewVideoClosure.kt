/*
 * Probes a queued media URL with a single connection and reads its content-type, Location and
 * content-length headers. When the response is video or audio, it turns the response into a
 * DownloadQueue entry for the site it came from. invoke walks a chain of checks, and each failed
 * check is reported through client.showDetectLog with nothing queued. Three site paths follow. A
 * Dailymotion path rewrites the link and builds a JSON page URL before calling
 * client.searchDailymotionVideo. A Facebook, Likee or Chingari path and an Instagram path each
 * clear the download queue and add one entry.
 */
package com.example.videodownloader.browser

import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.models.LoadingQueue
import com.example.videodownloader.utils.formatDuration
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale

/**
 * Holds the queued URL and page to probe, plus the client whose logging, type and quality helpers
 * and databaseViewModel do the work. As a suspend () -> Unit? function type, it can be passed
 * wherever such a block is expected.
 */
internal class BrowserWebViewClientSearchNewVideoClosure(
    private val loadingQueue: LoadingQueue,
    private val client: BrowserWebViewClient
) : suspend () -> Unit? {

    /**
     * The result only tells whether connecting succeeded. It is null when the URL could not be
     * opened or connected, and Unit on every path after that, even when no entry was queued.
     */
    override suspend fun invoke(): Unit? {
        var title: String
        val thumbnail: String
        val sizeText: String?
        var videoSize: Long?
        var connection: URLConnection? = null

        try {
            // A malformed URL raises MalformedURLException, which is a kind of IOException, so it
            // lands in the same catch as connection failures.
            connection = URL(loadingQueue.loadingUrl).openConnection()
            connection.connect()
        } catch (exception: IOException) {
            client.showDetectLog("Finding uCon Error $exception")
            connection = null
            exception.printStackTrace()
        }

        if (connection != null) {
            // All three headers come from the single request made by connect, and the response
            // body is never read.
            var contentType = connection.getHeaderField("content-type")
            var videoLocation = connection.getHeaderField("Location")
            sizeText = connection.getHeaderField("content-length")

            if (videoLocation != null) {
                client.showDetectLog("Link Location Found")
            } else {
                client.showDetectLog("Link Location Not Found , trying Again")
                // Without a Location header, the link falls back to the URL the connection itself
                // reports.
                videoLocation = connection.url.toString()
            }
            (connection as? HttpURLConnection)?.disconnect()

            if (contentType != null) {
                // Lowercasing lets a header such as "Video/MP4" match the checks below.
                // "video/mp4" and "audio/mpeg" pass, while "text/html" does not.
                contentType = contentType.lowercase(Locale.getDefault())
                if (contentType.contains("video") || contentType.contains("audio")) {

                    if (videoLocation != null) {
                        val page = loadingQueue.page
                        if (page != null) {

                            // videoType is derived once from the lowercased content type and
                            // shared by every site branch below.
                            val videoType = client.getVideoType(contentType)
                            val website = getProbableWebsite(loadingQueue.loadingUrl)
                            if (website == getPlatformDailymotion()) {
                                client.showDetectLog("Video Location Found $videoLocation")
                                // Example: ".../frag(12)/seg.ts" becomes ".../FRAGMENT/seg.ts".
                                // Every "frag(" + digits + ")" run is replaced as a whole.
                                var downloadLink = videoLocation
                                // Replace the fragment index with a placeholder
                                downloadLink = Regex("(frag\\()+(\\d+)+(\\))").replace(
                                    downloadLink,
                                    "FRAGMENT"
                                )

                                client.showDetectLog("Download Link Found $downloadLink")

                                val quality = client.getDailymotionQuality(downloadLink)

                                // Insert "/json" after the first 27 characters of the page URL
                                val stringBuilder = StringBuilder()
                                // Example: for a 40-character page, characters 0 to 26 are kept,
                                // "/json" is inserted, then characters 27 to 38 follow, and the
                                // final character is dropped. A page shorter than 28 characters
                                // makes substring throw, and nothing here catches it.
                                stringBuilder.append(page.substring(0, 27))
                                stringBuilder.append("/json")
                                stringBuilder.append(page.substring(27, page.length - 1))
                                val jsonUrl = stringBuilder.toString()

                                // The ".ts" suffix check is case-sensitive. Only such links reach
                                // searchDailymotionVideo, and any other Dailymotion link queues
                                // nothing.
                                if (downloadLink.endsWith(".ts", false)) {
                                    client.searchDailymotionVideo(
                                        jsonUrl,
                                        BrowserWebViewClientSearchNewVideoClosure1x1x3x1x1x1(
                                            client,
                                            quality,
                                            downloadLink,
                                            loadingQueue,
                                            videoType
                                        )
                                    ) {
                                        // One random value from 150 to 500 inclusive is drawn per
                                        // call. If trendingVideoModel supplies neither duration,
                                        // the raw and formatted durations therefore come from the
                                        // same number.
                                        val randomDuration = (150..500).random()
                                        val videoTitle = client.trendingVideoModel?.title
                                            ?: (client.selectedSite.title + " " + System.currentTimeMillis())
                                        val videoThumbnail =
                                            client.trendingVideoModel?.thumbnailUrl ?: downloadLink
                                        val durationSec =
                                            client.trendingVideoModel?.duration ?: randomDuration
                                        val durationFormatted =
                                            client.trendingVideoModel?.durationFormatted
                                                ?: formatDuration(randomDuration.toLong())
                                        // Size is estimated from the quality and whichever
                                        // duration is in use, not read from the content-length
                                        // header.
                                        val size = client.getVideoSize(quality, durationSec)
                                        client.databaseViewModel.addItemInQueue(
                                            DownloadQueue(
                                                0,
                                                downloadLink,
                                                loadingQueue.page,
                                                videoTitle,
                                                videoType,
                                                size,
                                                dailymotionWebsite,
                                                quality,
                                                videoThumbnail,
                                                durationFormatted
                                            )
                                        )
                                    }
                                }
                            } else if (client.selectedSite.isFacebookSite || client.selectedSite.isLikeeSite || client.selectedSite.isChingariSite) {
                                try {
                                    // The queue is cleared before anything is built. If
                                    // content-length was absent, sizeText!! throws inside this
                                    // try, so the error is logged as "FB Error" and the cleared
                                    // queue gets no new entry.
                                    client.databaseViewModel.clearDownloadQueue()
                                    title = client.selectedSite.title + " " + System.currentTimeMillis()
                                    videoSize = sizeText!!.toLong()
                                    // Quality is fixed at "360p", the media link doubles as the
                                    // thumbnail, duration is "Unknown", and the site URL comes
                                    // from selectedSite.
                                    val downloadQueue = DownloadQueue(
                                        0,
                                        videoLocation,
                                        loadingQueue.page,
                                        title,
                                        videoType,
                                        videoSize,
                                        client.selectedSite.url,
                                        "360p",
                                        videoLocation,
                                        "Unknown"
                                    )
                                    client.databaseViewModel.addItemInQueue(downloadQueue)
                                } catch (e: Exception) {
                                    client.showDetectLog("FB Error $e")
                                }
                            } else if (page.contains(instagramWebsite)) {
                                // Reached only when the site is neither Dailymotion nor Facebook,
                                // Likee or Chingari and the page contains instagramWebsite. It
                                // follows the same clear-then-add order, and a missing
                                // content-length ends up in the catch below.
                                try {
                                    client.databaseViewModel.clearDownloadQueue()
                                    title = client.selectedSite.title + " " + System.currentTimeMillis()
                                    thumbnail = videoLocation
                                    videoSize = sizeText!!.toLong()
                                    val downloadQueue = DownloadQueue(
                                        0,
                                        videoLocation,
                                        loadingQueue.page,
                                        title,
                                        videoType,
                                        videoSize,
                                        instagramWebsite,
                                        "360p",
                                        thumbnail,
                                        "Unknown"
                                    )
                                    // The entry records instagramWebsite as its site rather than
                                    // selectedSite.url.
                                    client.databaseViewModel.addItemInQueue(downloadQueue)
                                } catch (e: Exception) {
                                    client.showDetectLog("Instagram Error $e")
                                }
                            } else {
                                // No branch matched the page, so nothing is added and the queue is
                                // left untouched.
                                client.showDetectLog("No Website Found $page")
                            }
                        } else {
                            // A null page stops processing before any site branch, because every
                            // entry stores the page and the Dailymotion path slices it.
                            client.showDetectLog("Url page is null")
                        }
                    } else {
                        client.showDetectLog("Link Location Still Not Found , Giving Up ...")
                    }
                } else {
                    // Any other type, such as an HTML page or a playlist type, is logged and
                    // skipped.
                    client.showDetectLog("Content type is not video or audio")
                }
            } else {
                client.showDetectLog("Content type is null")
            }
            return Unit
        }
        return null
    }
}
