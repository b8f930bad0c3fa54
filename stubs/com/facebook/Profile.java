// Stand-in for Facebook's SDK: the profile that the stand-in's sign-in screen answered, under
// Graph's names for its fields.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class Profile {
    public static final List<String> FIELDS = Arrays.asList("id", "first_name", "middle_name", "last_name", "name", "link");
    private static Profile current;
    private final Bundle values;

    public Profile(Bundle values) {
        this.values = values;
    }
    public static Profile getCurrentProfile() {
        return current;
    }
    /**
     * Only a static here; Facebook's SDK also caches the profile and broadcasts the change.
     */
    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
    public String get(String field) {
        return values.getString(field);
    }
    public String getId() {
        return get("id");
    }
    public String getFirstName() {
        return get("first_name");
    }
    public String getMiddleName() {
        return get("middle_name");
    }
    public String getLastName() {
        return get("last_name");
    }
    public String getName() {
        return get("name");
    }
    public Uri getLinkUri() {
        return get("link") == null ? null : Uri.parse(get("link"));
    }
}
