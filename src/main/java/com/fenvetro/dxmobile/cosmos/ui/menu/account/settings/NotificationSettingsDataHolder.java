/*
 * Keeps one flag for the notification settings screen. It is true from construction until a caller
 * sets it false, so callers can tell the first load from later ones.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * State of the notification settings screen: whether its first load is still running.
 */
public class NotificationSettingsDataHolder extends DataHolder {

    private boolean firstLaunch = true;

    public NotificationSettingsDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    @Override
    public void clear() {
        // Clearing restores the construction state, so the next load counts as a first launch
        // again.
        firstLaunch = true;
    }
}
