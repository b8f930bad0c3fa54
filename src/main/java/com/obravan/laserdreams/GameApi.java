/*
 * Opens the store page for this app so the player can rate it, using the activity that initialize
 * stored, so initialize must be called before rate.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameApi {
    private static Cocos2dxActivity activity;
    public static void initialize(Cocos2dxActivity activity) {
        GameApi.activity = activity;
    }
    public static void rate() {
        // rate returns immediately, and the store activity is started later on the UI thread.
        GameApi.activity.runOnUiThread(
            new Runnable() {
                public void run() {
                    String activityPackage = GameApi.activity.getPackageName();
                    Uri uri;
                    // The manufacturer check ignores case. Devices that report amazon get an amzn
                    // store URI, and all others get the Google Play web page, both keyed by the
                    // package name.
                    if ("amazon".equals(Build.MANUFACTURER.toLowerCase())) {
                      uri = Uri.parse("amzn://apps/android?p=" + activityPackage);
                    }
                    else {
                      uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activityPackage);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    GameApi.activity.startActivity(intent);
                }
            }
        );
    }
}
