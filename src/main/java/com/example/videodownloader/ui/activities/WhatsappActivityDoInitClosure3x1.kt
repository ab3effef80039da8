/*
 * Zero-argument callback that opens the video player for one PlayerModel, passing its name and
 * real path in an ItemModel tagged with the WhatsApp type string.
 */
package com.example.videodownloader.ui.activities

import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.videoplayer.openVideoPlayer

class WhatsappActivityDoInitClosure3x1(
    private val item: PlayerModel,
    private val activity: WhatsappActivity
) : () -> Unit {
    override fun invoke() { perform() }

    fun perform() {
        openVideoPlayer(ItemModel(item.name, item.realPath, "typeWhatsapp"), activity)
    }
}
