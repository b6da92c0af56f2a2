/*
 * The period stays 0 unless withPeriod sets it; the processor decides what that value does. Only a
 * CosmosUIEventProcessor whose process(this) returns true accepts the event.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to fetch the news, again every period ms.
 */
public class FetchNewsFeedEvent extends AbstractUIEvent {
    private long period;

    public FetchNewsFeedEvent(Object source) {
        super(source);
    }

    public FetchNewsFeedEvent withPeriod(long period) {
        this.period = period;
        return this;
    }

    public long getPeriod() {
        return period;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
