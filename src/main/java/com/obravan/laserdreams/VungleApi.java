/*
 * Starts the Vungle SDK with the publisher's app id and forwards resume and pause to it. No
 * activity is kept: each call goes to VunglePub's single instance.
 */
package com.obravan.laserdreams;

import com.vungle.publisher.VunglePub;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VungleApi {
    // The publisher's own Vungle app id.
    static final String APP_ID = "vungle-app-id";
    public static void initialize(Cocos2dxActivity activity) {
        VunglePub.getInstance().init(activity, APP_ID);
    }
    public static void onResume() {
        VunglePub.getInstance().onResume();
    }
    public static void onPause() {
        VunglePub.getInstance().onPause();
    }
}
