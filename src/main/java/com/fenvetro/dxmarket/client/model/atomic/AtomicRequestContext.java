package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;

/**
 * What an atomic action runs with: the registry its requests go through, the UI synchronizer its
 * disconnect reports run on, the application state that tells whether the session is connected,
 * and the listener told when the connection is missing or lost.
 */
public class AtomicRequestContext {

    private final LiveObjectRegistry registry;
    private final Synchronizer uiSync;
    private final ApplicationStateHolder state;
    private final DisconnectListener disconnectListener;

    public AtomicRequestContext(LiveObjectRegistry registry, Synchronizer uiSync, ApplicationStateHolder state,
                                DisconnectListener disconnectListener) {
        this.registry = registry;
        this.uiSync = uiSync;
        this.state = state;
        this.disconnectListener = disconnectListener;
    }

    public LiveObjectRegistry getRegistry() {
        return registry;
    }

    public Synchronizer getUISync() {
        return uiSync;
    }

    public ApplicationStateHolder getState() {
        return state;
    }

    public DisconnectListener getDisconnectListener() {
        return disconnectListener;
    }
}
