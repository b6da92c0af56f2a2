package com.fenvetro.dxmobile.cosmos.dialogs.rateus;

import android.content.SharedPreferences;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import resources.IntegerRes;

import java.util.concurrent.TimeUnit;

/**
 * This class used to store specific properties of the ratingApp dialog
 */

public class RateAppDisplayTimeResolver {

    /**
     * Keys into the default shared preferences; the postpone period is stored in days, not
     * milliseconds.
     */
    private final String lastDisplayTimeKey = ".rateAppLastDisplayTimeKey";
    private final String displayPeriod = ".rateAppPostponePeriodInDays";

    private final SharedPreferences prefs;
    private final CosmosApplication app;

    public RateAppDisplayTimeResolver(CosmosApplication app) {
        this.app = app;
        this.prefs = app.getDefaultSharedPreferences();
    }

    public int getNoThanksDelay() {
        return app.getResources().getInteger(IntegerRes.rateUsNoThanksDelay);
    }

    public int getRemindMeLaterDelay() {
        return app.getResources().getInteger(IntegerRes.rateUsRemindMeLaterDelay);
    }

    /**
     * Checks when was last time when dialog was displayed end decide is we can redisplay this dialog again now
     *
     * @return true if the postpone period has passed since last dialog display
     */
    public boolean isDisplayAllowed(){
        // With nothing stored, both values default to zero, so the first check passes.
        long lastDisplayTime = prefs.getLong(lastDisplayTimeKey, 0L);
        int postponeDays = prefs.getInt(displayPeriod, 0);
        // Example: last shown at T with a 3-day period, display is allowed only once the clock
        // passes T + 259,200,000 ms. The comparison is strict.
        return lastDisplayTime + TimeUnit.DAYS.toMillis(postponeDays) < System.currentTimeMillis();
    }

    /**
     * Saves for how many days the next dialog display is postponed
     */
    public void postponeDisplay(int days) {
        SharedPreferences.Editor editor = prefs.edit();
        // apply() writes to disk in the background, but later reads through prefs see the new
        // value at once.
        editor.putInt(displayPeriod, days);
        editor.apply();
    }

    /**
     * Updates when dialog was displayed last time. Use this method to postpone next time when use should see this dialog
     */
    public void updateLastDisplayTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(lastDisplayTimeKey, System.currentTimeMillis());
        editor.apply();
    }
}
