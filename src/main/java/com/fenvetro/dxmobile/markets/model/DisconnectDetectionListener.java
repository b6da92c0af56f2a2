package com.fenvetro.dxmobile.markets.model;

/**
 * Told by an upload action when it finds the session without connection (connected is then
 * false), so the upload can fail instead of waiting.
 */
public interface DisconnectDetectionListener {
    void onDisconnectDetection(boolean connected);
}
