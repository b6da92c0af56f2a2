package com.fenvetro.dxmobile.cosmos.util;

import android.os.Handler;
import android.os.Looper;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One-second countdown shared by the application (the margin-call grace period). Each tick tells
 * every subscribed listener how many seconds are left; the countdown stops by itself at zero.
 */
public class TimeHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<CosmosApplication.TimeTickListener> listeners = new CopyOnWriteArraySet<>();
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
            }
            notifyListeners();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void notifyListeners() {
        for (CosmosApplication.TimeTickListener listener : listeners) {
            listener.onTimeTick(secondsLeft);
        }
    }

    public void addListener(CosmosApplication.TimeTickListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CosmosApplication.TimeTickListener listener) {
        listeners.remove(listener);
    }

    public long getSecondsLeft() {
        return secondsLeft;
    }

    /**
     * Restarts the countdown from the time left, in milliseconds as the server's event times (a
     * part of a second counts as a second); the first tick comes a second later. No time left
     * (the popup opened again from the banner) keeps the countdown that runs, if any.
     */
    public void initCoundown(long millis) {
        if (millis <= 0) {
            return;
        }
        handler.removeCallbacks(tick);
        secondsLeft = (millis + 999) / 1000;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops ticking and keeps the seconds left as they are.
     */
    public void stopCountDownTimer() {
        handler.removeCallbacks(tick);
    }

    /**
     * Ends the countdown at once: listeners get a last tick with zero seconds left.
     */
    public void finishCountDownTimer() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        notifyListeners();
    }
}
