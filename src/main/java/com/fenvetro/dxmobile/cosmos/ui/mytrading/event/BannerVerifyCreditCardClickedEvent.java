/*
 * Reports the tap with no data beyond its source; only a CosmosUIEventProcessor can take it,
 * through its process overload for this type.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The banner asking to verify a credit card was tapped.
 */
public class BannerVerifyCreditCardClickedEvent extends AbstractUIEvent {
    public BannerVerifyCreditCardClickedEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Other processors give false, and the cast is never reached.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
