/*
 * Positive action of the permission rationale dialog. It closes the dialog first, then asks the
 * fragment to request read permission again through getReadPermission1.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.ui.dialogs.SimpleDialog

internal class ReadPermission1Action(
    private val dialog: SimpleDialog,
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        fragment.getReadPermission1()
    }
}
