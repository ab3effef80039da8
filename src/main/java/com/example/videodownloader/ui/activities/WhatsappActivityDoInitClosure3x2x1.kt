/*
 * Deletes a WhatsApp item's file when invoked. If the file is gone, the item is removed through
 * the view model, the dialog closes and a success toast appears; failures and exceptions only show
 * the failure toast.
 */
package com.example.videodownloader.ui.activities

import com.example.videodownloader.R
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.utils.showToast
import java.io.File

class WhatsappActivityDoInitClosure3x2x1(
    private val activity: WhatsappActivity,
    private val item: PlayerModel,
    private val dialog: SimpleDialog
) : () -> Unit {
    override fun invoke() { perform() }

    fun perform() {
        try {
            // the item goes with its file, or when the file is already gone
            if (File(item.realPath).run { delete() || !exists() }) {
                // This is reached only once nothing remains at the path, so the view model never
                // loses an item whose file still exists.
                activity.whatsappViewModel.deleteMedia(item.realPath)
                dialog.dismiss()
                activity.showToast(R.string.file_deleted)
            } else activity.showToast(R.string.delete_failed)
        } catch (e: Exception) {
            // Any exception also leaves the dialog open and the list unchanged, so the user can
            // try again.
            activity.showToast(R.string.delete_failed)
        }
    }
}
