/*
 * Fetches the Firebase Analytics instance for an activity and keeps it in a static field.
 */
package com.qualalor.tripeaksjourney;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseAnalyticeBridge {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Activity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
}
