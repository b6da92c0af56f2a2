/*
 * A data-free request event. It reaches only CosmosUIEventProcessor implementers, through the
 * overload for its type.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the special offers.
 */
public class SpecialOffersEvent extends AbstractUIEvent {
    public SpecialOffersEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any processor other than a CosmosUIEventProcessor yields false, so the caller can pass
        // the event on.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
