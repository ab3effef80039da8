// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not on Maven Central):
// an (empty) ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code every stand-in load failure carries (the SDK's "no fill"). */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        /**
         * Unlike the SDK's builder, this one takes no keywords or other options.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
