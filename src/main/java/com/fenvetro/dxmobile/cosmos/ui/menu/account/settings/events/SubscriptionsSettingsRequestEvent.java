package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.struct.MapTO;

/**
 * Asks to save the subscription settings: each notification service (by its tag) with whether the
 * user wants it, and the marketing consent. An empty map with an empty consent only asks for the
 * current settings.
 */
public class SubscriptionsSettingsRequestEvent extends AbstractUIEvent {
    private final MapTO subscriptionsMap;
    private final BooleanTO marketingConsent;

    public SubscriptionsSettingsRequestEvent(Object source, MapTO subscriptionsMap, BooleanTO marketingConsent) {
        super(source);
        this.subscriptionsMap = subscriptionsMap;
        this.marketingConsent = marketingConsent;
    }

    public MapTO getSubscriptionsMap() {
        return subscriptionsMap;
    }

    public BooleanTO getMarketingConsent() {
        return marketingConsent;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
