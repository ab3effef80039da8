/*
 * Confirm action for a dialog: clears history through the activity's database view model, then
 * dismisses the dialog.
 */
package com.example.videodownloader.ui.activities

import com.example.videodownloader.ui.dialogs.SimpleDialog

class MainActivitySetClickListenersDialogClosure2x1x1x1(private val activity: MainActivity ,private val dialog : SimpleDialog) : () -> Unit{
    override fun invoke() {
        activity.databaseViewModel.clearHistory(activity)
        dialog.dismiss()
    }
}
