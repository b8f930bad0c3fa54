// Stand-in for the cocos2d-x script engine: each script that reaches it is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String code) {
        Log.i("Cocos2dxJavascriptJavaBridge", code);
    }
}
