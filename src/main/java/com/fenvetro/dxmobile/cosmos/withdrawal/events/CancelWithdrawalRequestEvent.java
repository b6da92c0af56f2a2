/*
 * A single-field event that stores the request id as given, null included, and hands it to the
 * processor through getId.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to cancel the withdrawal request with the id.
 */
public class CancelWithdrawalRequestEvent extends AbstractUIEvent {
    private final String id;

    public CancelWithdrawalRequestEvent(Object source, String id) {
        super(source);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Handled only by a CosmosUIEventProcessor. For any other processor the result is false and no
     * process overload runs.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
