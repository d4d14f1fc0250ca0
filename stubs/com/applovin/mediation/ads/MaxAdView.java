// Stand-in for AppLovin's MAX banner: a plain View that logs.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    /**
     * Only logs; AppLovin's banner requests an ad here.
     */
    public void loadAd() {
        Log.d("MaxAdView", "loadAd");
    }

    public void startAutoRefresh() {
        Log.d("MaxAdView", "startAutoRefresh");
    }

    public void stopAutoRefresh() {
        Log.d("MaxAdView", "stopAutoRefresh");
    }

    public void destroy() {
        Log.d("MaxAdView", "destroy");
    }
}
