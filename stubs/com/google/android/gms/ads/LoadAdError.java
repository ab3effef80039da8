// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not on Maven Central):
// the error reported when an ad fails to load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    /**
     * The cause argument is dropped, unlike the SDK, which keeps it for getCause().
     */
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    /** Null here: the stand-in never talks to an ad server. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
