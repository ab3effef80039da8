// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not on Maven Central):
// type of LoadAdError.getResponseInfo(); the stand-in never creates one.
package com.google.android.gms.ads;

/**
 * No getters such as getResponseId here, unlike the SDK.
 */
public final class ResponseInfo {
    private ResponseInfo() {
    }
}
