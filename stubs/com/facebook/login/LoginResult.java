// Stand-in for Facebook's SDK: a sign-in's token, whose permissions are the ones it granted and declined.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
    public AccessToken getAccessToken() {
        return accessToken;
    }
    public Set<String> getRecentlyGrantedPermissions() {
        return accessToken.getPermissions();
    }
    public Set<String> getRecentlyDeniedPermissions() {
        return accessToken.getDeclinedPermissions();
    }
}
