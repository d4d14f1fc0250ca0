/*
 * Keeps the activity from init and hands it to Facebook's app-event activate and deactivate calls
 * on start and stop, so init must come first.
 */
package com.qualalor.tripeaksjourney;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

public class AnalyticsBridge {
    private static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    public static void onStart() {
        AppEventsLogger.activateApp(mActivity);
    }

    public static void onStop() {
        AppEventsLogger.deactivateApp(mActivity);
    }
}
