// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not on Maven Central):
// the media (image / video) of a native ad; the stand-in never creates one.
package com.google.android.gms.ads;

/**
 * The SDK's interface declares getters such as hasVideoContent; this one declares none.
 */
public interface MediaContent {
}
