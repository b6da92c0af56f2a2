/*
 * Reports a card deposit that went through, and carries the full url of the result page.
 * SafeChargeSuccessInterceptor raises it and passes the whole url, not just the path.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * A card deposit succeeded; url is the page that reported it.
 */
public class CreditCardDepositSuccessEvent extends AbstractUIEvent {
    private final String url;

    public CreditCardDepositSuccessEvent(Object source, String url) {
        super(source);
        // Stored as given; null is not checked here.
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor gets this event, through its own overload; any other
        // processor yields false.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
