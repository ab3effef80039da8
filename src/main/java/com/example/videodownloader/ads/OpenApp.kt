/*
 * Loads a single app-open ad and shows it whenever the whole process comes back to the foreground.
 * The constructor registers the object for per-activity lifecycle callbacks, which track the
 * latest started or resumed activity. It also registers it as a process lifecycle observer, whose
 * ON_START event triggers the show attempt. A show is skipped while an interstitial is on screen,
 * during the splash screen, or while the main screen reports its browser as visible. After the ad
 * is dismissed or fails to show, the held ad is cleared and a new one is requested, so at most one
 * loaded ad is kept.
 */
package com.example.videodownloader.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.videodownloader.R
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.SplashActivity
import com.example.videodownloader.utils.isInterstitialAdOnScreen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class OpenApp(private val globalClass: MyApp) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * Kept as a field so the callback object built in showAdIfAvailable outlives that call; it is
     * rebuilt on every show.
     */
    private var fullScreenContentCallback: FullScreenContentCallback? = null
    /**
     * The only loaded ad; while it is non-null, isAdAvailable returns true and fetchAd returns
     * without loading.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Updated on every start and resume and used as the host for the ad; nothing in this class
     * sets it back to null.
     */
    private var currentActivity: Activity? = null
    /**
     * Set only once the SDK reports the ad on screen, and cleared on dismissal.
     */
    private var isShowingAd = false
    private var myApplication: MyApp? = null
    private var adVisible: Boolean = false

    init {
        myApplication = globalClass
        myApplication?.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Requests a portrait app-open ad with the unit id from resources; the ad is stored only on
     * success, so after a failed load the slot stays empty until the next fetch.
     */
    fun fetchAd() {
        if (isAdAvailable()) return

        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }
        }
        val request = getAdRequest()
        myApplication?.applicationContext?.let {
            AppOpenAd.load(
                it,
                globalClass.getString(R.string.app_open_id),
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
        }
    }

    /**
     * When no ad is ready, or one is already showing, this only starts a fetch so an ad can be
     * ready at the next foreground event.
     */
    private fun showAdIfAvailable() {
        if (isInterstitialAdOnScreen) {
            return
        }
        if (!isShowingAd && isAdAvailable()) {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    adVisible = false
                    fetchAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    adVisible = false
                    fetchAd()
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
            adVisible = true
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            // The non-null assertion holds because onAppForegrounded reaches this call only from
            // inside its non-null currentActivity block.
            appOpenAd!!.show(currentActivity!!)
        } else {
            fetchAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        // If no activity has started yet, nothing is shown and no fetch is made.
        currentActivity?.let {
            if (it is SplashActivity) {
                return
            }
            if (it is MainActivity && it.browserVisible()) {
                return
            }
            showAdIfAvailable()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
