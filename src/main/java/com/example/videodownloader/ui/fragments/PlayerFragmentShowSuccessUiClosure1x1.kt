/*
 * Receives the result of a native ad load and, when an ad is present, inflates it with the small
 * native ad layout into the binding's download ad container. A null ad leaves the layout
 * unchanged.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.example.videodownloader.databinding.FragmentPlayerBinding
import com.google.android.gms.ads.nativead.NativeAd

internal class PlayerFragmentShowSuccessUiClosure1x1(
    private val binding: FragmentPlayerBinding
) : (NativeAd?) -> Unit {

    override fun invoke(ad: NativeAd?) {
        if (ad != null) {
            // The context is taken from layoutNative, while the ad is placed into
            // downloadAdLayout.
            showLoadedBannerNativeAd(
                binding.layoutNative.context,
                binding.downloadAdLayout,
                R.layout.native_ad_small,
                ad
            )
        }
    }
}
