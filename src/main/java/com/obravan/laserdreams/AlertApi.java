/*
 * Keeps the given Cocos2dx activity in a static field, replacing any earlier one.
 */
package com.obravan.laserdreams;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AlertApi {
    private static Cocos2dxActivity activity;
    public static void initialize(Cocos2dxActivity activity) {
        AlertApi.activity = activity;
    }
}
