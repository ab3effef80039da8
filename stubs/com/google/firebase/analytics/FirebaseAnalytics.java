// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not on Maven Central):
// one shared instance that records nothing.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Only getInstance exists: the SDK's logEvent and setUserProperty are absent, and the context is
 * ignored.
 */
public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }
}
