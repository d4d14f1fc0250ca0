// Stand-in for AppLovin's MAX interstitial: logs.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    /**
     * Only logs; AppLovin's loads an ad.
     */
    public void loadAd() {
        Log.d("MaxInterstitialAd", "loadAd");
    }

    public void destroy() {
        Log.d("MaxInterstitialAd", "destroy");
    }
}
