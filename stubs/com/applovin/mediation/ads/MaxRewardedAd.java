// Stand-in for AppLovin's MAX rewarded ad: logs.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

public class MaxRewardedAd {
    /**
     * New per call, unlike AppLovin's per-unit reuse.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void loadAd() {
        Log.d("MaxRewardedAd", "loadAd");
    }

    public void destroy() {
        Log.d("MaxRewardedAd", "destroy");
    }
}
