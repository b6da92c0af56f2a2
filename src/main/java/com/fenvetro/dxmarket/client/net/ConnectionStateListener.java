/*
 * Callbacks for when the connection session becomes active, inactive or reset.
 */
package com.fenvetro.dxmarket.client.net;

public interface ConnectionStateListener {
    void onSessionActive();

    void onSessionInactive();

    void onSessionReset();
}
