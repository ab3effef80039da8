/*
 * Loads the interstitial whose unit id comes from a string resource, retries failed loads, and
 * shows the ad with a per-show continuation. The shared count in the companion tracks consecutive
 * load failures across calls. onCloseCallback holds the lambda from the latest
 * showInterstitialAdNew that found an ad. After a dismissal, the lambdas passed to the first load
 * are reused to fetch the next ad, so one load call keeps the instance supplied until a load gives
 * up.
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

class BottomSheetBtnClickInterstatial {
    companion object {
        @Volatile
        private var instance: BottomSheetBtnClickInterstatial? = null

        /**
         * Counts consecutive failed loads and is reset to 0 only by a successful load.
         */
        var count = 0
        /**
         * Replaced on each show of a loaded ad and not cleared after it runs.
         */
        var onCloseCallback: (() -> Unit)? = null

        fun getInstance(): BottomSheetBtnClickInterstatial =
            instance ?: synchronized(this) {
                instance ?: BottomSheetBtnClickInterstatial().also { instance = it }
            }
    }

    var mInterstitialAd: InterstitialAd? = null
        private set

    fun loadInterstitialAd(
        context: Context,

        onDismissed: () -> Unit,
        onFailedtoLoad: () -> Unit,
        onAdLoaded: (InterstitialAd) -> Unit,
    ) {
        Log.e("MAINACTIVITY", "loadInterstitialAd: Call for Intersrataial")
        InterstitialAd.load(
            context,
            context.getString(R.string.MainScreenBottomBtnClickInterstatial),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Example: starting from 0, failures raise count to 1 and then 2 with a retry
                    // each, and the third failure reaches 3 and calls onFailedtoLoad. Because
                    // count stays at 3 afterwards, a later failing load reports failure at once
                    // without retrying.
                    count++;
                    if (count < 3) {
                        loadInterstitialAd(context, onDismissed, onFailedtoLoad, onAdLoaded)
                    } else {
                        onFailedtoLoad()
                    }
                    Log.e(
                        "MAINACTIVITY",
                        "spalsh interstatial onAdFailedToLoad: -> + " + loadAdError.message + ", error code -> " + loadAdError.responseInfo
                    )

                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    count = 0
                    mInterstitialAd = ad
                    mInterstitialAd?.let { onAdLoaded(it) }
                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                mInterstitialAd = null
                                // The reload starts before the callbacks run and reuses the
                                // original lambdas, so the next ad follows the same flow.
                                loadInterstitialAd(
                                    context,
                                    onDismissed,
                                    onFailedtoLoad,
                                    onAdLoaded
                                )
                                onDismissed()
                                onCloseCallback?.invoke()

                            }

                            // A failed show skips onDismissed and does not reload; only the
                            // per-show continuation runs.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                mInterstitialAd = null
                                onCloseCallback?.invoke()
                            }
                        }

                    Log.e("MAINACTIVITY", "Splash interstatial AdLoaded____")

                }
            })
    }

    fun showInterstitialAdNew(activity: Activity, onDismissed: (() -> Unit)? = null) {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
            // Stored after show is requested; the dismissal and failed-to-show handlers invoke it
            // later.
            onCloseCallback = {
                onDismissed?.invoke()
            }
        } else {
            // With no ad loaded the continuation runs at once, so the caller's flow goes on
            // without an ad.
            onDismissed?.invoke()
        }
    }
}
