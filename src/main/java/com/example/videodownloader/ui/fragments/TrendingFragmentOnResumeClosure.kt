/*
 * Back-press handler that answers every back press by calling goToHome on the main activity it was
 * built with.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.browser.IBackPressed
import com.example.videodownloader.ui.activities.MainActivity

class TrendingFragmentOnResumeClosure internal constructor(private val activity: MainActivity) : IBackPressed {
    override fun onBackPressed() {
        activity.goToHome()
    }
}
