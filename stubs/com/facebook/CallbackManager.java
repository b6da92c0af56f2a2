// Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-common/-login). Facebook Login
// signs in through the Facebook app or Facebook's website, neither of which this machine has; the
// stand-in's login screen (FacebookActivity) signs in with the device's Facebook account and its
// Graph API (GraphRequest) answers for the tokens that login issued.
// This class hands an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    /** Takes the result of one kind of request. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public void unregister(int requestCode) {
        handlers.remove(requestCode);
    }

    /** Returns whether a handler took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(resultCode, data);
        }
        return handler != null;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
