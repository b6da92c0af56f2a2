/*
 * Holds nothing but its source. processBy accepts only through a CosmosUIEventProcessor whose
 * process(this) returns true; any other processor gets false.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The server offers bonuses: asks to show them.
 */
public class BonusOffersRequestEvent extends AbstractUIEvent {
    public BonusOffersRequestEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
