/*
 * Sends the keyboard height to the engine's scripts through AppActivity; 200 becomes
 * cc.Device.setKeyboardHeight(200);. initialize must store the activity first.
 */
package com.obravan.laserdreams;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceApi {
    private static Cocos2dxActivity activity;
    public static void initialize(Cocos2dxActivity activity) {
        DeviceApi.activity = activity;
    }
    public static void setKeyboardHeight(int height) {
        AppActivity.executeJavascript(DeviceApi.activity, "cc.Device.setKeyboardHeight(" + height + ");");
    }
}
