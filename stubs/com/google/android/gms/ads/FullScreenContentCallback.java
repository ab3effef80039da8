// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not on Maven Central):
// callbacks of full-screen ads (interstitial, app open); no-op defaults as in the SDK.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdClicked and onAdImpression, which are absent here.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
