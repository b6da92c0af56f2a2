package com.fenvetro.dxmarket.client.model.atomic;

/**
 * Told, on the UI thread, when an atomic action meets no connection.
 */
public interface DisconnectListener {

    /**
     * @param source       the action
     * @param noConnection true when the action could not start because the session was not
     *                     connected (nothing was sent); false when the connection dropped while the
     *                     action waited for its answer, so its result is unknown
     */
    void onDisconnect(Object source, boolean noConnection);
}
