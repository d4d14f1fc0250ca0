/*
 * Gives the app its own type for AppLovin's callback that fires when SDK setup ends.
 */
package com.adControler.listener;

import com.applovin.sdk.AppLovinSdk;

public interface SdkInitializationListener extends AppLovinSdk.SdkInitializationListener {
}
