/*
 * Connects the Facebook SDK to the game's JavaScript layer for login, logout, link sharing, Graph
 * user data, and token and profile queries. Results from asynchronous work go back as calls of the
 * form cc.Facebook.<name>('value') through AppActivity.executeJavascript, so they run when the
 * game can accept scripts. initialize must run first because it fills the static fields the other
 * methods use. Below API level 15 it returns early and leaves them null. The synchronous getters
 * return JSON text built with String.format, or the text null when nothing is present.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class FacebookApi {
    private static Cocos2dxActivity activity;
    private static ShareDialog shareDialog;
    private static CallbackManager callbackManager;
    private static LoginManager loginManager;
    public static void initialize(Cocos2dxActivity activity) {
        // On unsupported API levels nothing is set up, so activity, callbackManager, shareDialog
        // and loginManager remain null.
        if(!isSupported()) {
            return;
        }
        FacebookApi.activity = activity;
        // The SDK is initialized before the callback manager, share dialog and login manager are
        // created from it.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        FacebookApi.callbackManager = CallbackManager.Factory.create();
        FacebookApi.shareDialog = new ShareDialog(activity);
        FacebookApi.loginManager = LoginManager.getInstance();
        // Login outcomes map to onLoginSuccess with the serialized result, onLoginError with
        // not_authorized on cancel, or onLoginError with the exception message.
        FacebookApi.loginManager.registerCallback(FacebookApi.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                FacebookApi.executeJsMethodWithString("onLoginSuccess", serializeLoginResult(loginResult));
            }
            @Override
            public void onCancel() {
                FacebookApi.executeJsMethodWithString("onLoginError", "not_authorized");
            }
            @Override
            public void onError(FacebookException exception) {
                FacebookApi.executeJsMethodWithString("onLoginError", exception.getLocalizedMessage());
            }
        });
    }
    public static void shareLink(String url) {
        // When the dialog cannot show link content, nothing happens and no JavaScript callback is
        // sent.
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
            FacebookApi.shareDialog.show(content);
        }
    }
    public static void getUserData(String fields) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a current token the error callback is sent at once and no request is made.
        if(token == null) {
            FacebookApi.executeJsMethodWithString("onUserDataError", "not_authorized");
        }
        else {
            final GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    FacebookRequestError error = response.getError();
                    if(error == null) {
                        // The user JSON goes through EncodingUtil.encodeURIComponent before it is
                        // placed in the script string.
                        FacebookApi.executeJsMethodWithString("onUserDataSuccess", EncodingUtil.encodeURIComponent(object.toString()));
                    }
                    else {
                        FacebookApi.executeJsMethodWithString("onUserDataError", error.getErrorMessage());
                    }
                }
            });
            Bundle parameters = new Bundle();
            // The caller's field list is passed unchanged as the Graph fields parameter, for
            // example id,name.
            parameters.putString("fields", fields);
            request.setParameters(parameters);
            // The request is started from the UI thread, and its callback results then pass
            // through the AppActivity script queue.
            FacebookApi.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        request.executeAsync();
                    }
                }
            );
        }
    }
    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }
    public static String getCurrentProfile() {
        return serializeProfile(Profile.getCurrentProfile());
    }
    public static void logout() {
        FacebookApi.loginManager.logOut();
    }
    public static void login(String permissions) {
        List<String> permissionList;
        // A null or empty string asks for no extra permissions. Otherwise the string is split on
        // commas without trimming, so email,user_friends gives two entries.
        if(permissions == null || permissions.isEmpty()) {
            permissionList = new ArrayList<String>();
        }
        else {
            permissionList = Arrays.asList(permissions.split(","));
        }
        // The outcome arrives through the callback registered in initialize, once onActivityResult
        // forwards the result.
        FacebookApi.loginManager.logInWithReadPermissions(FacebookApi.activity, permissionList);
    }
    public static String getAccessToken() {
        return serializeAccessToken(AccessToken.getCurrentAccessToken());
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This guard is needed because callbackManager is null on unsupported levels.
        if(!isSupported()) {
            return;
        }
        FacebookApi.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
    private static String serializeProfile(Profile profile) {
        // A missing profile yields the text null, which the JavaScript side reads as a JSON null.
        return profile == null
            ? "null"
            : String.format("{"
                + "\"id\": \"%s\","
                + "\"firstName\": \"%s\","
                + "\"middleName\": \"%s\","
                + "\"lastName\": \"%s\","
                + "\"name\": \"%s\","
                + "\"linkUri\": \"%s\""
            + "}", profile.getId(), profile.getFirstName(), profile.getMiddleName(), profile.getLastName(), profile.getName(), profile.getLinkUri());
    }
    private static String serializeLoginResult(LoginResult loginResult) {
        if(loginResult == null) {
            return "null";
        }
        List<String> grantedPermissions = new ArrayList<String>();
        // Each permission is wrapped in double quotes and joined with commas into a JSON array,
        // and an empty set gives [].
        for(String permission : loginResult.getRecentlyGrantedPermissions()) {
            grantedPermissions.add("\"" + permission + "\"");
        }
        List<String> deniedPermissions = new ArrayList<String>();
        for(String permission : loginResult.getRecentlyDeniedPermissions()) {
            deniedPermissions.add("\"" + permission + "\"");
        }
        // accessToken is inserted without quotes because serializeAccessToken returns either an
        // object or null.
        return String.format("{"
                + "\"accessToken\": %s,"
                + "\"grantedPermissions\": %s,"
                + "\"declinedPermissions\": %s"
            + "}",
            serializeAccessToken(loginResult.getAccessToken()),
            "[" + TextUtils.join(",", grantedPermissions) + "]",
            "[" + TextUtils.join(",", deniedPermissions) + "]"
        );
    }
    private static String serializeAccessToken(AccessToken token) {
        if(token == null) {
            return "null";
        }
        // Dates are written with milliseconds and a numeric zone offset such as +0000.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        List<String> permissions = new ArrayList<String>();
        for(String permission : token.getPermissions()) {
            permissions.add("\"" + permission + "\"");
        }
        List<String> declinedPermissions = new ArrayList<String>();
        for(String permission : token.getDeclinedPermissions()) {
            declinedPermissions.add("\"" + permission + "\"");
        }
        return String.format("{"
                + "\"tokenString\": \"%s\","
                + "\"applicationId\": \"%s\","
                + "\"userId\": \"%s\","
                + "\"permissions\": %s,"
                + "\"declinedPermissions\": %s,"
                + "\"tokenSource\": \"%s\","
                + "\"expirationDate\": \"%s\","
                + "\"refreshDate\": \"%s\""
            + "}",
            token.getToken(), 
            token.getApplicationId(),
            token.getUserId(),
            "[" + TextUtils.join(",", permissions) + "]",
            "[" + TextUtils.join(",", declinedPermissions) + "]",
            token.getSource().name(),
            df.format(token.getExpires()),
            df.format(token.getLastRefresh())
        );
    }
    /**
     * Builds a call with no arguments: cc.Facebook.<message>();
     */
    private static void executeJsMethod(String message) {
        AppActivity.executeJavascript(activity, "cc.Facebook." + message + "();");
    }
    private static void executeJsMethodWithString(String message, String parameter) {
        // Escape the value so it stays inside the single-quoted JS string literal
        String escaped = parameter == null ? null : parameter.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // For example, onLoginError with not_authorized becomes
        // cc.Facebook.onLoginError('not_authorized');. A null parameter becomes the text null
        // inside the quotes.
        AppActivity.executeJavascript(activity, "cc.Facebook." + message + "('" + escaped + "');");
    }
}
