/*
 * Builds a withdrawal from an account, a method, a payout currency and an amount given through
 * chained setters, copying them into a SubmitWithdrawalRequest in newRequest;
 * SubmitWithdrawalResponse.EMPTY is its empty response.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.SubmitWithdrawalRequest;
import com.fenvetro.dxmarket.api.withdrawal.SubmitWithdrawalResponse;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Requests a withdrawal from an account by one of its methods: the amount (LongDecimal) in the
 * currency paid out (SubmitWithdrawalResponse).
 */
public class SubmitWithdrawalAction extends AtomicRequestAction {

    private String accountId = "";
    /**
     * Starts as UNDEFINED, so a withdrawal submitted without setMethod carries that value rather
     * than null.
     */
    private WithdrawalMethodEnum method = WithdrawalMethodEnum.UNDEFINED;
    private String currency = "";
    /**
     * Defaults to 0 when setAmount is never called; passed through without range or sign checks.
     */
    private long amount;

    public SubmitWithdrawalAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public SubmitWithdrawalAction setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public SubmitWithdrawalAction setMethod(WithdrawalMethodEnum method) {
        this.method = method;
        return this;
    }

    public SubmitWithdrawalAction setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public SubmitWithdrawalAction setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        SubmitWithdrawalRequest request = new SubmitWithdrawalRequest();
        // The request calls this field the platform account id; accountId is passed as is, an
        // empty string by default.
        request.setPlatformAccountId(accountId);
        request.setMethod(method);
        request.setCurrency(currency);
        request.setAmount(amount);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return SubmitWithdrawalResponse.EMPTY;
    }
}
