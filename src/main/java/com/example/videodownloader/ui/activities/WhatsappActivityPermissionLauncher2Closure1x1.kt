/*
 * Zero-argument callback that shows one of two dialogs about the external-storage read permission.
 * When Android says a rationale should be shown, the dialog explains the need and its positive
 * action asks again through getReadPermission1. Otherwise the dialog points the user to the app's
 * system details screen, which is opened through the activity's resultLauncher.
 */
package com.example.videodownloader.ui.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.example.videodownloader.R
import com.example.videodownloader.ui.dialogs.SimpleDialog

class WhatsappActivityPermissionLauncher2Closure1x1(
    private val activity: WhatsappActivity
) : () -> Unit {
    override fun invoke() { perform() }

    fun perform() {
        // Runtime permissions and shouldShowRequestPermissionRationale start at API 23 (M), so on
        // older versions no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val dialog = SimpleDialog(
                    activity,
                    activity.getString(R.string.read_permission_needed),
                    activity.getString(R.string.allow),
                    activity.getString(R.string.deny)
                )
                dialog.setPositiveAction {
                    dialog.dismiss()
                    activity.getReadPermission1()
                }
                dialog.show()
            } else {
                val dialog = SimpleDialog(
                    activity,
                    activity.getString(R.string.allow_permission_from_settings),
                    activity.getString(R.string.settings),
                    activity.getString(R.string.cancel)
                )
                dialog.setPositiveAction {
                    dialog.dismiss()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package scheme together with this app's package name opens the settings
                    // screen on this app's own details page.
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.resultLauncher.launch(intent)
                }
                dialog.show()
            }
        }
    }
}
