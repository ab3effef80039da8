/*
 * Shared constants and helpers for the trending-videos feature. The JSON keys are read by
 * TrendingModel and are also joined into the request URL's field list. The trendingAd sentinel
 * marks placeholder items built by getTrendingAd, which isNativeAd recognises. The remaining
 * functions share a video or hand it to the player screen.
 */
package com.example.videodownloader.data.trending

import android.content.Context
import android.content.Intent
import com.example.videodownloader.R
import com.example.videodownloader.ui.activities.TrendingPlayerActivity
import org.json.JSONObject

const val playTrending = "playTrending"
const val addBookmark = "addBookmark"
const val shareTrending = "shareTrending"

const val statusRequesting = "statusRequesting"
const val statusSuccess = "statusSuccess"
const val statusSuccessSize1 = "statusSuccessSize1"
const val statusError = "statusError"
const val statusPermissionError = "statusPermissionError"

const val keyId = "id"
const val keyTitle = "title"
const val keyDescription = "description"
/**
 * The dotted name is a single literal key, so TrendingModel looks up a top-level key spelled
 * exactly "channel.name", not a nested object.
 */
const val keyCategory = "channel.name"
const val keyDuration = "duration"
const val keyViews = "views_total"
const val keyDurationFormatted = "duration_formatted"
const val keyThumbnailUrl = "thumbnail_360_url"
const val keyUrl = "url"
/**
 * A URL-encoded comma that separates the requested field names inside the query string.
 */
const val keySeparator = "%2C"
/**
 * Requests page 1 sorted by trending, with a limit of 100 that matches trendingLimit.
 */
const val trendingUrl = "https://api.dailymotion.com/videos?fields=embed_url${keySeparator}$keyId${keySeparator}$keyTitle${keySeparator}$keyDescription${keySeparator}$keyDuration${keySeparator}$keyDurationFormatted${keySeparator}$keyThumbnailUrl${keySeparator}$keyViews${keySeparator}$keyCategory${keySeparator}$keyUrl&sort=trending&page=1&limit=100"
const val trendingLimit = 100

/**
 * Sentinel that getTrendingAd writes into id, title and url, and that isNativeAd compares against
 * all three.
 */
const val trendingAd = "4524252myUniqueAd15420111"

const val trendingPlayerItem = "trendingPlayerItem"



/**
 * Shares the title as subject and the title plus mainUrl as text through a chooser. Any exception
 * is swallowed, so a failure just shows nothing.
 */
fun Context.shareTrendingVideo(trendingModel: TrendingModel) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, trendingModel.title)
        val shareMessage = "\nHi! Checkout this amazing video:\n\n " + trendingModel.title
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$shareMessage ${trendingModel.mainUrl}")
        startActivity(
            Intent.createChooser(
                shareIntent,
                resources.getString(R.string.share_title)
            )
        )
    } catch (e: Exception) {
    }
}

/**
 * The JSON literal repeats trendingAd in each field and must stay in step with it. Its other
 * string fields read as "" and its int fields read as trendingLimit.
 */
fun getTrendingAd(): TrendingModel {
    val trendingAdJson = JSONObject("{\"id\":\"4524252myUniqueAd15420111\",\"title\":\"4524252myUniqueAd15420111\",\"url\":\"4524252myUniqueAd15420111\"}")
    return TrendingModel(trendingAdJson)
}

/**
 * Copies every field of the wrapped JSON into a TrendingVideoModel. It is passed to
 * TrendingPlayerActivity under the trendingPlayerItem key.
 */
fun openTrendingPlayer(trendingModel: TrendingModel, context: Context) {
    val trendingVideoModel = TrendingVideoModel(
        trendingModel.id,
        trendingModel.title,
        trendingModel.description,
        trendingModel.category,
        trendingModel.duration,
        trendingModel.views,
        trendingModel.durationFormatted,
        trendingModel.thumbnailUrl,
        trendingModel.mainUrl)

    val intent = Intent(context, TrendingPlayerActivity::class.java)
    intent.putExtra(trendingPlayerItem, trendingVideoModel)
    context.startActivity(intent)
}
