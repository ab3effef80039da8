/*
 * Wraps one completed download in a no-argument callback that opens that download's file in the
 * video player when the callback is invoked.
 */
package com.example.videodownloader.ui.fragments

import android.content.Context
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.openVideoPlayer

internal class DownloadsFragmentGetCompletedDataClosure2x1x1(
    private val item: CompletedDownloads,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The name and path are passed through unchanged, and the fixed third argument
        // typeDownloads tags the entry.
        val file = ItemModel(item.name, item.filePath, "typeDownloads")
        openVideoPlayer(file, context)
    }
}
