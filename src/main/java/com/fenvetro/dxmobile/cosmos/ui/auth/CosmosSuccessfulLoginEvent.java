/*
 * A login event sent through the generic UI event flow; only a CosmosUIEventProcessor can handle
 * it.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The user signed in.
 */
public class CosmosSuccessfulLoginEvent extends AbstractUIEvent {
    public CosmosSuccessfulLoginEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor gets false, meaning not handled; otherwise the Cosmos processor's
        // own result is returned.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
