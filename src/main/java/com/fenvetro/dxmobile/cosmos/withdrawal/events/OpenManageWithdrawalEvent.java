/*
 * Built in two steps. The constructor takes only the source, and the optional tab is set
 * afterwards through a chaining setter, so the event can be created, given a tab and fired in one
 * expression.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalViewHolderProvider;

/**
 * Asks to open the withdrawal methods, on the given tab.
 */
public class OpenManageWithdrawalEvent extends AbstractUIEvent {
    /**
     * Not final, and null unless setDefaultOpenTab is called.
     */
    private ManageWithdrawalViewHolderProvider.ManageWithdrawalTabEnum defaultTab;

    public OpenManageWithdrawalEvent(Object source) {
        super(source);
    }

    /**
     * Returns this so the calls chain, as in new
     * OpenManageWithdrawalEvent(src).setDefaultOpenTab(tab). Calling it again overwrites the
     * earlier tab.
     */
    public OpenManageWithdrawalEvent setDefaultOpenTab(ManageWithdrawalViewHolderProvider.ManageWithdrawalTabEnum defaultTab) {
        this.defaultTab = defaultTab;
        return this;
    }

    public ManageWithdrawalViewHolderProvider.ManageWithdrawalTabEnum getDefaultTab() {
        return defaultTab;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
