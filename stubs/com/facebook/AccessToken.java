// Stand-in for Facebook's SDK: the token that the stand-in's sign-in screen answered.
package com.facebook;

import android.os.Bundle;

import java.util.Date;
import java.util.Set;

public class AccessToken {
    public enum Source { SIGN_IN_SCREEN }

    private static AccessToken current;
    private final Bundle values;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date lastRefresh = new Date();

    public AccessToken(Bundle values, Set<String> permissions, Set<String> declinedPermissions) {
        this.values = values;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
    }
    public static AccessToken getCurrentAccessToken() {
        return current;
    }
    /**
     * Only a static here; Facebook's SDK also caches and broadcasts it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
    public String getToken() {
        return values.getString("access_token");
    }
    public String getApplicationId() {
        return values.getString("application_id");
    }
    public String getUserId() {
        return values.getString("user_id");
    }
    public Set<String> getPermissions() {
        return permissions;
    }
    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }
    /**
     * Fixed here; in Facebook's SDK it reports how the token was obtained.
     */
    public Source getSource() {
        return Source.SIGN_IN_SCREEN;
    }
    // expires_in counts seconds from the refresh.
    public Date getExpires() {
        return new Date(lastRefresh.getTime() + 1000 * values.getLong("expires_in"));
    }
    public Date getLastRefresh() {
        return lastRefresh;
    }
}
