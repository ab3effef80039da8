/*
 * Wraps one parsed Dailymotion JSON object and exposes its fields as read-only properties. Each
 * property reads the object again on every access, so nothing is cached. A missing string key
 * gives an empty string and a missing duration gives 100. Keys that are present are read with
 * getString or getInt, which throw JSONException when the value can't be converted.
 */
package com.example.videodownloader.download.models

import org.json.JSONObject

class DailymotionModel(private val jsonObject: JSONObject) {

    private val keyId: String = "id"
    private val keyTitle: String = "title"
    private val keyDescription: String = "description"
    private val keyDuration: String = "duration"
    private val keyDurationFormatted: String = "duration_formatted"
    private val keyThumbnailUrl: String = "thumbnail_url"
    private val keyUrl: String = "url"


    val id: String get() {
        return getStringIfExists(keyId)
    }

    val title: String get() {
        return getStringIfExists(keyTitle)
    }

    val description: String get() {
        return getStringIfExists(keyDescription)
    }

    val duration: Int get() {
        return getIntIfExists(keyDuration)
    }

    val durationFormatted: String get() {
        return getStringIfExists(keyDurationFormatted)
    }

    val thumbnailUrl: String get() {
        return getStringIfExists(keyThumbnailUrl)
    }

    val mainUrl: String get() {
        return getStringIfExists(keyUrl)
    }


    private fun getStringIfExists(key: String): String {
        return if (jsonObject.has(key)) {
            jsonObject.getString(key)
        } else {
            ""
        }
    }

    private fun getIntIfExists(key: String): Int {
        return if (jsonObject.has(key)) {
            jsonObject.getInt(key)
        } else {
            // A missing duration comes back as 100, so callers can't tell it apart from a stored
            // value of 100.
            100
        }
    }

}
