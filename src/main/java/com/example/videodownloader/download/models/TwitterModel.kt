/*
 * Wraps one tweet media JSON object behind getters that look up their key again on every access.
 * An absent key gives an empty string or 0. The title gets the same cut as the other models: text
 * of 45 or more characters becomes its first 40. Quality is inferred from the download URL's path,
 * and isVideo compares type with "video".
 */
package com.example.videodownloader.download.models

import com.example.videodownloader.download.QualityOptions
import com.example.videodownloader.utils.formatDuration
import org.json.JSONObject

class TwitterModel(private val jsonObject: JSONObject) {

    private val keyBitrate = "bitrate"
    private val keyDuration = "duration"
    private val keyText = "text"
    private val keyType = "type"
    private val keySource = "source"
    private val keySize = "size"
    private val keyThumbnailUrl = "thumb"
    private val keyDownloadUrl = "url"

    val thumbnailUrl: String get() {
        return getStringIfExists(keyThumbnailUrl)
    }

    val bitrate: Long get() {
        return getLongIfExists(keyBitrate)
    }

    val duration: Long get() {
        return getLongIfExists(keyDuration)
    }

    val durationFormatted: String get() {
        return formatDuration(getLongIfExists(keyDuration))
    }


    val size: Long get() {
        return getLongIfExists(keySize)
    }

    val title: String get() {
        val title = getStringIfExists(keyText)
        return if (title.length >= 45) {
            title.substring(0, 40)
        } else {
            title
        }
    }

    val type: String get() {
        return getStringIfExists(keyType)
    }

    val source: String get() {
        return getStringIfExists(keySource)
    }

    val downloadUrl: String get() {
        return getStringIfExists(keyDownloadUrl)
    }

    val quality: String
        get() {
            try {
                val videoUrl = getStringIfExists(keyDownloadUrl)
                val pixels = videoUrl.split("/")[7].split("x")[0].toInt()
                // Each bound is an exclusive upper limit, checked in order: 199 gives quality144,
                // 320 gives quality360, and 640 skips "< 640" and gives quality720.
                return when {
                    pixels < 200 -> QualityOptions.quality144
                    pixels < 320 -> QualityOptions.quality240
                    pixels < 400 -> QualityOptions.quality360
                    pixels < 640 -> QualityOptions.quality480
                    pixels < 900 -> QualityOptions.quality720
                    else -> QualityOptions.quality1280
                }
            } catch (e: Exception) {
                // This catch is reached by a URL with too few segments, which gives an
                // out-of-range index, or by a non-numeric segment, which fails toInt. Both give
                // qualityUnknown instead of a thrown error.
                return QualityOptions.qualityUnknown
            }
        }


    private fun getStringIfExists(key: String): String {
        return if (jsonObject.has(key)) {
            jsonObject.getString(key)
        } else {
            ""
        }
    }

    private fun getLongIfExists(key: String): Long {
        return if (jsonObject.has(key)) {
            jsonObject.getLong(key)
        } else {
            // An absent numeric key reads as 0 here, so bitrate, size and duration cannot tell a
            // missing field from a real zero.
            0
        }
    }

    val isVideo: Boolean
        get() = type == "video"
}
