/*
 * Loads one splash interstitial ad through the Google Mobile Ads SDK, retrying failed loads, and
 * shows it on request. getInstance hands out one shared instance that holds the loaded ad.
 * showInterstitialAdNew can only display an ad after loadInterstitialAd has succeeded; otherwise
 * it just runs its dismissal callback. The companion's onCloseCallback is set at show time and
 * fired by the full-screen callback that was registered at load time, which links the two calls.
 */
package com.example.videodownloader.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.videodownloader.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class splashInterstitialUpdated {

    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show; other
     * code can read it but cannot assign it.
     */
    var mInterstitialAd: InterstitialAd? = null
        private set
    val InterstatialAds_TAG = "InterstatialAds"

    companion object {
        @Volatile
        private var instance: splashInterstitialUpdated? = null

        var onCloseCallback: (() -> Unit)? = null

        /**
         * Failed-load counter shared by every load call and reset only on success. If it has
         * reached 3, a later failed load moves it to 4 and reports failure at once, without
         * retrying.
         */
        var count = 0

        fun getInstance(): splashInterstitialUpdated {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: splashInterstitialUpdated().also {
                    instance = it
                }
            }
        }
    }


    fun loadInterstitialAd(
        context: Context,
        onDismissed: () -> Unit,
        onFailedtoLoad: () -> Unit,
        onAdLoaded: (InterstitialAd) -> Unit
    ) {
        Log.e("SPlashInetrs", "loadInterstitialAd: Splash Ineterstatial call go-->", )
        InterstitialAd.load(
            context,
            context.getString(R.string.SplashInterstatial),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Starting from 0, the first failure makes count 1 and retries, and the second
                    // makes it 2 and retries. The third makes it 3, so it does not retry and fires
                    // onFailedtoLoad, giving three attempts in all.
                    count++
                    // Retry until three failed attempts have been made
                    if (count < 3) {
                        loadInterstitialAd(
                            context,
                            onDismissed,
                            onFailedtoLoad,
                            onAdLoaded
                        )
                    }
                    Log.e(
                        InterstatialAds_TAG,
                        "spalsh interstatial onAdFailedToLoad: -> + ${loadAdError.message}" + ", error code -> ${loadAdError.responseInfo}"
                    )
                    if (count >= 3) onFailedtoLoad.invoke()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    count = 0
                    mInterstitialAd = ad
                    mInterstitialAd?.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            onDismissed.invoke()
                            onCloseCallback?.invoke()
                        }

                        // When the ad fails to show, onDismissed is not called; only
                        // onCloseCallback runs.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            mInterstitialAd = null
                            onCloseCallback?.invoke()
                        }
                    })

                    Log.e(InterstatialAds_TAG, "Splash interstatial AdLoaded____")
                }
            })
    }

    fun showInterstitialAdNew(
        activity: Activity,
        onDismissed: (() -> Unit)? = null
    ) {

        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(activity)
            // Set the callback only when ad is showing
            onCloseCallback = {
                onDismissed?.invoke()
            }

        } else {
            // With no ad loaded, the caller continues immediately.
            onDismissed?.invoke()
        }
    }
}
