/*
 * An event carrying one flag to a CosmosUIEventProcessor; the flag is set fluently after
 * construction and read back by the processor.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to refresh the pending bonuses: fetched again when forceRequestBonuses, else only
 * the banner is rechecked.
 */
public class PendingBonusRequestEvent extends AbstractUIEvent {
    /**
     * Defaults to true, so a plain new event forces a fetch; only setForceRequestBonuses(false)
     * turns that off.
     */
    private boolean forceRequestBonuses = true;

    public PendingBonusRequestEvent(Object source) {
        super(source);
    }

    public PendingBonusRequestEvent setForceRequestBonuses(boolean forceRequestBonuses) {
        this.forceRequestBonuses = forceRequestBonuses;
        return this;
    }

    public boolean isForceRequestBonuses() {
        return forceRequestBonuses;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Processors that are not Cosmos ones return false, leaving the event unhandled by them.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
