// Stand-in for Facebook's SDK: a "me" request answers, on the main looper, the current profile's
// values for the requested fields.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }
    /**
     * The token is ignored here; Facebook's SDK sends the request to the Graph API with it.
     */
    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }
    private void execute() {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for(String field : parameters.getString("fields", "").split(",")) {
            if(!Profile.FIELDS.contains(field)) {
                callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Unknown field: " + field)));
                return;
            }
            // A value that the profile lacks is left out.
            String value = Profile.getCurrentProfile().get(field);
            if(value != null) {
                values.put(field, value);
            }
        }
        callback.onCompleted(new JSONObject(values), new GraphResponse(null));
    }
}
