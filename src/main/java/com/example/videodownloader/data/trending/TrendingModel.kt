/*
 * Exposes one API video item as typed properties. Each property re-reads the wrapped JSON on every
 * access. A missing string key yields an empty string, and a missing int key yields trendingLimit
 * (100).
 */
package com.example.videodownloader.data.trending

import org.json.JSONObject

// Wraps one item of the "list" array returned by the videos API.
class TrendingModel(private val jsonObject: JSONObject) {
    val id: String get() = getStringIfExists(keyId)
    val title: String get() = getStringIfExists(keyTitle)
    val description: String get() = getStringIfExists(keyDescription)
    val category: String get() = getStringIfExists(keyCategory)
    val duration: Int get() = getIntIfExists(keyDuration)
    val views: Int get() = getIntIfExists(keyViews)
    val durationFormatted: String get() = getStringIfExists(keyDurationFormatted)
    val thumbnailUrl: String get() = getStringIfExists(keyThumbnailUrl)
    val mainUrl: String get() = getStringIfExists(keyUrl)

    private fun getStringIfExists(key: String): String {
        return if (jsonObject.has(key))
            jsonObject.getString(key)
        else
            ""
    }

    /**
     * JSONObject.getInt throws if the value is present but cannot be read as a number.
     */
    private fun getIntIfExists(key: String): Int {
        return if (jsonObject.has(key))
            jsonObject.getInt(key)
        else
            trendingLimit
    }

    /**
     * True only when id, title and url all equal the sentinel, as in the item built by
     * getTrendingAd.
     */
    fun isNativeAd(): Boolean {
        return (id == trendingAd && title == trendingAd && mainUrl == trendingAd)
    }
}
