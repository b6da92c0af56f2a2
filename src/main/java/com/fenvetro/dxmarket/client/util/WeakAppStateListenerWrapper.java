package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;

import java.lang.ref.WeakReference;

/**
 * Registers a state listener without keeping it alive: once the listener is collected, the next
 * state change unregisters the wrapper.
 */
public class WeakAppStateListenerWrapper implements ApplicationStateListener {

    private final DXMarketApplication app;
    private final WeakReference<ApplicationStateListener> listener;

    public WeakAppStateListenerWrapper(DXMarketApplication app, ApplicationStateListener listener) {
        this.app = app;
        this.listener = new WeakReference<ApplicationStateListener>(listener);
    }

    @Override
    public void stateChanged(int oldState, int newState) {
        ApplicationStateListener target = listener.get();
        if (target == null) {
            app.getState().removeStateListener(this);
        } else {
            target.stateChanged(oldState, newState);
        }
    }
}
