/*
 * Loads one interstitial ad for a caller-supplied ad unit and shows it on request, sending every
 * load and full-screen event back through lambdas passed at load time. getInstance lazily creates
 * one shared instance with double-checked locking, so the loaded ad in mInterstitialAd is shared
 * by all callers. A show call does anything only after a load has succeeded and before that ad is
 * dismissed or fails to show. Neither event reloads, so loadInterstitialAd must be called again to
 * have another ad ready.
 */
package com.example.videodownloader.ads

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AfterTutorialInterstatial {
    companion object {
        @Volatile
        private var instance: AfterTutorialInterstatial? = null
        fun getInstance(): AfterTutorialInterstatial =
            instance ?: synchronized(this) {
                instance ?: AfterTutorialInterstatial().also { instance = it }
            }
        var count = 0


    }


    val InterstatialAds_TAG = "Tutorial_TAG"

    /**
     * Set only by the load callback and cleared to null once the ad is dismissed or fails to show,
     * so non-null means a loaded ad that has not been used yet.
     */
    var mInterstitialAd: InterstitialAd? = null
        private set

    fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        onDismissed: () -> Unit,
        onFailedtoLoad: () -> Unit,
        onAdLoaded: (InterstitialAd) -> Unit,
        onAdShow: () -> Unit,
    ) {

        InterstitialAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // A failed load is only logged and reported; no retry is made here.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(
                        InterstatialAds_TAG,
                        "FAIL to load all intyersttaial -> " + loadAdError.message + ", error code -> " + loadAdError.responseInfo
                    )
                    onFailedtoLoad()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    mInterstitialAd?.let {
                        onAdLoaded(it)
                    }
                    // The full-screen callback is attached after onAdLoaded has run, so the caller
                    // receives the ad before any show events are wired.
                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                onAdShow()
                                super.onAdShowedFullScreenContent()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                Log.e(InterstatialAds_TAG, "Reloaded all intertatatial....")
                                mInterstitialAd = null
                                onDismissed()


                            }

                            // A failed show is also reported through onDismissed, so callers get
                            // one continuation path whether or not the ad appeared.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                mInterstitialAd = null
                                onDismissed()
                            }
                        }
                    Log.e(InterstatialAds_TAG, " all intertatatial Ad loaded ....")
                }
            })
    }

    /**
     * With no loaded ad this returns silently and no callback fires.
     */
    fun showDownloadBtnInterstitialAdNew(activity: Activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
        }
    }
}
