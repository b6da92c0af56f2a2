/*
 * Collects a Neteller account's details through chained setters, each returning this action, and
 * copies them into an AddNetellerMethodRequest in newRequest. getEmptyResponse ties the action to
 * AddNetellerMethodResponse through its EMPTY instance.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.AddNetellerMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddNetellerMethodResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Adds a Neteller account as a withdrawal method (AddNetellerMethodResponse).
 */
public class AddNetellerMethodAction extends AtomicRequestAction {

    /**
     * Each field starts as "" so a value never set reaches the request as an empty string rather
     * than null; a setter stores whatever it is given, null included.
     */
    private String netellerId = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public AddNetellerMethodAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public AddNetellerMethodAction setNetTellerId(String netellerId) {
        this.netellerId = netellerId;
        return this;
    }

    public AddNetellerMethodAction setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    public AddNetellerMethodAction setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public AddNetellerMethodAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request is built on each call from the fields' values at that moment, so setters
        // called afterwards change only later requests.
        AddNetellerMethodRequest request = new AddNetellerMethodRequest();
        request.setNetellerId(netellerId);
        request.setBeneficiaryName(beneficiaryName);
        request.setComment(comment);
        request.setDocumentId(documentId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return AddNetellerMethodResponse.EMPTY;
    }
}
