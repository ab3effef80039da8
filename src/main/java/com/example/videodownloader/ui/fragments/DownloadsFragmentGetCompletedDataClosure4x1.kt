/*
 * Receives a native ad that may be null and shows it in the downloads fragment's ad container,
 * using the small native layout.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.google.android.gms.ads.nativead.NativeAd

internal class DownloadsFragmentGetCompletedDataClosure4x1(
    private val fragment: DownloadsFragment,
) : (NativeAd?) -> Unit {
    override fun invoke(nativeAd: NativeAd?) {
        // A null ad, meaning none was loaded, leaves the ad area unchanged.
        if (nativeAd != null) {
            showLoadedBannerNativeAd(
                fragment.binding.layoutNative.context,
                fragment.binding.downloadAdLayout,
                R.layout.native_ad_small,
                nativeAd,
            )
        }
    }
}
