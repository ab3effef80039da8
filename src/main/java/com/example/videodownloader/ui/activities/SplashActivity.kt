/*
 * Runs the splash screen. It asks the view model for remote config and then observes that config
 * to decide whether to preload an interstitial ad and whether to show a native ad. A delayed
 * runnable swaps the progress bar for a start button. Tapping the button shows the interstitial,
 * then opens MainActivity or TutorialActivity depending on whether the user has already seen the
 * tutorial.
 */
package com.example.videodownloader.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndShowNativeAd
import com.example.videodownloader.ads.splashInterstitialUpdated
import com.example.videodownloader.databinding.ActivitySplashBinding
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.viewmodels.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : Base() {

    val splashViewModel by viewModel<SplashViewModel>()

    val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashViewModel.getSplashRemoteConfig(this)
        registerObserver()
        // The binding is lazy, so any observer callback that touches it before this line inflates
        // the same view hierarchy that setContentView then attaches.
        doInit()
        applySplashTimer()
        initListener()
    }

    private fun doInit() {
        setContentView(binding.root)
    }

    // Reveals the start button after a longer delay when online, giving ads time to load
    private fun applySplashTimer() {
        if (isOnline(this@SplashActivity)) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.progressBar.visibility = View.GONE
                binding.splashStartButton.visibility = View.VISIBLE
            }, 11000L)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.progressBar.visibility = View.GONE
                binding.splashStartButton.visibility = View.VISIBLE
            }, 2000L)
        }
    }

    fun registerObserver() {
        // When offline, no config is observed and the native container is hidden at once, so no
        // ads are requested from this screen.
        if (isOnline(this@SplashActivity)) {
            splashViewModel.splashNativeConfig.observe(this) {
                // A value of 1 preloads the interstitial with no-op callbacks so that the start
                // button's click handler has an ad ready to show.
                if (it.splashInterstatial.value == 1) {
                    splashInterstitialUpdated.getInstance().loadInterstitialAd(this@SplashActivity, {}, {}) {}
                }

                Log.e("REMOTE", "registerObserver: splashNative value -> ${it.splashNative.value}")

                if (it.splashNative.value == 1) {
                    loadAds()
                } else {
                    binding.layoutNative.visibility = View.GONE
                }
            }
        } else {
            binding.layoutNative.visibility = View.GONE
        }
    }

    private fun loadAds() {
        sharedPreferences.resetAdValue()
        loadAndShowNativeAd(
            binding.layoutNative,
            R.layout.native_ad_layout_splash,
            getString(R.string.native_home),
            ImageView.ScaleType.CENTER_CROP
        )
    }

    private fun initListener() {
        binding.splashStartButton.setOnClickListener {
            val intent =
                when (sharedPreferences.getAlreadySeen()) {
                    true -> {
                        Intent(this@SplashActivity, MainActivity::class.java)

                    }

                    false -> {
                        sharedPreferences.setFromActivity(SplashActivity::class.java.simpleName)
                        Intent(this@SplashActivity, TutorialActivity::class.java)
                    }
                }
            // Navigation runs only inside the interstitial's completion callback. The "source"
            // extra marks the launch as coming from the splash screen.
            splashInterstitialUpdated.getInstance().showInterstitialAdNew(this) {
                intent.apply {
                    intent.putExtra("source", "splash")
                }
                startActivity(intent)
            }
        }
    }
}
