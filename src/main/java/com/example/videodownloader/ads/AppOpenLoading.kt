/*
 * Shows a loading layout in a dialog that fills the host Activity's window over a transparent
 * background, and ignores dismiss calls made while it is not showing.
 */
package com.example.videodownloader.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.example.videodownloader.R

class AppOpenLoading(context: Activity) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_app_open_loading)
        window?.let {
            it.setGravity(Gravity.CENTER)
            // The transparent drawable replaces the default dialog frame, so only the layout's own
            // views are visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    }

    override fun dismiss() {
        // Skips the dismiss when the dialog is not on screen.
        if (this.isShowing())
            super.dismiss()
    }
}
