/*
 * Runs the listener calls of each state change on the main thread, whatever thread changed the
 * state.
 */
package com.fenvetro.dxmarket.client.application;

import android.os.Handler;
import android.os.Looper;

/** The application state whose listeners are always told on the main thread. */
public class AndroidApplicationStateHolder extends ApplicationStateHolder {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AndroidApplicationStateHolder(LoginInfo loginInfo) {
        super(loginInfo);
    }

    @Override
    protected void notifyListeners(final int oldState, final int newState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyListeners(oldState, newState);
        } else {
            // Off the main thread the call is queued on the main looper, so listeners run later,
            // after setState has returned and released its lock.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AndroidApplicationStateHolder.super.notifyListeners(oldState, newState);
                }
            });
        }
    }
}
