/*
 * Carries the request to open free amount entry. It has an optional cashier url and amount text,
 * which the two-argument form fills in.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the free deposit amount entry (with the cashier url and amount when known).
 */
public class OpenCustomAmountFragmentEvent extends AbstractUIEvent {
    private String url;
    private String amount;

    /**
     * Leaves url and amount null, so the handler must accept nulls from both getters.
     */
    public OpenCustomAmountFragmentEvent(Object source) {
        super(source);
    }

    public OpenCustomAmountFragmentEvent(Object source, String url, String amount) {
        super(source);
        // Neither value is checked; either may still be null here.
        this.url = url;
        this.amount = amount;
    }

    public String getUrl() {
        return url;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor gets this event, through its own overload; any other
        // processor yields false.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
