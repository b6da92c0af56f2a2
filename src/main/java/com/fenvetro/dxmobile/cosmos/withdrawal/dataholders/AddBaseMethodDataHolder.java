package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * What every add-method form holds: the beneficiary, a comment and the uploaded document proving
 * the method (its id for the request, its file name for the screen). Empty strings when not given.
 */
public abstract class AddBaseMethodDataHolder extends DataHolder {

    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";
    private String documentName = "";

    protected AddBaseMethodDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocument(String documentId, String documentName) {
        this.documentId = documentId;
        this.documentName = documentName;
    }

    @Override
    public void clear() {
        beneficiaryName = "";
        comment = "";
        documentId = "";
        documentName = "";
    }
}
