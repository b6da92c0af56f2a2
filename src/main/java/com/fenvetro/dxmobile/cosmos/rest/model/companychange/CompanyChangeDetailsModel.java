/*
 * Carries the details of a partner company change as Gson reads them from JSON. Each side, current
 * and new, has a company name, a name key and a regulation type. Two flags mark a company mismatch
 * and a restriction. Every field has a getter and a setter, and no method checks or derives
 * anything from the values.
 */
package com.fenvetro.dxmobile.cosmos.rest.model.companychange;

import com.google.gson.annotations.SerializedName;

public class CompanyChangeDetailsModel {
    /**
     * A primitive boolean, so it stays false when the key is absent.
     */
    @SerializedName("companyMismatch")
    private boolean companyMismatch;

    /**
     * The string fields have no initial value, so unlike FeedListItemModel they are null when
     * their key is missing; callers must check for null.
     */
    @SerializedName("currentPartnerCompanyName")
    private String currentPartnerCompanyName;

    @SerializedName("currentPartnerCompanyNameKey")
    private String currentPartnerCompanyNameKey;

    @SerializedName("currentRegulationType")
    private String currentRegulationType;

    @SerializedName("newPartnerCompanyName")
    private String newPartnerCompanyName;

    @SerializedName("newPartnerCompanyNameKey")
    private String newPartnerCompanyNameKey;

    @SerializedName("newRegulationType")
    private String newRegulationType;

    /**
     * The JSON key comes from the annotation, so renaming this field would not change the key
     * "isRestricted". Its accessors are isRestricted() and setRestricted.
     */
    @SerializedName("isRestricted")
    private boolean isRestricted;

    public String getCurrentPartnerCompanyName() {
        return currentPartnerCompanyName;
    }

    public String getCurrentPartnerCompanyNameKey() {
        return currentPartnerCompanyNameKey;
    }

    public String getCurrentRegulationType() {
        return currentRegulationType;
    }

    public String getNewPartnerCompanyName() {
        return newPartnerCompanyName;
    }

    public String getNewPartnerCompanyNameKey() {
        return newPartnerCompanyNameKey;
    }

    public String getNewRegulationType() {
        return newRegulationType;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public boolean isCompanyMismatch() {
        return companyMismatch;
    }

    public void setCompanyMismatch(boolean companyMismatch) {
        this.companyMismatch = companyMismatch;
    }

    public void setCurrentPartnerCompanyName(String currentPartnerCompanyName) {
        this.currentPartnerCompanyName = currentPartnerCompanyName;
    }

    public void setCurrentPartnerCompanyNameKey(String currentPartnerCompanyNameKey) {
        this.currentPartnerCompanyNameKey = currentPartnerCompanyNameKey;
    }

    public void setCurrentRegulationType(String currentRegulationType) {
        this.currentRegulationType = currentRegulationType;
    }

    public void setNewPartnerCompanyName(String newPartnerCompanyName) {
        this.newPartnerCompanyName = newPartnerCompanyName;
    }

    public void setNewPartnerCompanyNameKey(String newPartnerCompanyNameKey) {
        this.newPartnerCompanyNameKey = newPartnerCompanyNameKey;
    }

    public void setNewRegulationType(String newRegulationType) {
        this.newRegulationType = newRegulationType;
    }

    /**
     * The parameter is named restricted, not isRestricted, so the field is assigned without this.
     */
    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }
}
