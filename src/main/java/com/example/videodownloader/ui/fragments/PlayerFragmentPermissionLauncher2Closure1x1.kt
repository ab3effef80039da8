/*
 * Picks which dialog to show about storage read permission. If the system says a rationale should
 * be shown, the positive button closes the dialog and asks again through ReadPermission1Action.
 * Otherwise the positive button sends the user to the app's settings screen through
 * OpenAppSettingsAction. Each dialog gets its own positive action, which captures that dialog so
 * it can dismiss it.
 */
package com.example.videodownloader.ui.fragments

import android.Manifest
import android.os.Build

import com.example.videodownloader.R
import com.example.videodownloader.ui.dialogs.SimpleDialog

internal class PlayerFragmentPermissionLauncher2Closure1x1(
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        // Below API 23 nothing is shown, since the rationale check only exists from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val dialog = SimpleDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.read_permission_needed),
                    fragment.getString(R.string.allow),
                    fragment.getString(R.string.deny)
                )
                dialog.setPositiveAction(ReadPermission1Action(dialog, fragment))
                dialog.show()
                // Returning here stops the settings dialog from also being shown.
                return
            }
            // With no rationale, for example after the user picked not to be asked again, the app
            // cannot show the request again, so it offers the settings screen.
            val dialog = SimpleDialog(
                fragment.requireContext(),
                fragment.getString(R.string.allow_permission_from_settings),
                fragment.getString(R.string.settings),
                fragment.getString(R.string.cancel)
            )
            dialog.setPositiveAction(OpenAppSettingsAction(dialog, fragment))
            dialog.show()
        }
    }
}
