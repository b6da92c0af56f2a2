package com.fenvetro.dxmobile.cosmos.util;

/**
 * A switch of the trading server: to the demo or the live one, and whether the new connection
 * must be made even when one is open.
 */
public class SwitchServerDataHolder {

    private final boolean switchToDemo;
    private final boolean forceConnectRequired;

    public SwitchServerDataHolder(boolean switchToDemo) {
        this(switchToDemo, false);
    }

    public SwitchServerDataHolder(boolean switchToDemo, boolean forceConnectRequired) {
        this.switchToDemo = switchToDemo;
        this.forceConnectRequired = forceConnectRequired;
    }

    public boolean isSwitchToDemo() {
        return switchToDemo;
    }

    public boolean isForceConnectRequired() {
        return forceConnectRequired;
    }
}
