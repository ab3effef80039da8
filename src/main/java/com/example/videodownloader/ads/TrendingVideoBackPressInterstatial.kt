/*
 * Holds one process-wide interstitial ad behind a lazily created singleton; the ad is loaded with
 * a caller-supplied unit id and shown on demand. loadInterstitialAd stores the ad and hands it to
 * the caller's onAdLoaded. It then attaches a full-screen callback that clears the stored ad and
 * calls onDismissed whether the ad is closed or fails to show. showBackPressInterstitialAdNew
 * shows the stored ad only if one exists, so a caller must load first and gets no callback when
 * nothing is ready.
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

class TrendingVideoBackPressInterstatial {

    /**
     * Callers can read this to check readiness; only this class assigns it, and it goes back to
     * null after a dismissal or a failed show.
     */
    var mInterstitialAd: InterstitialAd? = null
        private set

    companion object {
        @Volatile
        private var instance: TrendingVideoBackPressInterstatial? = null
        const val InterstatialAds_TAG = "InterstatialAds_TAG"
        var count = 0

        /**
         * The volatile field is read without a lock first; the second check inside the lock stops
         * two threads from each creating an instance.
         */
        fun getInstance(): TrendingVideoBackPressInterstatial {
            return instance ?: synchronized(this) {
                instance ?: TrendingVideoBackPressInterstatial().also {
                    instance = it
                }
            }
        }
    }

    fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        onDismissed: () -> Unit,
        onFailedtoLoad: () -> Unit,
        onAdLoaded: (InterstitialAd) -> Unit
    ) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    // The caller's onAdLoaded runs before the full-screen callback is attached, so
                    // at that moment the ad has no callback of its own set yet.
                    onAdLoaded(mInterstitialAd!!)
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            onDismissed()
                            Log.e(InterstatialAds_TAG, "Dissmissed setting back intertatatial....")
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            mInterstitialAd = null
                            onDismissed()
                        }
                    }

                    Log.e(InterstatialAds_TAG, " setting back intertatatial Ad loaded ....")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(
                        InterstatialAds_TAG,
                        "FAIL to load setting back intersttaial -> " + loadAdError.message + ", error code -> " + loadAdError.responseInfo
                    )
                    // No retry happens here; the failure is only logged and passed to
                    // onFailedtoLoad for the caller to handle.
                    onFailedtoLoad()
                }
            })
    }

    /**
     * Does nothing when no ad is loaded, and the caller is not notified in that case.
     */
    fun showBackPressInterstitialAdNew(activity: Activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(activity)
        }
    }

}
