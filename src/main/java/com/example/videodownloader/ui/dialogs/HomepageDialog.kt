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
    private val pText: String? = null,
    private val nText: String? = null
) : Dialog(context) {
    private lateinit var simpleDialogBinding: HomepageDialogBinding
    var positiveAction: ((String)->Unit)? = null
    var negativeAction: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        simpleDialogBinding = HomepageDialogBinding.inflate(layoutInflater)
        setContentView(simpleDialogBinding.root)
        window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        if (heading!=null) simpleDialogBinding.tvHeading.text = heading
        simpleDialogBinding.edHomepage.setText(currentHomepage)
        if (pText!=null) simpleDialogBinding.btnYes.text = pText
        if (nText!=null) simpleDialogBinding.btnNo.text = nText
        simpleDialogBinding.btnNo.setOnClickListener {
            // Without a negative action the dialog just closes
            negativeAction?.invoke()?:dismiss()
        }
        simpleDialogBinding.btnYes.setOnClickListener {
            positiveAction?.invoke(simpleDialogBinding.edHomepage.text.toString())
        }
    }

    override fun dismiss() {
        try {
            if (this.isShowing){
                super.dismiss()
            }
        }catch (e:Exception){

        }
    }
}
