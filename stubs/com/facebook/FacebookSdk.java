// Stand-in for Facebook's SDK (a sign-in service's client, not rebuilt): nothing to set up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
