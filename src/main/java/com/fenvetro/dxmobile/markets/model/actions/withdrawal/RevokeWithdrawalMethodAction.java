/*
 * Names an account, one of its withdrawal methods and a document id through chained setters, and
 * sends them as a RevokePaymentMethodRequest whose empty answer is
 * RevokePaymentMethodResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.RevokePaymentMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.RevokePaymentMethodResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Revokes a withdrawal method of an account (RevokePaymentMethodResponse).
 */
public class RevokeWithdrawalMethodAction extends AtomicRequestAction {

    /**
     * All three ids start as "", so one never set reaches the request as an empty string rather
     * than null.
     */
    private String accountId = "";
    private String methodId = "";
    private String documentId = "";

    public RevokeWithdrawalMethodAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public RevokeWithdrawalMethodAction setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public RevokeWithdrawalMethodAction setMethodId(String methodId) {
        this.methodId = methodId;
        return this;
    }

    public RevokeWithdrawalMethodAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Copies the three ids into a new request each call; they are sent as given, with no check
        // here that methodId belongs to accountId.
        RevokePaymentMethodRequest request = new RevokePaymentMethodRequest();
        request.setAccountId(accountId);
        request.setMethodId(methodId);
        request.setDocumentId(documentId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // A shared constant, the same object on every call.
        return RevokePaymentMethodResponse.EMPTY;
    }
}
