/*
 * Closes the dialog, then opens this app's system details settings screen through the fragment's
 * result launcher, so the fragment gets a callback when the user comes back.
 */
package com.example.videodownloader.ui.fragments

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.example.videodownloader.ui.dialogs.SimpleDialog

internal class OpenAppSettingsAction(
    private val dialog: SimpleDialog,
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The app's package name picks which settings page opens; requireActivity throws if the
        // fragment is no longer attached.
        val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
        intent.data = uri

        fragment.resultLauncher.launch(intent)
    }
}
