/*
 * Hides the activity's loading dialog first, then selects the stored position.
 */
package com.example.videodownloader.ui.activities

class MainActivityInitHomeOptionsClosure1x2(private val activity : MainActivity , private val position : Int) : () -> Unit{
    override fun invoke() {
        activity.hideLoadingDialog()
        activity.selectRequiredItem(position)
    }
}
