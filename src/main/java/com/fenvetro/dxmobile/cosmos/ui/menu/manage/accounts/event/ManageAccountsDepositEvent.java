/*
 * Carries the target account's platform id and currency name to a CosmosUIEventProcessor. Both
 * start as empty strings, and chained setters fill them after construction.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to deposit to a trading account (by platform id, in its currency).
 */
public class ManageAccountsDepositEvent extends AbstractUIEvent {
    /**
     * These are empty rather than null when no setter is called, so the getters return "" unless a
     * setter was given null.
     */
    private String platformAccountId = "";
    private String currencyName = "";

    public ManageAccountsDepositEvent(Object source) {
        super(source);
    }

    public ManageAccountsDepositEvent setPlatformAccountId(String platformAccountId) {
        this.platformAccountId = platformAccountId;
        return this;
    }

    public ManageAccountsDepositEvent setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    public String getPlatformAccountId() {
        return platformAccountId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
