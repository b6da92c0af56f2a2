package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder;

import com.fenvetro.dxmarket.api.events.EventTO;
import com.fenvetro.dxmarket.api.events.NotificationEventTO;
import com.fenvetro.dxmarket.api.events.order.OrderEventTO;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.order.DefaultOrderEventBuilder;

/**
 * Builds the header and the text of the popup for a trade event, in the context of the latest
 * notification (position opened, closed...).
 */
public class TradeEventsMessageBuilder {

    private final CosmosApplication app;
    private final EventStringProvider provider;

    public TradeEventsMessageBuilder(CosmosApplication app, EventStringProvider provider) {
        this.app = app;
        this.provider = provider;
    }

    /**
     * Order events get the order text; other events add nothing.
     */
    public void prepareText(CharSequenceBuilder text, EventTO event, NotificationEventTO notification) {
        if (event instanceof OrderEventTO) {
            new DefaultOrderEventBuilder(app, (OrderEventTO) event, notification, provider).writeMessage(text);
        }
    }

    public void prepareHeader(CharSequenceBuilder header, EventTO event, NotificationEventTO notification) {
        header.append(provider.getPopupTitle(notification.getAction()));
    }
}
