// Stand-in for a Graph API answer (the Facebook SDK; see CallbackManager.java): the object asked
// for, none on an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }
}
