/*
 * Scans STATUS_DIRECTORY, wraps each file in a PlayerModel with its name, absolute path, URI
 * string and size, and keeps only names ending in "mp4" in allVideos. getVideos empties and
 * refills that list, and getInstance hands every caller the same repository, so all readers share
 * one list.
 */
package com.example.videodownloader.data.whatsapp

import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.videoplayer.STATUS_DIRECTORY
import com.example.videodownloader.utils.getUriPath

class WhatsappRepository {
    val allVideos = ArrayList<PlayerModel>()

    fun getVideos() {
        allVideos.clear()
        getStatus()
    }


    private fun getStatus() {
        if (STATUS_DIRECTORY.exists()) {
            val statusFiles = STATUS_DIRECTORY.listFiles()
            allVideos.clear()
            if (statusFiles != null && statusFiles.isNotEmpty()) {
                // Files sort by their path names, so the list comes out in path order rather than
                // by date.
                statusFiles.sort()
                for (statusFile in statusFiles) {
                    val playerModel = PlayerModel(
                        statusFile.name,
                        statusFile.absolutePath,
                        getUriPath(statusFile.absolutePath).toString(),
                        statusFile.length()
                    )
                    // The match is case-sensitive and needs no dot, so "clip.MP4" is skipped.
                    if (playerModel.name.endsWith("mp4")) allVideos.add(playerModel)
                }
            }
        }
    }


    companion object {
        @Volatile
        private var instance: WhatsappRepository? = null

        fun getInstance(): WhatsappRepository =
            instance ?: synchronized(this) {
                instance ?: WhatsappRepository().also { instance = it }
            }
    }
}
