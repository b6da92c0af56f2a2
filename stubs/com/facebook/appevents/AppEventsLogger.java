// Stand-in for Facebook's app events (the Facebook SDK; see com/facebook/CallbackManager.java): the
// events would go to Facebook's servers, which this machine cannot reach; it keeps the events the app
// logs, in memory.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        synchronized (loggedEvents) {
            loggedEvents.add(eventName);
        }
    }
}
