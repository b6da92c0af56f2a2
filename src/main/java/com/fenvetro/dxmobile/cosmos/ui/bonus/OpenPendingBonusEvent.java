/*
 * An event sent through the generic UI event flow; only a CosmosUIEventProcessor can handle it.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the pending bonus screen.
 */
public class OpenPendingBonusEvent extends AbstractUIEvent {
    public OpenPendingBonusEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor gets false, meaning not handled; otherwise the Cosmos processor's
        // own result is returned.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
