// Stand-in for Google Analytics for Android (play-services-analytics; its implementation,
// play-services-analytics-impl, is not served by any registry here): trackers keep their hits in
// memory, and dispatching empties the queue, since there is no analytics service on this machine.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    final List<Map<String, String>> pendingHits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public void dispatchLocalHits() {
        synchronized (pendingHits) {
            pendingHits.clear();
        }
    }
}
