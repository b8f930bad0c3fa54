// Stand-in for Facebook's SDK: sign-in through an intent that stands for Facebook's sign-in
// screen. Its answer, through the activity's onActivityResult and the CallbackManager, makes the
// current token and profile from its extras.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    public static final String SIGN_IN_ACTION = "com.facebook.login.SIGN_IN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private Collection<String> requestedPermissions = new ArrayList<String>();

    public static LoginManager getInstance() {
        return instance;
    }
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                finishLogIn(resultCode, data, callback);
            }
        });
    }
    /**
     * There is no check here that these are read permissions, unlike Facebook's SDK, which rejects
     * publish permissions in this call.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = permissions;
        Intent intent = new Intent(SIGN_IN_ACTION).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
    private void finishLogIn(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if(resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        if(data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
            return;
        }
        Bundle values = data.getExtras();
        Set<String> declined = new LinkedHashSet<String>();
        if(!values.getString("declined_permissions", "").isEmpty()) {
            declined.addAll(Arrays.asList(values.getString("declined_permissions").split(",")));
        }
        // Granted permissions are the requested ones less those declined here; Facebook's SDK
        // takes them from the server's answer.
        Set<String> granted = new LinkedHashSet<String>(requestedPermissions);
        granted.removeAll(declined);
        AccessToken token = new AccessToken(values, granted, declined);
        AccessToken.setCurrentAccessToken(token);
        values.putString("id", values.getString("user_id"));
        Profile.setCurrentProfile(new Profile(values));
        callback.onSuccess(new LoginResult(token));
    }
}
