/*
 * Requests the position risk warning with nothing but its source; only a CosmosUIEventProcessor
 * can act on it, via the process overload for this type.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the position risk warning.
 */
public class OpenPositionRiskWarningEvent extends AbstractUIEvent {
    public OpenPositionRiskWarningEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Returns false for other processors, skipping the cast.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
