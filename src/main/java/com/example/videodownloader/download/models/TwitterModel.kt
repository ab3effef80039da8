package com.example.videodownloader.download.models

import com.example.videodownloader.utils.formatDuration1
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

    fun getThumbnailUrl(): String {
        return getStringIfExists(keyThumbnailUrl)
    }

    fun getBitrate(): Long {
        return getLongIfExists(keyBitrate)
    }

    fun getDuration(): Long {
        return getLongIfExists(keyDuration)
    }

    fun getDurationFormatted(): String {
        return formatDuration1(getLongIfExists(keyDuration))
    }


    fun getSize(): Long {
        return getLongIfExists(keySize)
    }

    fun getTitle(): String {
        val title = getStringIfExists(keyText)
        return if (title.length >= 45) {
            title.substring(0, 40)
        } else {
            title
        }
    }

    fun getType(): String {
        return getStringIfExists(keyType)
    }

    fun getSource(): String {
        return getStringIfExists(keySource)
    }

    fun getDownloadUrl(): String {
        return getStringIfExists(keyDownloadUrl)
    }

    val quality: String
        get() {
            try {
                val videoUrl = getStringIfExists(keyDownloadUrl)
                val pixels = videoUrl.split("/")[7].split("x")[0].toInt()
                return when {
                    pixels < 200 -> "144p"
                    pixels < 320 -> "240p"
                    pixels < 400 -> "360p"
                    pixels < 640 -> "480p"
                    pixels < 900 -> "720p"
                    else -> "1280p"
                }
            } catch (e: Exception) {
                return "Unknown Quality"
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
            0
        }
    }

    val isVideo: Boolean
        get() = getType() == "video"
}
