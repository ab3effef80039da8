/*
 * Plays a trending video inside a browser fragment, shows a banner ad, and can put an interstitial
 * ad in front of the back press. onCreate starts the interstitial load only when a remote config
 * flag is 1, then builds the layout and fragment, then loads the banner. The loader's callbacks
 * store the ad, clear it, or finish the activity.
 */
package com.example.videodownloader.ui.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.videodownloader.R
import com.example.videodownloader.ads.AdaptiveAds
import com.example.videodownloader.ads.TrendingVideoBackPressInterstatial
import com.example.videodownloader.browser.DownloaderBrowserWindow
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.trending.TrendingVideoModel
import com.example.videodownloader.databinding.ActivityTrendingVideoPlayerBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrendingPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTrendingVideoPlayerBinding
    /**
     * Stays null until a load callback stores an ad; onBackPressed uses it to choose between
     * showing the ad and finishing.
     */
    private var mAdMobInterstitialAd: InterstitialAd? = null
    private var trendingVideoModel: TrendingVideoModel? = null

    val databaseViewModel by viewModel<DatabaseViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any value other than 1 skips loading, so the field stays null and back press just
        // finishes.
        if (databaseViewModel.databaseRepository.getRemoteConfig().trendingVideoBackClickInterstatial.value == 1) {
            loadBackInterstatial()
        }

        // Must run before adRequest, which uses the lateinit binding; the other order would throw.
        doInit()
        adRequest()
    }

    fun loadBackInterstatial() {

        TrendingVideoBackPressInterstatial.getInstance().loadInterstitialAd(
            this,
            getString(R.string.TrendingVideoBackClickInterstatial),
            {
                finish()
            },
            {
                mAdMobInterstitialAd = null
            },
            {
                mAdMobInterstitialAd = it
            }
        )
    }

    override fun onBackPressed() {
        Log.e("trending", "onBackPressed: Trending backpress click")

        // When an ad is held it is shown instead of finishing, so closing is left to the finish
        // callback.
        if (mAdMobInterstitialAd != null) {
            mAdMobInterstitialAd?.show(this)
        } else
            finish()
    }

    private fun adRequest() {
        val adaptiveAds = AdaptiveAds(this)
        val adView = AdView(this)
        adView.adUnitId = getString(R.string.new_admob_banner)
        binding.adContainerView.addView(adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.setAdSize(adaptiveAds.adSize)
        adView.loadAd(adRequest)
    }

    private fun doInit() {

        binding = ActivityTrendingVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without this extra the model stays null and no fragment is added, leaving the container
        // empty.
        trendingVideoModel =
            intent.getParcelableExtra<TrendingVideoModel>("trendingPlayerItem")
        if (trendingVideoModel != null)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.layout_trending,
                    DownloaderBrowserWindow(
                        {

                        }, {

                        }, trendingVideoModel
                    ), "trendingPlayerItem"
                )
                .commit()
    }
}
