/*
 * Carries a request for the client's trading accounts to a CosmosUIEventProcessor, together with
 * one listener for the answer. The funds transfer form sets that listener by chaining addListener
 * onto the constructor.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for the client's trading accounts; the listener hears the answer.
 */
public class FetchManageAccountsDataEvent extends AbstractUIEvent {
    private LiveObjectListener listener;

    public FetchManageAccountsDataEvent(Object source) {
        super(source);
    }

    /**
     * Only the last listener given is kept: a second call replaces the first. The method returns
     * this for chaining.
     */
    public FetchManageAccountsDataEvent addListener(LiveObjectListener listener) {
        this.listener = listener;
        return this;
    }

    public LiveObjectListener getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
