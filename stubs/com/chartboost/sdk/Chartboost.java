// Stand-in for the Chartboost ad SDK: no ad is shown; each call is written to the log.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId " + appId);
    }
    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }
    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }
    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
    // No ad is ever showing, so the back press is never taken.
    public static boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }
}
