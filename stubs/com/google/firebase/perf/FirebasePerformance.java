// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf). Its only served
// version needs Kotlin 2, AppCompat 1.7, OkHttp 4 and a Firebase project, none of which this build
// has; traces are timed locally.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance instance = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
