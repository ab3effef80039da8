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
            val downloaded = STATUS_DIRECTORY.listFiles()
            allVideos.clear()
            if (downloaded != null && downloaded.isNotEmpty()) {
                downloaded.sort()
                for (fileDownload in downloaded) {
                    val playerModel = PlayerModel(
                        fileDownload.name,
                        fileDownload.absolutePath,
                        getUriPath(fileDownload.absolutePath).toString(),
                        fileDownload.length()
                    )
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
