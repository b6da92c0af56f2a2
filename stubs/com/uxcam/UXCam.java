// Stand-in for the UXCam SDK (com.uxcam:uxcam, not served by any registry here): session
// recording is off on this machine, so each call only records what the app asked for.
package com.uxcam;

import android.view.View;

import java.util.Map;

public final class UXCam {
    private static String appKey;
    private static boolean automaticScreenNameTagging = true;
    private static String userIdentity;
    private static String screenName;

    private UXCam() {
    }

    public static void startWithKey(String key) {
        appKey = key;
    }

    public static void setAutomaticScreenNameTagging(boolean enabled) {
        automaticScreenNameTagging = enabled;
    }

    public static void logEvent(String event, Map<String, ?> properties) {
    }

    public static void tagScreenName(String name) {
        screenName = name;
    }

    public static void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public static void allowShortBreakForAnotherApp(boolean allow) {
    }

    public static void occludeSensitiveView(View view) {
    }

    public static void occludeSensitiveScreen(boolean occlude) {
    }
}
