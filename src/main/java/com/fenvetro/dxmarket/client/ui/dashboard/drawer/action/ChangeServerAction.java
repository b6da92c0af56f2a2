package com.fenvetro.dxmarket.client.ui.dashboard.drawer.action;

import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;

/**
 * Moves the transport to another server: the server's key and its address type ("demo" or
 * "live"), reconnecting by force when asked.
 */
public class ChangeServerAction {

    private final TransportServiceManager transportManager;
    private final String serverKey;
    private final String address;
    private final boolean forceConnect;

    public ChangeServerAction(TransportServiceManager transportManager, String serverKey, String address) {
        this(transportManager, serverKey, address, false);
    }

    public ChangeServerAction(TransportServiceManager transportManager, String serverKey, String address, boolean forceConnect) {
        this.transportManager = transportManager;
        this.serverKey = serverKey;
        this.address = address;
        this.forceConnect = forceConnect;
    }

    /**
     * Changes the server, then runs onChanged if given.
     *
     * @return false when there is no transport manager to change
     */
    public boolean execute(Runnable onChanged) {
        if (transportManager == null) {
            return false;
        }
        boolean changed = transportManager.changeServer(serverKey, address, forceConnect);
        if (onChanged != null) {
            onChanged.run();
        }
        return changed;
    }
}
