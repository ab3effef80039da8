/*
 * Handles a loaded interstitial ad by hiding the fragment's loading dialog first and then showing
 * the ad.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.utils.lifecycleActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class PlayerFragmentDoInitClosure3x1x3(
    private val fragment: PlayerFragment
) : (InterstitialAd) -> Unit {

    override fun invoke(ad: InterstitialAd) {
        fragment.hideLoadingDialog()
        // If the fragment has no activity, the ad is not shown.
        fragment.lifecycleActivity?.let { ad.show(it) }
    }
}
