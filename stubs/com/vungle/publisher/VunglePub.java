// Stand-in for the Vungle ad SDK: no ad is shown; each call is written to the log.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
    private static final String TAG = "Vungle";
    private static final VunglePub instance = new VunglePub();

    public static VunglePub getInstance() {
        return instance;
    }
    public void init(Context context, String appId) {
        Log.i(TAG, "init " + appId);
    }
    public void onResume() {
        Log.i(TAG, "onResume");
    }
    public void onPause() {
        Log.i(TAG, "onPause");
    }
}
