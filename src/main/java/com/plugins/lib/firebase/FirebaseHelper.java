/*
 * Starts Firebase for a context, and turns automatic push-token setup on or off through Firebase
 * Messaging's auto-init flag.
 */
package com.plugins.lib.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseHelper {
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }

    public static void setPushStatus(boolean isChecked) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(isChecked);
    }
}
