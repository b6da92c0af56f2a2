/*
 * Carries the request for the cashier page, built step by step through chained setters. For
 * example: new
 * DepositUrlRequestEvent(src).setOpenAmount("250").setBonusApproval(true).setTradingAccountId(id).
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks for the cashier page: for openAmount (text), with the bonus approved or not, on the
 * trading account.
 */
public class DepositUrlRequestEvent extends AbstractUIEvent {
    /**
     * The amount and account default to empty strings, so a getter returns "" when its setter was
     * never called. bonusApproval defaults to false.
     */
    private String openAmount = "";
    private boolean bonusApproval;
    private String tradingAccountId = "";

    public DepositUrlRequestEvent(Object source) {
        super(source);
    }

    public DepositUrlRequestEvent setOpenAmount(String openAmount) {
        // Stored as given, so a null argument replaces the empty default with null. Each setter
        // returns this so calls can chain.
        this.openAmount = openAmount;
        return this;
    }

    public DepositUrlRequestEvent setBonusApproval(boolean bonusApproval) {
        this.bonusApproval = bonusApproval;
        return this;
    }

    public DepositUrlRequestEvent setTradingAccountId(String tradingAccountId) {
        this.tradingAccountId = tradingAccountId;
        return this;
    }

    public String getOpenAmount() {
        return openAmount;
    }

    public boolean isBonusApproval() {
        return bonusApproval;
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor gets this event, through its own overload; any other
        // processor yields false.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
