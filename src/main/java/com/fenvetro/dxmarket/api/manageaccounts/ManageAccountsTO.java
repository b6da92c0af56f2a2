package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A trading account of the user: its platform id, currency and format, kind of instruments, real or demo, and the web page of its platform. */
public class ManageAccountsTO extends DiffableObject {

    public static final ManageAccountsTO EMPTY = new ManageAccountsTO();

    static {
        EMPTY.setReadOnly();
    }

    private String platformAccountId = "";
    private CurrencyTO currency = CurrencyTO.EMPTY;
    private String currencyFormatPattern = "";
    private TradingAccountInstrumentTypeEnum tradingAccountInstrumentType = TradingAccountInstrumentTypeEnum.UNDEFINED;
    private TradingAccountTypeEnum tradingAccountType = TradingAccountTypeEnum.UNDEFINED;
    private String webLink = "";

    public String getPlatformAccountId() {
        return platformAccountId;
    }

    public CurrencyTO getCurrency() {
        return currency;
    }

    public String getCurrencyFormatPattern() {
        return currencyFormatPattern;
    }

    public TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
        return tradingAccountInstrumentType;
    }

    public TradingAccountTypeEnum getTradingAccountType() {
        return tradingAccountType;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setPlatformAccountId(String platformAccountId) {
        checkReadOnly();
        this.platformAccountId = platformAccountId;
    }

    public void setCurrency(CurrencyTO currency) {
        checkReadOnly();
        checkIfNull(currency);
        this.currency = currency;
    }

    public void setCurrencyFormatPattern(String currencyFormatPattern) {
        checkReadOnly();
        this.currencyFormatPattern = currencyFormatPattern;
    }

    public void setTradingAccountInstrumentType(TradingAccountInstrumentTypeEnum tradingAccountInstrumentType) {
        checkReadOnly();
        checkIfNull(tradingAccountInstrumentType);
        this.tradingAccountInstrumentType = tradingAccountInstrumentType;
    }

    public void setTradingAccountType(TradingAccountTypeEnum tradingAccountType) {
        checkReadOnly();
        checkIfNull(tradingAccountType);
        this.tradingAccountType = tradingAccountType;
    }

    public void setWebLink(String webLink) {
        checkReadOnly();
        this.webLink = webLink;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ManageAccountsTO clone = new ManageAccountsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ManageAccountsTO to) {
        super.copySelf(to);
        to.platformAccountId = platformAccountId;
        to.currency = currency;
        to.currencyFormatPattern = currencyFormatPattern;
        to.tradingAccountInstrumentType = tradingAccountInstrumentType;
        to.tradingAccountType = tradingAccountType;
        to.webLink = webLink;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ManageAccountsTO other = (ManageAccountsTO) obj;
        platformAccountId = (String) Util.diff(platformAccountId, other.platformAccountId);
        currency = (CurrencyTO) Util.diff(currency, other.currency);
        currencyFormatPattern = (String) Util.diff(currencyFormatPattern, other.currencyFormatPattern);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.diff(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
        tradingAccountType = (TradingAccountTypeEnum) Util.diff(tradingAccountType, other.tradingAccountType);
        webLink = (String) Util.diff(webLink, other.webLink);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ManageAccountsTO other = (ManageAccountsTO) obj;
        platformAccountId = (String) Util.patch(platformAccountId, other.platformAccountId);
        currency = (CurrencyTO) Util.patch(currency, other.currency);
        currencyFormatPattern = (String) Util.patch(currencyFormatPattern, other.currencyFormatPattern);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.patch(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
        tradingAccountType = (TradingAccountTypeEnum) Util.patch(tradingAccountType, other.tradingAccountType);
        webLink = (String) Util.patch(webLink, other.webLink);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ManageAccountsTO other = (ManageAccountsTO) obj;
        return java.util.Objects.equals(platformAccountId, other.platformAccountId)
            && java.util.Objects.equals(currency, other.currency)
            && java.util.Objects.equals(currencyFormatPattern, other.currencyFormatPattern)
            && java.util.Objects.equals(tradingAccountInstrumentType, other.tradingAccountInstrumentType)
            && java.util.Objects.equals(tradingAccountType, other.tradingAccountType)
            && java.util.Objects.equals(webLink, other.webLink);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), platformAccountId, currency, currencyFormatPattern, tradingAccountInstrumentType, tradingAccountType, webLink);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (currency != null) {
            currency.setReadOnly();
        }
        if (tradingAccountInstrumentType != null) {
            tradingAccountInstrumentType.setReadOnly();
        }
        if (tradingAccountType != null) {
            tradingAccountType.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        platformAccountId = in.readString();
        currency = (CurrencyTO) in.readCustomSerializable();
        currencyFormatPattern = in.readString();
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) in.readCustomSerializable();
        tradingAccountType = (TradingAccountTypeEnum) in.readCustomSerializable();
        webLink = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(platformAccountId);
        out.writeCustomSerializable(currency);
        out.writeString(currencyFormatPattern);
        out.writeCustomSerializable(tradingAccountInstrumentType);
        out.writeCustomSerializable(tradingAccountType);
        out.writeString(webLink);
    }

}
