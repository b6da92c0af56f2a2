/*
 * Carries the tapped banner's action to event processors; only a CosmosUIEventProcessor can handle
 * it, through its process overload for this event type.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;

/**
 * The trading screen banner was tapped; action is the prompt it shows.
 */
public class BannerClickedEvent extends AbstractUIEvent {
    private final StateMachineActionTO action;

    public BannerClickedEvent(Object source, StateMachineActionTO action) {
        super(source);
        this.action = action;
    }

    public StateMachineActionTO getAction() {
        return action;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor type makes this return false with no cast attempted, so a caller can
        // fall through to another handler.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
