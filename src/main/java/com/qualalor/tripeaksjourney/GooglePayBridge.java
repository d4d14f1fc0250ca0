/*
 * Creates the billing helper and starts its setup, then forwards activity results to it so
 * purchase flows can finish.
 */
package com.qualalor.tripeaksjourney;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IabHelper;

public class GooglePayBridge {
    private static IabHelper mHelper;

    public static void initPaySdk(Activity activity) {
        mHelper = new IabHelper(activity);
        mHelper.startSetup();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before initPaySdk are dropped instead of hitting a null helper.
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
