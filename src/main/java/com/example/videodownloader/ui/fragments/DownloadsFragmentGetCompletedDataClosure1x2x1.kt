/*
 * Deletes a completed download when invoked with no arguments: it removes the file and, on
 * success, the database row, then closes the dialog and shows a toast. Otherwise only the failure
 * toast appears and the dialog stays open.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.R
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.utils.showToast
import java.io.File

internal class DownloadsFragmentGetCompletedDataClosure1x2x1(
    private val fragment: DownloadsFragment,
    private val item: CompletedDownloads,
    private val dialog: SimpleDialog,
) : () -> Unit {
    override fun invoke() {
        try {
            // the row goes with its file, or when the file is already gone
            if (File(item.filePath).run { delete() || !exists() }) {
                fragment.databaseViewModel.deleteFromCompleted(item.downloadUrl)
                dialog.dismiss()
                fragment.requireContext().showToast( R.string.file_deleted)
            } else fragment.requireContext().showToast( R.string.delete_failed)
        }
        catch (exception: Exception) {
            // An exception from the file calls, such as a SecurityException from delete, also
            // leaves the row and the dialog as they were.
            fragment.requireContext().showToast( R.string.delete_failed)
        }
    }
}
