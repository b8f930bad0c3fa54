/*
 * Hosts the Cocos2d-x game view and passes lifecycle, back-button and activity-result events on to
 * static helper classes. It also keeps a queue of JavaScript source strings that Java code adds
 * through executeJavascript and evaluates them on the GL thread. The shared static flag
 * canExecuteJs controls when the queue is flushed. Pause, stop and destroy clear the flag. Gaining
 * window focus, or resuming while focused, sets it and flushes what has queued up meanwhile. A
 * layout listener measures how much of the window is covered at the bottom and reports it to
 * DeviceApi as the keyboard height.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Shared by every caller of executeJavascript; while false, added code stays queued instead of
     * being posted to the GL thread.
     */
    static boolean canExecuteJs = true;
    /**
     * Pending script strings in the order they were added; read and written only while holding
     * jsLock.
     */
    static ArrayList<String> jsCode = new ArrayList<String>();
    private static Object jsLock = new Object();
    /**
     * Last focus state from onWindowFocusChanged, so onResume can tell whether the window is
     * already focused.
     */
    private boolean hasFocus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ViewGroup content = (ViewGroup)((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // The root view height minus the bottom of the visible frame; for example a
                    // 1920 root with the visible frame ending at 1200 gives 720.
                    int heightDiff = content.getRootView().getHeight() - r.bottom;
                    // Zero or negative means nothing covers the bottom, and then DeviceApi is not
                    // called.
                    if(heightDiff > 0) {
                        DeviceApi.setKeyboardHeight(heightDiff);
                    }
                }
            }
        );
        ChartboostApi.initialize(this);
        VungleApi.initialize(this);
        AppLovinApi.initialize(this);
        AlertApi.initialize(this);
        DeviceApi.initialize(this);
        GameApi.initialize(this);
        // FacebookApi must be initialized here before onActivityResult forwards results to it,
        // because its callback manager is created in initialize.
        FacebookApi.initialize(this);
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5/6/5 RGB bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        ChartboostApi.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ChartboostApi.onResume();
        VungleApi.onResume();

        // A resume without focus keeps the queue held until onWindowFocusChanged(true) arrives.
        if(this.hasFocus) {
            canExecuteJs = true;
            AppActivity.executeJavascript(this, null);
        }
        else {
            canExecuteJs = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        this.hasFocus = hasFocus;
        if(hasFocus) {
            canExecuteJs = true;
            AppActivity.executeJavascript(this, null);
        }
        else {
            canExecuteJs = false;
        }
    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause, so scripts added from here on are queued
        // rather than posted to a pausing GL thread.
        canExecuteJs = false;
        super.onPause();
        ChartboostApi.onPause();
        VungleApi.onPause();     
    }
    
    @Override
    public void onStop() {
        canExecuteJs = false;
        super.onStop();
        ChartboostApi.onStop();
    }
    
    @Override
    public void onDestroy() {
        canExecuteJs = false;
        super.onDestroy();
        ChartboostApi.onDestroy();
    }
    
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // When ChartboostApi reports it handled the press, the activity's default back handling is
        // skipped.
        if(!ChartboostApi.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookApi.onActivityResult(requestCode, resultCode, data);
    }

    // Queues the code and, while the activity is focused, flushes the queue on the GL thread.
    public static void executeJavascript(final Cocos2dxActivity activity, String code) {
        // A null code adds nothing and only flushes, which is how the resume and focus handlers
        // use it.
        if(code != null) {
            synchronized (AppActivity.jsLock) {
                AppActivity.jsCode.add(code);
            }
        }
        if(!AppActivity.canExecuteJs) {
            return;
        }
        activity.runOnGLThread(
            new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> execCode;
                    synchronized (AppActivity.jsLock) {
                        // The queue is copied and cleared under the lock, and evaluation runs
                        // outside it, so other threads can keep adding while scripts run. Code
                        // added during a run waits for the next flush, and a later posted runnable
                        // that finds the queue empty does nothing.
                        execCode = new ArrayList<String>(AppActivity.jsCode);
                        AppActivity.jsCode.clear();
                    }
                    for(String code : execCode) {
                        Cocos2dxJavascriptJavaBridge.evalString(code);
                    }
                    execCode.clear();
                }
            }
        );
    }
}
