package com.fenvetro.dxmarket.client.util;

/** Told when a state, named by a string, changes. */
public interface ChangeStateListener {

    void onStateChanged(String newState);
}
