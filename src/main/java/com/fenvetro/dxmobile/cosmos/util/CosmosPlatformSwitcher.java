package com.fenvetro.dxmobile.cosmos.util;

/**
 * Decides from a link's platform parameter ("demo", or "real"/"live") whether the app must move
 * to the other platform than the one last logged in to, and asks the subclass to do it.
 */
public abstract class CosmosPlatformSwitcher {

    private static final String DEMO = "demo";
    private static final String REAL = "real";
    private static final String LIVE = "live";

    /** Moves the app to the demo platform (true) or the real one. */
    protected abstract void updatePlatform(boolean demo);

    public boolean isNeedToSwitch(String platform, boolean lastLoginDemo) {
        if (platform == null) {
            return false;
        }
        return lastLoginDemo ? isReal(platform) : DEMO.equalsIgnoreCase(platform);
    }

    public void trySwitch(String platform, boolean lastLoginDemo) {
        if (isNeedToSwitch(platform, lastLoginDemo)) {
            updatePlatform(DEMO.equalsIgnoreCase(platform));
        }
    }

    private static boolean isReal(String platform) {
        return REAL.equalsIgnoreCase(platform) || LIVE.equalsIgnoreCase(platform);
    }
}
