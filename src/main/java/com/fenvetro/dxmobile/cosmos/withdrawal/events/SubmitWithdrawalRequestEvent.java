/*
 * A mutable request filled in field by field. The constructor sets only the source; the account,
 * method, amount, currency code and listener come through setters before the event is fired.
 * Nothing here checks that any of them were set: an unset amount stays 0.0 and unset references
 * stay null.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks to send the withdrawal request being edited: the account, the method (null while a pending
 * deposit is paid back), the amount in the target currency, and the listener told of the answer.
 */
public class SubmitWithdrawalRequestEvent extends AbstractUIEvent {
    private TradingAccountTO account;
    private WithdrawalMethodTO method;
    /**
     * A plain double that is 0.0 until setAmount is called. No rounding or sign check happens
     * here.
     */
    private double amount;
    private String targetCurrencyCode;
    /**
     * Held by reference, so the object whoever reads getLoListener gets is the very listener the
     * builder passed in.
     */
    private LiveObjectListener loListener;

    public SubmitWithdrawalRequestEvent(Object source) {
        super(source);
    }

    public TradingAccountTO getAccount() {
        return account;
    }

    public void setAccount(TradingAccountTO account) {
        this.account = account;
    }

    public WithdrawalMethodTO getMethod() {
        return method;
    }

    public void setMethod(WithdrawalMethodTO method) {
        this.method = method;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTargetCurrencyCode() {
        return targetCurrencyCode;
    }

    public void setTargetCurrencyCode(String targetCurrencyCode) {
        this.targetCurrencyCode = targetCurrencyCode;
    }

    public LiveObjectListener getLoListener() {
        return loListener;
    }

    public void setLoListener(LiveObjectListener loListener) {
        this.loListener = loListener;
    }

    /**
     * Only a CosmosUIEventProcessor can take it; any other processor gets false.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
