// Stand-in for the Facebook Graph API's requests (the Facebook SDK; see CallbackManager.java): the
// user's own profile (/me) for an access token that the stand-in's login issued, with the fields
// asked for that it has (the id and the e-mail: a device account has no name or other data); the
// answer comes on the main thread, as the SDK's does. An unknown token gets no profile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphRequest {
    /** The e-mail of the user each issued access token signs in. */
    static final Map<String, String> users = new ConcurrentHashMap<>();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        String email = users.get(accessToken.getToken());
        JSONObject me = null;
        if (email != null) {
            try {
                me = new JSONObject();
                for (String field : parameters.getString("fields", "id").split(",")) {
                    if (field.equals("id")) {
                        me.put("id", Integer.toString(email.hashCode() & Integer.MAX_VALUE));
                    } else if (field.equals("email")) {
                        me.put("email", email);
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        GraphResponse response = new GraphResponse(me);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.getJSONObject(), response));
    }
}
