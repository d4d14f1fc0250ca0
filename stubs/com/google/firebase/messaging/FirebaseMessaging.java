// Stand-in for Firebase Cloud Messaging: logs the push switch.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void setAutoInitEnabled(boolean enable) {
        Log.d("FirebaseMessaging", "setAutoInitEnabled " + enable);
    }
}
