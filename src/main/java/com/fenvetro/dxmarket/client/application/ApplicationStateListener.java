package com.fenvetro.dxmarket.client.application;

/** Told of each change of the packed application state (see ApplicationStateHolder). */
public interface ApplicationStateListener {

    void stateChanged(int oldState, int newState);
}
