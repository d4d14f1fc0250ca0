package com.adControler.listener;

import com.applovin.sdk.AppLovinSdk;

// Told when the ad SDK is ready.
public interface SdkInitializationListener extends AppLovinSdk.SdkInitializationListener {
}
