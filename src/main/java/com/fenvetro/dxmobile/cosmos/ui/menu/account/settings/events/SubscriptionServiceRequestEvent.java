/*
 * Event carrying two lists of notification service keys, one to subscribe to and one to
 * unsubscribe from. NotificationSettingsViewHolder fires it with one service in one list and
 * ListTO.EMPTY in the other.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Asks to subscribe to the notification services of the first list and to unsubscribe from those
 * of the second.
 */
public class SubscriptionServiceRequestEvent extends AbstractUIEvent {
    private final ListTO subscribeList;
    private final ListTO unSubscribeList;

    /**
     * The lists are stored as given, not copied, and the getters return those same objects.
     */
    public SubscriptionServiceRequestEvent(Object source, ListTO subscribeList, ListTO unSubscribeList) {
        super(source);
        this.subscribeList = subscribeList;
        this.unSubscribeList = unSubscribeList;
    }

    public ListTO getSubscribeList() {
        return subscribeList;
    }

    public ListTO getUnSubscribeList() {
        return unSubscribeList;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor handles it. Any other processor yields false before the
        // cast is reached.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
