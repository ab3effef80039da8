/*
 * When given a loaded interstitial ad, hides the loading dialog and then shows the ad over the
 * activity.
 */
package com.example.videodownloader.ui.activities

import com.google.android.gms.ads.interstitial.InterstitialAd

class MainActivityInitHomeOptionsClosure1x3(private val activity: MainActivity) : (InterstitialAd)->Unit{
    override fun invoke(interstitialAd: InterstitialAd) {
        activity.hideLoadingDialog()
        interstitialAd.show(activity)
    }
}
