/*
 * Holds one activity and up to one banner, interstitial and rewarded ad in static fields shared by
 * all callers. init must run first, because every load builds its ad against the stored activity.
 * bannerAdLoad adds the banner to the given container, pinned to the bottom. The interstitial and
 * rewarded ads are created on their first load and reused after that. onLifeCycleEvent maps the
 * host's lifecycle codes onto banner refresh and, on destroy, frees each ad and clears the fields
 * so a later load builds fresh ones.
 */
package com.qualalor.tripeaksjourney;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adControler.listener.SdkInitializationListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

// The ad unit ids are placeholders for the app's real ones.
public class AdsBridge {
    /**
     * These are the codes the host passes to onLifeCycleEvent; only PAUSE, RESUME and DESTROY
     * change anything there, while START and STOP fall through.
     */
    public static final int EVENT_TYPE_START = 0;
    public static final int EVENT_TYPE_RESUME = 1;
    public static final int EVENT_TYPE_PAUSE = 2;
    public static final int EVENT_TYPE_STOP = 3;
    public static final int EVENT_TYPE_DESTROY = 4;

    private static Activity mActivity;
    private static MaxAdView mBannerAdView;
    private static MaxInterstitialAd mInterstitialAd;
    private static MaxRewardedAd mRewardedAd;

    /**
     * The listener goes straight to the SDK, which calls it when setup ends.
     */
    public static void init(Activity activity, SdkInitializationListener listener) {
        mActivity = activity;
        AppLovinSdk.getInstance(activity).initializeSdk(listener);
    }

    public static void bannerAdLoad(ViewGroup container) {
        // Each call builds a new banner, and the field then points at the newest one, which the
        // lifecycle calls act on.
        mBannerAdView = new MaxAdView("BANNER_AD_UNIT_ID", mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom rule applies when the container is a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(mBannerAdView, params);
        mBannerAdView.loadAd();
    }

    public static void interstitialAdLoad() {
        // A null field, on the first call or after DESTROY, creates the interstitial; otherwise
        // the same one loads again.
        if (mInterstitialAd == null) {
            mInterstitialAd = new MaxInterstitialAd("INTERSTITIAL_AD_UNIT_ID", mActivity);
        }
        mInterstitialAd.loadAd();
    }

    public static void rewardVideoAdLoad() {
        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance("REWARDED_AD_UNIT_ID", mActivity);
        }
        mRewardedAd.loadAd();
    }

    public static void onLifeCycleEvent(int eventType) {
        // Pause and resume touch only the banner, and do nothing before bannerAdLoad has run.
        if (eventType == EVENT_TYPE_PAUSE && mBannerAdView != null) {
            mBannerAdView.stopAutoRefresh();
        } else if (eventType == EVENT_TYPE_RESUME && mBannerAdView != null) {
            mBannerAdView.startAutoRefresh();
        } else if (eventType == EVENT_TYPE_DESTROY) {
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
            }
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
            if (mRewardedAd != null) {
                mRewardedAd.destroy();
            }
            // Nulling the fields makes the next load create each ad again instead of reusing a
            // destroyed one.
            mBannerAdView = null;
            mInterstitialAd = null;
            mRewardedAd = null;
        }
    }
}
