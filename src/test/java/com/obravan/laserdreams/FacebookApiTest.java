/*
 * Robolectric tests of FacebookApi against the Facebook SDK classes on the test class path. In
 * those classes the sign-in screen is an intent, and the test answers it itself. Each test starts
 * AppActivity through AppActivityTest.start and then logs out, because the token and profile are
 * static and would carry over between tests. Results reach the game as cc.Facebook scripts, read
 * back from the bridge's log with scripts(). That list keeps every script since start, so later
 * checks take a sublist past the earlier entries.
 */
package com.obravan.laserdreams;

import static com.obravan.laserdreams.AppActivityTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookApiTest {
    /**
     * Started before each test; starting it also hands it to FacebookApi.
     */
    private AppActivity activity;

    @Before
    public void startLoggedOut() {
        activity = AppActivityTest.start().get();
        FacebookApi.logout();
    }

    // Logs in through the sign-in screen, which answers with the given result.
    private void login(int resultCode, Intent answer) {
        // FacebookApi splits the comma-separated list into the permissions the sign-in intent
        // carries, in the same order.
        FacebookApi.login("email,user_friends");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.SIGN_IN_ACTION, request.intent.getAction());
        assertEquals(Arrays.asList("email", "user_friends"), request.intent.getStringArrayListExtra("permissions"));
        // The answer reaches LoginManager's handler through the activity's onActivityResult and
        // the callback manager, and the handler then sets the token and profile.
        shadowOf(activity).receiveResult(request.intent, resultCode, answer);
    }

    private void loginAsAda() {
        // A successful answer: token tok for user 42 lasting 3600 seconds, with user_friends
        // declined. The names hold ë and an apostrophe, to test encoding and escaping.
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("application_id", "app")
            .putExtra("user_id", "42").putExtra("expires_in", 3600L).putExtra("declined_permissions", "user_friends")
            .putExtra("first_name", "Zoë").putExtra("last_name", "O'Hara").putExtra("name", "Zoë O'Hara"));
    }

    @Test
    public void loginReportsSuccessCancelAndError() {
        loginAsAda();
        String success = scripts().get(0);
        assertTrue(success, success.startsWith("cc.Facebook.onLoginSuccess('{\"accessToken\": {\"tokenString\": \"tok\","));
        // Of the two requested permissions, only email is granted, since user_friends was
        // declined.
        assertTrue(success, success.contains("\"grantedPermissions\": [\"email\"],\"declinedPermissions\": [\"user_friends\"]}');"));
        // A cancelled sign-in is reported as the error not_authorized, not as a separate cancel
        // call.
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, new Intent().putExtra("error", "it's down"));
        // The apostrophe in the error message comes back as \' so the single-quoted script string
        // stays whole. The sublist skips the success script at index 0.
        assertEquals(Arrays.asList("cc.Facebook.onLoginError('not_authorized');", "cc.Facebook.onLoginError('it\\'s down');"),
            scripts().subList(1, 3));
    }

    @Test
    public void sessionFollowsLoginAndLogout() {
        assertFalse(FacebookApi.isLoggedIn());
        // Logged out, the token and profile getters return the text null, not a Java null.
        assertEquals("null", FacebookApi.getAccessToken());
        assertEquals("null", FacebookApi.getCurrentProfile());
        loginAsAda();
        assertTrue(FacebookApi.isLoggedIn());
        // Only the start is checked, because the expiry and refresh times that follow depend on
        // the clock.
        assertTrue(FacebookApi.getAccessToken().startsWith("{\"tokenString\": \"tok\",\"applicationId\": \"app\",\"userId\": \"42\","));
        // Fields the profile lacks, the middle name and link, show as the text null. The
        // apostrophe stays unescaped here, since the value is returned rather than put into a
        // script.
        assertEquals("{\"id\": \"42\",\"firstName\": \"Zoë\",\"middleName\": \"null\",\"lastName\": \"O'Hara\",\"name\": \"Zoë O'Hara\",\"linkUri\": \"null\"}",
            FacebookApi.getCurrentProfile());
        FacebookApi.logout();
        assertFalse(FacebookApi.isLoggedIn());
        assertEquals("null", FacebookApi.getAccessToken());
        assertEquals("null", FacebookApi.getCurrentProfile());
    }

    @Test
    public void userDataIsEncodedOrReportsItsError() {
        FacebookApi.getUserData("id,name");
        // With no one logged in, the request reports not_authorized.
        assertEquals(Arrays.asList("cc.Facebook.onUserDataError('not_authorized');"), scripts());
        loginAsAda();
        FacebookApi.getUserData("id,name");
        // age is not among the fields the Graph request knows, so it fails with that request's
        // error message.
        FacebookApi.getUserData("id,age");
        // The data is JSON, then percent-encoded as encodeURIComponent would do it: ë becomes
        // %C3%AB and the space %20. The apostrophe is left unencoded and then escaped for the
        // script. Index 0 holds the early not_authorized error and index 1 holds the login
        // success, so the sublist starts at 2.
        assertEquals(Arrays.asList("cc.Facebook.onUserDataSuccess('%7B%22id%22%3A%2242%22%2C%22name%22%3A%22Zo%C3%AB%20O\\'Hara%22%7D');",
            "cc.Facebook.onUserDataError('Unknown field: age');"), scripts().subList(2, 4));
    }

    @Test
    public void shareLinkShowsTheShareDialog() {
        FacebookApi.shareLink("https://example.com/score");
        // The share dialog sends the link as ACTION_SEND text, so the started intent shows the
        // link reached the dialog.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("https://example.com/score", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unsupportedDeviceSetsAndHandsOnNothing() {
        List<String> fields = Arrays.asList("activity", "shareDialog", "callbackManager", "loginManager");
        for(String field : fields) {
            // Clears the wrapper's statics, so the asserts can show that initialize set none of
            // them.
            ReflectionHelpers.setStaticField(FacebookApi.class, field, null);
        }
        // FacebookApi.initialize treats level 14 as unsupported, as the asserts below check.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 14);
        try {
            FacebookApi.initialize(activity);
            for(String field : fields) {
                assertNull(ReflectionHelpers.getStaticField(FacebookApi.class, field));
            }
            // With no callback manager, a result handed on would throw.
            activity.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
        finally {
            // Restores SDK_INT whatever happens, since this static would otherwise change the
            // level that later tests see.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
