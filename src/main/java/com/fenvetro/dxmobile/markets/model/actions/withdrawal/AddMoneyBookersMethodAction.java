/*
 * Collects four text fields through chained setters (email, beneficiary name, comment and document
 * id) and copies them into an AddMoneyBookersMethodRequest when newRequest runs. getEmptyResponse
 * gives the shared AddMoneyBookersMethodResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.AddMoneyBookersMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddMoneyBookersMethodResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Adds a Skrill (MoneyBookers) account as a withdrawal method (AddMoneyBookersMethodResponse).
 */
public class AddMoneyBookersMethodAction extends AtomicRequestAction {

    /**
     * Each field is "" until its setter runs, so unset fields go out empty rather than null.
     */
    private String email = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public AddMoneyBookersMethodAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Stores the argument as given, so a null here replaces the "" default; returns this so calls
     * chain.
     */
    public AddMoneyBookersMethodAction seteMail(String email) {
        this.email = email;
        return this;
    }

    public AddMoneyBookersMethodAction setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    public AddMoneyBookersMethodAction setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public AddMoneyBookersMethodAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request per call, filled from the fields as they stand then.
        AddMoneyBookersMethodRequest request = new AddMoneyBookersMethodRequest();
        request.setEmail(email);
        request.setBeneficiaryName(beneficiaryName);
        request.setComment(comment);
        request.setDocumentId(documentId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return AddMoneyBookersMethodResponse.EMPTY;
    }
}
