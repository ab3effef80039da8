/*
 * Keeps one preloaded interstitial for the ad unit in the inter_id string resource and shows it
 * with optional close, fail and show listeners. Loading creates a Handler on the calling thread's
 * Looper, and show uses it to post a one-second check. Show only reaches the handler when an ad
 * exists, which needs a completed load, so the handler is set by then. Dismissal clears the ad and
 * loads the next one at once. The showed and dismissed callbacks toggle the shared
 * isInterstitialAdOnScreen flag.
 */
package com.example.videodownloader.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.example.videodownloader.R
import com.example.videodownloader.utils.isInterstitialAdOnScreen
import com.example.videodownloader.utils.showLogMessage
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

open class InterstitialAdClass {

    @Volatile
    var mInterstitialAd: InterstitialAd? = null
        private set

    private val logTag = "interstitialAdFlow"

    companion object {
        @Volatile
        private var instance: InterstitialAdClass? = null
        fun getInstance(): InterstitialAdClass =
            instance ?: synchronized(this) {
                instance ?: InterstitialAdClass().also { instance = it }
            }

        /**
         * Counts retries in the current failing load chain; it is capped at 2 and reset when the
         * chain gives up.
         */
        var failCounter = 0

    }


    private lateinit var handler: Handler

    /**
     * Set false just before each show and true by the showed or failed-to-show callback;
     * showTimeoutCheck reads it.
     */
    private var showOutcomeKnown = false

    fun loadInterstitialAd(context: Context) {

        // Needs a Looper on the calling thread; myLooper() returns null otherwise and the !!
        // throws.
        handler = Handler(Looper.myLooper()!!)

        showInterstitialAdLog("Loading Ad ...")

        InterstitialAd.load(
            context,
            context.getString(R.string.inter_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    // Example: failures with failCounter at 0 and 1 retry and raise it to 1 and 2;
                    // the third failure resets it to 0 without retrying, so three attempts in all.
                    // A successful load leaves the counter unchanged.
                    if (failCounter < 2) {
                        failCounter++
                        loadInterstitialAd(context)
                    } else {
                        failCounter = 0
                    }
                    showInterstitialAdLog("Ad failed to load because $loadAdError")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    showInterstitialAdLog("Ad successfully loaded")
                }
            })
    }

    private fun showInterstitialAdLog(message: String) {
        showLogMessage(logTag, message)
    }

    /**
     * Kept for showTimeoutCheck; the parameter of the same name in showInterstitialAdNew shadows
     * it, hence this.failListener when storing.
     */
    private var failListener: (() -> Unit)? = null

    fun showInterstitialAdNew(
        activity: Activity,
        closeListener: (() -> Unit)? = null, failListener: (() -> Unit)? = null, showListener: (() -> Unit)? = null
    ) {

        showInterstitialAdLog("Showing Ad ...")

        mInterstitialAd?.let {

            showInterstitialAdLog("Ad is not null , Calling show and setting listener ...")

            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    showInterstitialAdLog("Ad closed by user")
                    mInterstitialAd = null
                    // The dismissing activity serves as the context for loading the next ad.
                    loadInterstitialAd(activity)
                    isInterstitialAdOnScreen = false
                    closeListener?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    showOutcomeKnown = true
                    showInterstitialAdLog("Ad failed to show")
                    mInterstitialAd = null
                    failListener?.invoke()
                }


                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    showInterstitialAdLog("Ad successfully showed")
                    isInterstitialAdOnScreen = true
                    showOutcomeKnown = true
                    showListener?.invoke()
                }
            }

            // Reset after the callback is set and before show, so a leftover true from an earlier
            // show cannot suppress the timeout.
            showOutcomeKnown = false
            it.show(activity)

            failListener?.let {
                showInterstitialAdLog("applying safe listener ... ")
                this.failListener = failListener
                // Removing first leaves at most one pending check when shows come in quick
                // succession.
                handler.removeCallbacks(showTimeoutCheck)
                handler.postDelayed(showTimeoutCheck, 1000)
            } ?: run {
                showInterstitialAdLog("safe listener not required ... ")
            }

        } ?: run {
            // Without an ad only the fail listener runs; closeListener and showListener are never
            // called on this path.
            showInterstitialAdLog("Ad is null , not showing ...")
            failListener?.let {
                it()
            }
        }
    }

    // Falls back to the fail listener if the ad neither showed nor failed within the delay.
    private val showTimeoutCheck = Runnable {
        // Runs on the handler's Looper one second after a show that had a fail listener.
        showInterstitialAdLog("checking safe operation ... ")
        if (!showOutcomeKnown) {
            showInterstitialAdLog("safe operation needed , performing")
            mInterstitialAd = null
            failListener?.let { it() }
        } else {
            showInterstitialAdLog("safe operation not needed")
        }
    }
}
