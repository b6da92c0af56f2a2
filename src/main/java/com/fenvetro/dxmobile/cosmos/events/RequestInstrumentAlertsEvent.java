/*
 * Carries nothing but its source and only signals a CosmosUIEventProcessor to ask for the alerts
 * again.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks for the user's alerts again (InstrumentAlertsResponse).
 */
public class RequestInstrumentAlertsEvent extends AbstractUIEvent {

    public RequestInstrumentAlertsEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Returns false for a processor that is not a CosmosUIEventProcessor, so the event goes
        // unhandled there.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
