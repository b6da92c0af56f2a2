package com.fenvetro.dxmarket.client.net.address;

/**
 * Told when changing the server is allowed or no longer allowed (debug mode toggled).
 */
public interface ServerChangingUIListener {

    void onPermissionChanged(boolean visible);
}
