/*
 * Event carrying the current and new password to whatever processes a password change. The
 * constructor stores both and the getters hand them out.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to change the password from the current one to the new one.
 */
public class ChangePasswordRequestEvent extends AbstractUIEvent {
    /**
     * Both values are kept as given; the event does no check.
     */
    private final String currentPassword;
    private final String newPassword;

    public ChangePasswordRequestEvent(Object source, String currentPassword, String newPassword) {
        super(source);
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor handles it. Other processors get false, since the && stops
        // before the cast.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
