/*
 * Robolectric tests of AppActivity. They check that it builds the engine view and hands itself to
 * each wrapper, holds scripts until it has window focus and is resumed, reports the keyboard
 * height, and opens a store chosen by the maker. They also check that it drives the ad SDKs
 * through its lifecycle and lets a back press finish it. The SDK and bridge classes on the test
 * class path write each call to the log, so the tests read ShadowLog by tag to see what ran and in
 * what order. FacebookApiTest reuses start and scripts.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    // Creates, starts and resumes AppActivity and gives it window focus, with an empty script queue.
    static ActivityController<AppActivity> start() {
        // jsCode is static, so scripts queued by an earlier test would otherwise run in this one.
        AppActivity.jsCode.clear();
        // setup runs create, start, resume and visible; the activity also needs window focus
        // before queued scripts run, as the second test shows.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
        // Runs what is posted to the main looper, which the engine activity here uses as its GL
        // thread, so start-up scripts are logged before the log is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the start-up log, so each test sees only the calls made after start.
        ShadowLog.clear();
        return controller;
    }

    // The scripts that reached the engine so far.
    static List<String> scripts() {
        // Idling first runs scripts still posted to the GL thread, which the bridge then logs; the
        // list holds every script since start, oldest first.
        shadowOf(Looper.getMainLooper()).idle();
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void startsWithTheEngineViewAndEveryWrapperReady() {
        AppActivity activity = start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's first child is the engine's frame, and that frame's first child is
        // the GL view.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Each of these wrappers keeps the activity in a private static field named activity, read
        // here by reflection. VungleApi and AppLovinApi keep none and are left out.
        for(Class<?> wrapper : Arrays.asList(AlertApi.class, DeviceApi.class, GameApi.class, FacebookApi.class, ChartboostApi.class)) {
            assertSame(activity, ReflectionHelpers.getStaticField(wrapper, "activity"));
        }
    }

    @Test
    public void queuedScriptsWaitForFocusThenRunOnceInOrder() {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        // Losing focus makes the activity queue scripts instead of running them.
        controller.windowFocusChanged(false);
        AppActivity.executeJavascript(activity, "a();");
        AppActivity.executeJavascript(activity, "b();");
        assertEquals(Arrays.asList(), scripts());
        // Regaining focus runs the queue in the order it was filled.
        controller.windowFocusChanged(true);
        assertEquals(Arrays.asList("a();", "b();"), scripts());
        // Pausing queues scripts again even though focus was not lost.
        controller.pause();
        AppActivity.executeJavascript(activity, "c();");
        assertEquals(Arrays.asList("a();", "b();"), scripts());
        controller.resume();
        // The scripts a() and b() do not appear twice, so each script leaves the queue once it has
        // run.
        assertEquals(Arrays.asList("a();", "b();", "c();"), scripts());
    }

    @Test
    public void keyboardHeightReachesTheEngineOnLayout() {
        AppActivity activity = start().get();
        View decor = activity.getWindow().getDecorView();
        // A layout with the whole display visible sends no height.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Arrays.asList(), scripts());
        // Under Robolectric the visible frame is the display: a keyboard of 200 leaves 470 - 200.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(270);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // The script has the same form that DeviceApi.setKeyboardHeight builds.
        assertEquals(Arrays.asList("cc.Device.setKeyboardHeight(200);"), scripts());
    }

    @Test
    public void rateOpensTheStoreOfTheDevicesMaker() {
        AppActivity activity = start().get();
        ShadowBuild.setManufacturer("AMAZON");
        GameApi.rate();
        // getNextStartedActivity takes each started intent once, so the next read after the second
        // rate call gives that call's intent.
        assertEquals("amzn://apps/android?p=com.obravan.laserdreams", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowBuild.setManufacturer("Google");
        // The maker Google gets the Play Store web page for the package, opened with ACTION_VIEW.
        GameApi.rate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obravan.laserdreams", intent.getDataString());
    }

    @Test
    public void adSdksFollowTheActivity() {
        ShadowLog.clear();
        // This test builds its own activity instead of calling start, so the start-up calls stay
        // in the log. The queue is cleared the same way start clears it.
        AppActivity.jsCode.clear();
        // Runs the whole lifecycle through destroy; each ad SDK class logs the calls it gets under
        // its own tag.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        // Chartboost gets every step, in lifecycle order, with startWithAppId ahead of onCreate.
        // Vungle gets init, resume and pause, and AppLovin gets only its start-up call.
        assertEquals(Arrays.asList("startWithAppId " + ChartboostApi.APP_ID, "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
            messages("Chartboost"));
        assertEquals(Arrays.asList("init " + VungleApi.APP_ID, "onResume", "onPause"), messages("Vungle"));
        assertEquals(Arrays.asList("initializeSdk"), messages("AppLovinSdk"));
    }

    @Test
    public void backPressFinishesSinceChartboostDoesNotTakeIt() {
        AppActivity activity = start().get();
        // Chartboost does not take the press, so the activity's own handling finishes it.
        activity.onBackPressed();
        assertEquals(Arrays.asList("onBackPressed"), messages("Chartboost"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects the messages logged under one tag, in the order they were written.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
