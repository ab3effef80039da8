/*
 * A non-cancelable, untitled dialog that shows an editable field prefilled with the current
 * homepage. The optional heading and button labels replace the layout's defaults only when they
 * are given. The caller sets positiveAction, which receives the edited text when the yes button is
 * pressed. The caller may also set negativeAction, which runs on the no button. dismiss reaches
 * the platform only while the dialog is showing.
 */
package com.example.videodownloader.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.example.videodownloader.databinding.HomepageDialogBinding

class HomepageDialog(
    context: Context,
    private val currentHomepage:String,
    private val heading: String? = null,
    private val positiveText: String? = null,
    private val negativeText: String? = null
) : Dialog(context) {
    private lateinit var binding: HomepageDialogBinding
    var positiveAction: ((String)->Unit)? = null
    var negativeAction: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = HomepageDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        if (heading!=null) binding.tvHeading.text = heading
        binding.edHomepage.setText(currentHomepage)
        if (positiveText!=null) binding.btnYes.text = positiveText
        if (negativeText!=null) binding.btnNo.text = negativeText
        binding.btnNo.setOnClickListener {
            // Without a negative action the dialog just closes
            negativeAction?.invoke()?:dismiss()
        }
        // The yes button never closes the dialog itself, so positiveAction must dismiss it. If
        // positiveAction is unset, the click does nothing.
        binding.btnYes.setOnClickListener {
            positiveAction?.invoke(binding.edHomepage.text.toString())
        }
    }

    override fun dismiss() {
        try {
            // This guard makes a repeated dismiss, or one made after the dialog is hidden, a
            // no-op. Any exception from the platform dismiss is swallowed.
            if (this.isShowing){
                super.dismiss()
            }
        }catch (e:Exception){

        }
    }
}
