/*
 * Gathers a bank account's details for a wire-transfer withdrawal method through setters that each
 * return this action, so calls can be chained in any order, then copies all nine values into an
 * AddWireTransferMethodRequest in newRequest. getEmptyResponse links the action to
 * AddWireTransferMethodResponse through its EMPTY instance.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.AddWireTransferMethodRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddWireTransferMethodResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Adds a bank account (wire transfer) as a withdrawal method (AddWireTransferMethodResponse).
 */
public class AddWireTransferMethodAction extends AtomicRequestAction {

    /**
     * All nine fields default to "", so a field the caller never sets is sent as an empty string;
     * iban and accountNumber are both sent on every request, whichever of them the caller filled.
     */
    private String accountNumber = "";
    private String bankName = "";
    private String bankAddress = "";
    private String bankCountry = "";
    private String iban = "";
    /**
     * One value set through setAbaSwift; the action does not tell an ABA code from a SWIFT code.
     */
    private String abaSwift = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public AddWireTransferMethodAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public AddWireTransferMethodAction setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public AddWireTransferMethodAction setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public AddWireTransferMethodAction setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
        return this;
    }

    public AddWireTransferMethodAction setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
        return this;
    }

    public AddWireTransferMethodAction setIban(String iban) {
        this.iban = iban;
        return this;
    }

    public AddWireTransferMethodAction setAbaSwift(String abaSwift) {
        this.abaSwift = abaSwift;
        return this;
    }

    public AddWireTransferMethodAction setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    public AddWireTransferMethodAction setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public AddWireTransferMethodAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Each call makes a new request and copies the fields as they are now; nothing is
        // validated here, so empty or null values pass straight through to the request.
        AddWireTransferMethodRequest request = new AddWireTransferMethodRequest();
        request.setAccountNumber(accountNumber);
        request.setBankName(bankName);
        request.setBankAddress(bankAddress);
        request.setBankCountry(bankCountry);
        request.setIban(iban);
        request.setAbaSwift(abaSwift);
        request.setBeneficiaryName(beneficiaryName);
        request.setComment(comment);
        request.setDocumentId(documentId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY constant, the same object on every call.
        return AddWireTransferMethodResponse.EMPTY;
    }
}
