/*
 * When called, builds an ItemModel from the player item's name and real path, tags it with the
 * fixed type "typePlayer", and passes it with the captured context to openVideoPlayer.
 */
package com.example.videodownloader.ui.fragments

import android.content.Context

import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.videoplayer.openVideoPlayer

internal class PlayerFragmentDoInitClosure3x1x1(
    private val item: PlayerModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val itemModel = ItemModel(item.name, item.realPath, "typePlayer")
        openVideoPlayer(itemModel, context)
    }
}
