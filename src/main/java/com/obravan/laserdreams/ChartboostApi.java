/*
 * Forwards the activity's lifecycle events to the Chartboost SDK. initialize must run first: it
 * stores the activity that every later call passes on, starts Chartboost with the app id and
 * signature, and only then reports onCreate. Before initialize the stored activity is still null.
 */
package com.obravan.laserdreams;

import com.chartboost.sdk.Chartboost;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChartboostApi {
    // The publisher's own Chartboost app id and app signature.
    static final String APP_ID = "chartboost-app-id";
    static final String APP_SIGNATURE = "chartboost-app-signature";
    private static Cocos2dxActivity activity;
    public static void initialize(Cocos2dxActivity activity) {
        ChartboostApi.activity = activity;
        Chartboost.startWithAppId(activity, APP_ID, APP_SIGNATURE);
        Chartboost.onCreate(activity);
    }
    public static void onStart() {
        Chartboost.onStart(ChartboostApi.activity);
    }
    public static void onResume() {
        Chartboost.onResume(ChartboostApi.activity);
    }
    public static void onPause() {
        Chartboost.onPause(ChartboostApi.activity);
    }
    public static void onStop() {
        Chartboost.onStop(ChartboostApi.activity);
    }
    public static void onDestroy() {
        Chartboost.onDestroy(ChartboostApi.activity);
    }
    /**
     * Passes on Chartboost's answer on whether it took the back press, so the caller can decide
     * whether to handle the press itself.
     */
    public static boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }
}
