/*
 * Confirms, then deletes through the content resolver and, for a PlayerModel, its file too. It
 * toasts the outcome and reports the deleted Uri, or null, to onDeleted.
 */
package com.example.videodownloader.ui.dialogs

import android.content.Context
import android.net.Uri
import com.example.videodownloader.R
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.utils.getUriPath
import com.example.videodownloader.utils.showToast
import java.io.File

// Asks before deleting a device video, given as its PlayerModel or as a document Uri the user picked
class DeleteDialog(
    private val context: Context,
    private val playerModel: PlayerModel?,
    private val uri: Uri?,
    private val onDeleted: (Uri?) -> Unit
) {
    fun show() {
        SimpleDialog(context, context.getString(R.string.do_you_want_to_delete_this_item)).apply {
            setPositiveAction {
                dismiss()
                // A given uri wins, so one of uri and playerModel must be non-null; the !! throws
                // outside the try.
                val target = uri ?: getUriPath(playerModel!!.uri)
                // Kotlin's or runs both sides, so the file delete still runs after a resolver
                // delete; either success counts, and any exception counts as failure.
                val deleted = try {
                    (context.contentResolver.delete(target, null, null) > 0) or (playerModel?.let { File(it.realPath).delete() } == true)
                } catch (e: Exception) {
                    false
                }
                showToast(context, if (deleted) R.string.file_deleted else R.string.delete_failed)
                onDeleted(if (deleted) target else null)
            }
            show()
        }
    }
}
