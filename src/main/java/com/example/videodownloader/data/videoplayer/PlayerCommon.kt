/*
 * Shared intent keys and type/action tags for the video screens, plus helpers that open the
 * player, build an ad placeholder item and share a video file.
 */
package com.example.videodownloader.data.videoplayer

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import com.example.videodownloader.R
import com.example.videodownloader.ui.activities.VideoPlayerActivity
import com.example.videodownloader.utils.showToast
import java.io.File

const val playerItem = "playerItem"
const val playerAd = "playerAd876sgt35"
const val typeWhatsapp = "typeWhatsapp"
const val typePlayer = "typePlayer"
const val typeDownloads = "typeDownloads"
const val actionShare = "actionShare"
const val actionPlay = "actionPlay"
const val actionDelete = "actionDelete"

fun openVideoPlayer(itemModel: ItemModel, context: Context) {
    val intent = Intent(context, VideoPlayerActivity::class.java).apply {
        putExtra(playerItem, itemModel)
    }
    context.startActivity(intent)
}

/**
 * Fills all three string fields with the playerAd marker and uses size 0, which is exactly what
 * PlayerModel.isNativeAd tests for.
 */
fun getPlayerAd(): PlayerModel {
    return PlayerModel(playerAd, playerAd, playerAd, 0)
}

/**
 * Built from the external storage root plus a fixed relative path when this file's top-level
 * properties are first initialized.
 */
val STATUS_DIRECTORY = File(Environment.getExternalStorageDirectory().toString() + File.separator + "WhatsApp/Media/.Statuses",
)

/**
 * The JVM name keeps this wrapper from clashing with the extension below, since both would
 * otherwise compile to a static shareMedia(Context, String).
 */
@JvmName("shareMediaOn") fun shareMedia(context: Context, path: String) = context.shareMedia(path)

fun Context.shareMedia(path: String) {
    try {
        val file = File(path)
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", and the file must lie inside one of its configured paths.
            val uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                file
            )
            shareIntent.type = "video/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Checkout this video...")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the app chosen in the chooser read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share Video"))
        } else {
            showToast(this, R.string.cannot_share_file)
        }
    } catch (e: java.lang.Exception) {
        showToast(this, R.string.cannot_share_file)
    }
}
