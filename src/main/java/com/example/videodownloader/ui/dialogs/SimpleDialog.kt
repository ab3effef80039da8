/*
 * Shows a confirmation dialog with a heading and yes/no buttons that can only be closed through
 * those buttons. Button labels fall back to the layout's defaults when null. The click handlers
 * read the action fields at tap time, so setPositiveAction works whenever it is called before the
 * tap.
 */
package com.example.videodownloader.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.example.videodownloader.databinding.SimpleDialogBinding

class SimpleDialog(context: Context, private val heading: String,
private val positiveText: String? = null, private val negativeText: String? = null): Dialog(context) {

    private lateinit var simpleDialogBinding: SimpleDialogBinding
    private var positiveAction : (() -> Unit)? = null
    private var negativeAction : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog(){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        simpleDialogBinding = SimpleDialogBinding.inflate(layoutInflater)
        setContentView(simpleDialogBinding.root)
        window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Back presses and outside touches cannot close the dialog.
        setCancelable(false)

        with(simpleDialogBinding){
            tvHeading.text = heading
            positiveText?.let { btnYes.text = it }
            negativeText?.let { btnNo.text = it }
            btnNo.setOnClickListener {
                // With no negative action, No just closes the dialog. With one, only the action
                // runs, and the dialog stays open unless the action dismisses it.
                if(negativeAction==null)dismiss()
                else negativeAction!!()
            }
            btnYes.setOnClickListener {
                // Yes never dismisses on its own; closing is left to the positive action. If no
                // action is set, the tap does nothing.
                positiveAction?.invoke()
            }
        }
    }

    override fun dismiss() {
        // Exceptions thrown while dismissing are swallowed, and the isShowing check makes repeated
        // calls do nothing.
        try {
            if (this.isShowing) super.dismiss()
        } catch (ignored: Exception) {
        }
    }

    fun setPositiveAction(action: () -> Unit) {
        positiveAction = action
    }
}
