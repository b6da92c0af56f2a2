/*
 * Holds the bank-account fields of the wire-transfer add-method form, on top of the shared
 * beneficiary, comment and document fields, each with a plain getter and setter.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;

/**
 * The form adding a bank account for wire transfers.
 */
public class AddWireTransferDataHolder extends AddBaseMethodDataHolder {

    private String accountNumber = "";
    private String bankName = "";
    private String bankAddress = "";
    /**
     * Starts as UNKNOWN, not null, so a form that never picks a country still reads an enum value.
     */
    private MarketsCountryEnum bankCountry = MarketsCountryEnum.UNKNOWN;
    private String iban = "";
    private String abaSwift = "";

    public AddWireTransferDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public MarketsCountryEnum getBankCountry() {
        return bankCountry;
    }

    public void setBankCountry(MarketsCountryEnum bankCountry) {
        this.bankCountry = bankCountry;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getAbaSwift() {
        return abaSwift;
    }

    public void setAbaSwift(String abaSwift) {
        this.abaSwift = abaSwift;
    }

    /**
     * Puts every field back to the value its initializer gives, with the strings empty and the
     * country UNKNOWN, after the base clear resets the shared fields. Any field added here needs
     * the same reset.
     */
    @Override
    public void clear() {
        super.clear();
        accountNumber = "";
        bankName = "";
        bankAddress = "";
        bankCountry = MarketsCountryEnum.UNKNOWN;
        iban = "";
        abaSwift = "";
    }
}
