/*
 * Queues a Dailymotion result: given the parsed model, it estimates the size from the stored
 * quality and the model's duration, builds a DownloadQueue entry with id 0 and the stored URL,
 * type and page, and adds it through the client's databaseViewModel.
 */
package com.example.videodownloader.browser

import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.models.LoadingQueue
import com.example.videodownloader.download.models.DailymotionModel

internal class BrowserWebViewClientSearchNewVideoClosure1x1x3x1x1x1(
    private val client: BrowserWebViewClient,
    private val quality: String,
    private val downloadUrl: String,
    private val loadingQueue: LoadingQueue,
    private val type: String
) :
    (DailymotionModel) -> Unit {
    override fun invoke(dmModel: DailymotionModel) {
        val videoSize = client.getVideoSize(quality, dmModel.duration)
        val downloadQueue = DownloadQueue(
            0,
            downloadUrl,
            loadingQueue.page.orEmpty(),
            dmModel.title,
            type,
            videoSize,
            dailymotionWebsite,
            quality,
            dmModel.thumbnailUrl,
            dmModel.durationFormatted
        )
        client.databaseViewModel.addItemInQueue(downloadQueue)
    }
}
