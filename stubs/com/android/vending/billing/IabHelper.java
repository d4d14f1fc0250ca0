// Stand-in for the in-app billing helper: never available, nothing is bought.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    public IabHelper(Context context) {
    }

    public void startSetup() {
        Log.d("IabHelper", "billing unavailable");
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("IabHelper", "handleActivityResult " + requestCode + " unpaid");
        return false;
    }
}
