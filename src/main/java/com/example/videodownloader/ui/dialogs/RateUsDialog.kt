/*
 * Shows either a star-rating prompt or, in exit mode, a yes/no exit prompt, and reports the user's
 * choice to an IRateUs callback. onCreate inflates the layout and then picks one of two setups
 * based on isExit. After that it wires both buttons to onClick. In rating mode a listener keeps
 * mainRating current and swaps the yes button's label at five stars. Either button passes isExit
 * and finishApp back unchanged to the callback and then closes the dialog.
 */
package com.example.videodownloader.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RatingBar
import com.example.videodownloader.R
import com.example.videodownloader.databinding.RateUsDialogBinding

class RateUsDialog(
    context: Context,
    private val iRateUs: IRateUs,
    private val isExit: Boolean,
    private val finishApp: Boolean
) : Dialog(context), View.OnClickListener {

    private lateinit var binding: RateUsDialogBinding
    /**
     * Starts at 4, so tapping yes without touching the bar reports 4. In exit mode the bar is
     * hidden and has no listener, so yes always reports 4.
     */
    private var mainRating = 4


    /**
     * Both methods receive isExit and finishApp exactly as they were given to the constructor, so
     * the caller decides what follows from them.
     */
    interface IRateUs {
        fun dialogYesClicked(rating: Int, isExit: Boolean, finishApp: Boolean)
        fun dialogNoClicked(isExit: Boolean, finishApp: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        setClickListeners()

    }

    private fun initDialog() {
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = RateUsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clearing the decor background lets the layout's own background show instead of the
        // default dialog frame.
        window!!.decorView.setBackgroundColor(Color.TRANSPARENT)

        if (isExit) {
            initExitDialog()
        } else {
            initRatingDialog()
        }
    }

    private fun initExitDialog() {
        // Only exit mode stretches the window to full width; rating mode keeps the default dialog
        // size.
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        binding.rateHeading.text = context.resources.getString(R.string.rate_us_dialog_heading_exit)

        binding.dialogYesButton.text = context.resources.getString(R.string.yes)
        binding.dialogNoButton.text = context.resources.getString(R.string.no)

        // With the bar hidden, the rating listener is never attached, so mainRating keeps its
        // initial value.
        binding.ratingBarRateUs.visibility = View.GONE
        binding.dialogDescriptionSmall.visibility = View.GONE

        binding.rateHeading.visibility = View.GONE
        binding.exitHeading1.visibility = View.VISIBLE
    }

    private fun initRatingDialog() {

        binding.rateHeading.visibility = View.VISIBLE
        binding.exitHeading1.visibility = View.GONE

        binding.dialogDescriptionSmall.visibility = View.VISIBLE

        binding.rateHeading.text = context.resources.getString(R.string.rate_us_dialog_heading_rate)

        binding.dialogNoButton.text = context.resources.getString(R.string.not_now)
        binding.dialogYesButton.text = getStringFromResource(R.string.feedbackText)

        // A five-star rating switches the yes button from feedback to continue
        binding.ratingBarRateUs.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                mainRating = rating.toInt()
                // toInt truncates, so a rating of 4.5 becomes 4 and keeps the feedback label. Only
                // a full 5 switches to continue and shows the large description.
                if (mainRating == 5) {
                    binding.dialogYesButton.text = getStringFromResource(
                        R.string.continueText
                    )
                    binding.dialogDescriptionLarge.visibility = View.VISIBLE
                } else {
                    binding.dialogYesButton.text = getStringFromResource(
                        R.string.feedbackText
                    )
                    binding.dialogDescriptionLarge.visibility = View.GONE
                }
            }
    }


    private fun getStringFromResource(resourceId: Int): String = context.resources.getString(resourceId)


    private fun setClickListeners() {
        binding.dialogNoButton.setOnClickListener(this)
        binding.dialogYesButton.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        if(v==null) return

        // Views are compared by identity against the two bound buttons; any other view is ignored.
        if (v == binding.dialogNoButton) {
            iRateUs.dialogNoClicked(isExit, finishApp)
            // The callback runs before dismiss, so the dialog is still showing while the caller
            // handles the choice.
            dismiss()

        }else if(v == binding.dialogYesButton) {
            iRateUs.dialogYesClicked(mainRating,isExit, finishApp)
            dismiss()
        }

    }


    override fun dismiss() {
        // Because of the isShowing guard, a repeated dismiss, for example from a second quick tap,
        // does nothing.
        if (this.isShowing) super.dismiss()

    }

}
