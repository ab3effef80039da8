/*
 * Function object that, when invoked, opens the trending player for its captured item if the
 * device is online, or shows the no-internet toast otherwise.
 */
package com.example.videodownloader.ui.fragments

import android.content.Context
import com.example.videodownloader.R
import com.example.videodownloader.data.trending.TrendingModel
import com.example.videodownloader.data.trending.openTrendingPlayer
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.showToast

internal class TrendingFragmentDoInitClosure3x1x1(
    private val context: Context,
    private val item: TrendingModel
) : () -> Unit {
    override fun invoke() {
        // Connectivity is checked on each call, not when the object is built.
        if (context.isOnline()) {
            openTrendingPlayer(item, context)
        } else {
            showToast(context, R.string.no_internet)
        }
    }
}
