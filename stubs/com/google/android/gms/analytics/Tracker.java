// Stand-in for Google Analytics for Android's tracker (play-services-analytics-impl, not served by
// any registry here): queues hits with the screen name set at the time.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        synchronized (analytics.pendingHits) {
            analytics.pendingHits.add(hit);
        }
    }
}
