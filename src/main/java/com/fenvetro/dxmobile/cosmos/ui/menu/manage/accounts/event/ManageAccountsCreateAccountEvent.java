/*
 * Carries a CreateTradingAccountRequestTO, fixed at construction, to a CosmosUIEventProcessor.
 * processBy returns false for any other processor, so only that kind ever receives it.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event;

import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountRequestTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open a new trading account.
 */
public class ManageAccountsCreateAccountEvent extends AbstractUIEvent {
    private final CreateTradingAccountRequestTO createTradingAccountRequestTO;

    public ManageAccountsCreateAccountEvent(Object source, CreateTradingAccountRequestTO createTradingAccountRequestTO) {
        super(source);
        this.createTradingAccountRequestTO = createTradingAccountRequestTO;
    }

    public CreateTradingAccountRequestTO getCreateTradingAccountRequestTO() {
        return createTradingAccountRequestTO;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // With a CosmosUIEventProcessor, the result is that processor's own return value.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
