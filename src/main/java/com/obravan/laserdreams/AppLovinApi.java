/*
 * Starts the AppLovin SDK with the given activity as its context.
 */
package com.obravan.laserdreams;

import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinApi {
    public static void initialize(Cocos2dxActivity activity) {
        AppLovinSdk.initializeSdk(activity);
    }
}
