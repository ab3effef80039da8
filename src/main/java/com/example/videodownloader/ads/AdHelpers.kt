package com.example.videodownloader.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.example.videodownloader.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Tag for ad load failures, so they can be filtered in the log.
 */
private const val AD_HELPERS_TAG = "AdHelpers"

/** Loads a native ad of the ad unit [adUnitId]; [callback] gets the ad, or null when it failed to load. */
fun loadAndReturnAd(context: Context, adUnitId: String, callback: (NativeAd?) -> Unit) {
    // The callback is called once per load: with the ad from forNativeAd, or with null from
    // onAdFailedToLoad.
    AdLoader.Builder(context, adUnitId)
        .forNativeAd { nativeAd -> callback(nativeAd) }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(AD_HELPERS_TAG, "native ad failed to load -> ${loadAdError.message}, error code -> ${loadAdError.code}")
                // Callers also hear about a failed load, so they can hide or move on instead of
                // waiting.
                callback(null)
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}

/** Inflates [layoutRes] (a NativeAdView layout), fills it from [nativeAd] and puts it into [container]. */
fun showLoadedNativeAd(
    context: Context,
    container: FrameLayout,
    layoutRes: Int,
    nativeAd: NativeAd?,
    mediaScaleType: ImageView.ScaleType? = null
) {
    // With no ad, the container is left untouched, including any ad already shown in it.
    if (nativeAd == null) return
    // The view is inflated unattached and added only after binding. The cast fails if the layout's
    // root is not a NativeAdView.
    val adView = LayoutInflater.from(context).inflate(layoutRes, container, false) as NativeAdView
    adView.bindNativeAdAssets(nativeAd, mediaScaleType)
    // Emptied first so that a reload replaces the old ad instead of stacking a second one.
    container.removeAllViews()
    container.addView(adView)
}

/** The small (native_ad_small) form of [showLoadedNativeAd], for the bottom banner slots. */
fun showLoadedBannerNativeAd(context: Context, container: FrameLayout, layoutRes: Int, nativeAd: NativeAd?) {
    showLoadedNativeAd(context, container, layoutRes, nativeAd)
}

/** [loadAndReturnAd] + [showLoadedNativeAd]; on failure the container is left as it is. */
fun Context.loadAndShowNativeAd(
    container: FrameLayout,
    layoutRes: Int,
    adUnitId: String,
    mediaScaleType: ImageView.ScaleType? = null
) {
    loadAndReturnAd(this, adUnitId) { nativeAd ->
        showLoadedNativeAd(this, container, layoutRes, nativeAd, mediaScaleType)
    }
}

/**
 * Loads an interstitial (R.string.inter_id) through [AfterTutorialInterstatial] and shows it as soon as it is loaded.
 * [onDismissed] runs after the shown ad is closed or fails to show; [onFailed] runs when it could not be loaded.
 */
fun showAdmobInterstitial(activity: Activity, onDismissed: () -> Unit = {}, onFailed: () -> Unit = {}) {
    AfterTutorialInterstatial.getInstance().loadInterstitialAd(
        activity, activity.getString(R.string.inter_id), onDismissed, onFailed, { it.show(activity) }, {}
    )
}

/** Adaptive banner size for the full width of [activity]'s screen. */
class AdaptiveAds(private val activity: Activity) {
    val adSize: AdSize
        get() {
            val metrics = activity.resources.displayMetrics
            // The width in dp is what the adaptive size takes. For example, 1080 px at density 3.0
            // gives 360.
            val adWidth = (metrics.widthPixels / metrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
}

// One binder for every native layout: main/splash/list/player use adHeadline, ad_body, callToAction,
// adIcon, adMedia; native_ad_small uses ad_headline, ad_body, ad_call_to_action, ad_app_icon, ad_media.
private fun NativeAdView.bindNativeAdAssets(nativeAd: NativeAd, mediaScaleType: ImageView.ScaleType?) {
    (findViewById<TextView>(R.id.adHeadline) ?: findViewById<TextView>(R.id.ad_headline))?.let {
        it.setAdText(nativeAd.headline)
        headlineView = it
    }
    findViewById<TextView>(R.id.ad_body)?.let {
        it.setAdText(nativeAd.body)
        bodyView = it
    }
    (findViewById<TextView>(R.id.callToAction) ?: findViewById<TextView>(R.id.ad_call_to_action))?.let {
        it.setAdText(nativeAd.callToAction)
        callToActionView = it
    }
    (findViewById<ImageView>(R.id.adIcon) ?: findViewById<ImageView>(R.id.ad_app_icon))?.let {
        val icon = nativeAd.icon
        if (icon == null) {
            it.visibility = View.GONE
        } else {
            it.setImageDrawable(icon.drawable)
            it.visibility = View.VISIBLE
        }
        iconView = it
    }
    (findViewById<MediaView>(R.id.adMedia) ?: findViewById<MediaView>(R.id.ad_media))?.let {
        // The scale type is set only when asked for; otherwise the MediaView keeps its own.
        it.mediaContent = nativeAd.mediaContent
        if (mediaScaleType != null) it.setImageScaleType(mediaScaleType)
        mediaView = it
    }
    // Called last, after every asset view is registered on the ad view.
    setNativeAd(nativeAd)
}

private fun TextView.setAdText(value: String?) {
    text = value.orEmpty()
    // A missing text is made INVISIBLE rather than GONE, so the layout keeps its space; a missing
    // icon is GONE.
    visibility = if (value == null) View.INVISIBLE else View.VISIBLE
}
