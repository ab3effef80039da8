/*
 * Wraps one Instagram media JSON object and reads its download fields through getters that look up
 * their key again on every access. An absent string key gives an empty string, and an absent
 * duration falls back to 180 before formatting. Quality is the fixed quality360 value.
 */
package com.example.videodownloader.download.models

import com.example.videodownloader.download.QualityOptions
import com.example.videodownloader.utils.formatDuration
import org.json.JSONObject

class InstagramVideoModel(private val mainObject: JSONObject) {

    private val keyThumbnailUrl = "thumbnail_src"
    private val keyDownloadUrl = "video_url"
    private val keyDuration = "video_duration"

    val thumbnailUrl: String get() {
        return getStringIfExists(keyThumbnailUrl, mainObject)
    }

    val downloadUrl: String get() {
        return getStringIfExists(keyDownloadUrl, mainObject)
    }

    val duration: String get() {
        return formatDuration(getLongIfExists(keyDuration, mainObject))
    }

    val quality: String
        get() {
            return QualityOptions.quality360
        }

    val title: String get() {
        // Any break in the caption path lands in the catch: a missing object, an empty edges
        // array, or a missing node or text. The title then becomes a label stamped with the
        // current epoch milliseconds.
        return try {
            val edgeMedia = mainObject.getJSONObject("edge_media_to_caption")
            val array = edgeMedia.getJSONArray("edges")
            val title = array.getJSONObject(0).getJSONObject("node").getString("text")

            // A caption of 45 or more characters is cut to its first 40, so a 50-character caption
            // keeps 40 and a 44-character one stays whole.
            if (title.length >= 45) {
                title.substring(0, 40)
            } else {
                title
            }

        } catch (e: Exception) {
            "Instagram ${System.currentTimeMillis()}"
        }
    }


    private fun getStringIfExists(key: String, jsonObject: JSONObject): String {
        return if (jsonObject.has(key)) {
            jsonObject.getString(key)
        } else {
            ""
        }
    }

    private fun getLongIfExists(key: String, jsonObject: JSONObject): Long {
        return if (jsonObject.has(key)) {
            jsonObject.getLong(key)
        } else {
            180
        }
    }
}
