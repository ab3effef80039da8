/*
 * Holds the ad placement settings read from a remote JSON configuration, with one entry per screen
 * or click event. Gson parses each entry into its own RemoteAdDetails value.
 */
package com.example.videodownloader.remoteConfiguration

import com.google.gson.annotations.SerializedName

/**
 * Each field's JSON key comes from its SerializedName annotation and must match exactly, including
 * case and spelling; for example, the key Download_PlayerVideoBackClickInterstatial fills
 * downloadPlayerVideoBackClickInterstatial. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor. Gson can start from it, so any key missing from
 * the JSON leaves that field at RemoteAdDetails(1), and RemoteAdSettings() yields all defaults.
 */
data class RemoteAdSettings(
    @SerializedName("AppOpen")
    val appOpen: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("SplashInterstatial")
    val splashInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("socialSitesBtnClickInterstatial")
    val socialSitesBtnClickInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("TrendingVideoBackClickInterstatial")
    val trendingVideoBackClickInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("Download_PlayerVideoBackClickInterstatial")
    val downloadPlayerVideoBackClickInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("MainScreenBottomBtnClickInterstatial")
    val mainScreenBottomBtnClickInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("splashNative")
    val splashNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("HomeScreenNative")
    val homeScreenNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("downloadFragmentNative")
    val downloadFragmentNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("trendingFragmentNative")
    val trendingFragmentNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("progressFragmentNative")
    val progressFragmentNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("playerFragmentNative")
    val playerFragmentNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("whatsAppScreenNative")
    val whatsAppScreenNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("videoPlayerNative")
    val videoPlayerNative: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("afterTutorialInterstatial")
    val afterTutorialInterstatial: RemoteAdDetails = RemoteAdDetails(1),
    @SerializedName("VideoPlayerClickInterstatial")
    val videoPlayerClickInterstatial: RemoteAdDetails = RemoteAdDetails(1),
)
