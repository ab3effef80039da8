/*
 * Forwards a stored position to the activity's selectRequiredItem when invoked.
 */
package com.example.videodownloader.ui.activities

class MainActivityInitHomeOptionsClosure1x1(private val activity : MainActivity , private val position : Int) : () -> Unit{
    override fun invoke() {
        activity.selectRequiredItem(position)
    }
}
