/*
 * Confirm action that asks the tabs adaptor to remove the tabs and waits for its completion lambda
 * before acting.
 */
package com.example.videodownloader.ui.activities

import com.example.videodownloader.ui.dialogs.SimpleDialog

class MainActivitySetClickListenersDialogClosure2x1x3x1(private val activity: MainActivity, private val dialog : SimpleDialog) : () -> Unit{
    override fun invoke() {
        activity.browserTabsAdaptor.removeAllTabs(activity) {
            activity.getHomeFragment().apply {
                goHome()
                // The tab count is reset to 0 and the dialog is dismissed only inside this
                // callback, so the dialog stays open until removal reports back.
                updateNumTabs(0)
            }
            dialog.dismiss()
        }
    }
}
