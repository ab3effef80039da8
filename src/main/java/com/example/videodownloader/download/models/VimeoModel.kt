/*
 * Combines two JSON objects for one Vimeo video. detailObject supplies the id, title, duration,
 * share URL and thumbnails, and videoObject supplies the download URL and quality of a single
 * rendition. Getters read their key on every access and fall back to an empty string or 0 when a
 * key is absent.
 */
package com.example.videodownloader.download.models

import com.example.videodownloader.utils.formatDuration
import com.example.videodownloader.utils.showLogMessage
import org.json.JSONObject

class VimeoModel(private val videoObject: JSONObject, private val detailObject: JSONObject) {

    private val keyId = "id"
    private val keyTitle = "title"
    private val keyDuration = "duration"
    private val keyShareUrl = "share_url"
    private val keyThumbnail = "thumbs"
    private val keyDownloadUrl = "url"
    private val keyQuality = "quality"
    private val key640Thumb = "640"


    val id: Long get() {
        return getLongIfExists(keyId, detailObject)
    }

    val title: String get() {
        return getStringIfExists(keyTitle, detailObject)
    }

    val quality: String get() {
        return getStringIfExists(keyQuality, videoObject)
    }

    private val shareUrl: String get() {
        return getStringIfExists(keyShareUrl, detailObject)
    }

    val downloadUrl: String get() {
        return getStringIfExists(keyDownloadUrl, videoObject)
    }

    val thumbnailUrl: String get() {
        return try {
            // getJSONObject throws when "thumbs" is missing or is not an object. The catch then
            // logs the error and returns the rendition's download URL. If "thumbs" exists but has
            // no "640" key, the result is an empty string without reaching the catch.
            val thumbnailObj = detailObject.getJSONObject(keyThumbnail)
            getStringIfExists(key640Thumb, thumbnailObj)
        } catch (e: Exception) {
            showLogMessage("detectFlow1", "Vimeo thumbnail error $e")
            getStringIfExists(keyDownloadUrl, videoObject)
        }
    }

    val duration: Long get() {
        return getLongIfExists(keyDuration,detailObject)
    }

    val durationFormatted: String get() {
        return formatDuration(getLongIfExists(keyDuration,detailObject))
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
            0
        }
    }
}
