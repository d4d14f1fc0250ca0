// Stand-in for Facebook's app event logger: logs.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only logs; Facebook's logger records the event for sending.
     */
    public void logEvent(String eventName) {
        Log.d("AppEventsLogger", "logEvent " + eventName);
    }

    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activateApp");
    }

    public static void deactivateApp(Context context) {
        Log.d("AppEventsLogger", "deactivateApp");
    }
}
