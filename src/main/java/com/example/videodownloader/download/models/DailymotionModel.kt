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


    fun getId(): String {
        return getStringIfExists(keyId)
    }

    fun getTitle(): String {
        return getStringIfExists(keyTitle)
    }

    fun getDescription(): String {
        return getStringIfExists(keyDescription)
    }

    fun getDuration(): Int {
        return getIntIfExists(keyDuration)
    }

    fun getDurationFormatted(): String {
        return getStringIfExists(keyDurationFormatted)
    }

    fun getThumbnailUrl(): String {
        return getStringIfExists(keyThumbnailUrl)
    }

    fun getMainUrl(): String {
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
            100
        }
    }

}
