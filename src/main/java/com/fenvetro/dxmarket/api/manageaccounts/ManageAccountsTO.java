/*
 * Describes one trading account. It holds three text fields (id, currency format pattern and web
 * link), a CurrencyTO, two enum kinds (instrument type and account type), and eight account
 * figures kept as long values in LongDecimal form. Every figure starts at LongDecimal.NaN rather
 * than 0, and both enums start at UNDEFINED. Each setter calls checkReadOnly, and only the
 * currency and the two enum setters also call checkIfNull. All fourteen fields travel together
 * through copySelf, diffImpl, patchImpl, equals, hashCode and the stream methods, and readSelf
 * must keep writeSelf's order.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A trading account of the user: its platform id, currency and format, kind of instruments, real or demo, the web page of its platform, and its figures (LongDecimal): profit/loss, equity, free and used margin, margin level, amount available for withdrawal, value of positions and balance. */
public class ManageAccountsTO extends DiffableObject {

    /**
     * Shared empty instance, frozen in the static block and returned by getEmptyInstance.
     */
    public static final ManageAccountsTO EMPTY = new ManageAccountsTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The three strings default to empty, and their setters do not call checkIfNull.
     */
    private String platformAccountId = "";
    /**
     * Defaults to the shared CurrencyTO.EMPTY.
     */
    private CurrencyTO currency = CurrencyTO.EMPTY;
    private String currencyFormatPattern = "";
    /**
     * Both enums start at UNDEFINED, so an account whose kind was never set can be told apart from
     * one that was.
     */
    private TradingAccountInstrumentTypeEnum tradingAccountInstrumentType = TradingAccountInstrumentTypeEnum.UNDEFINED;
    private TradingAccountTypeEnum tradingAccountType = TradingAccountTypeEnum.UNDEFINED;
    private String webLink = "";
    /**
     * Each figure is a raw long in LongDecimal form, and NaN marks a figure never set. The getters
     * and setters pass the long through untouched, so any conversion to a decimal value happens
     * outside this class.
     */
    private long profitLoss = LongDecimal.NaN;
    private long equity = LongDecimal.NaN;
    private long freeMargin = LongDecimal.NaN;
    private long usedMargin = LongDecimal.NaN;
    private long marginLevel = LongDecimal.NaN;
    private long availableForWithdrawal = LongDecimal.NaN;
    private long positionsValue = LongDecimal.NaN;
    private long balance = LongDecimal.NaN;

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

    public long getProfitLoss() {
        return profitLoss;
    }

    public long getEquity() {
        return equity;
    }

    public long getFreeMargin() {
        return freeMargin;
    }

    public long getUsedMargin() {
        return usedMargin;
    }

    public long getMarginLevel() {
        return marginLevel;
    }

    public long getAvailableForWithdrawal() {
        return availableForWithdrawal;
    }

    public long getPositionsValue() {
        return positionsValue;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * No checkIfNull here, unlike setCurrency; only checkReadOnly runs before the assignment.
     */
    public void setPlatformAccountId(String platformAccountId) {
        checkReadOnly();
        this.platformAccountId = platformAccountId;
    }

    public void setCurrency(CurrencyTO currency) {
        checkReadOnly();
        // The currency, unlike the strings, goes through checkIfNull before it is stored.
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

    /**
     * Stores the long exactly as given; passing LongDecimal.NaN puts the figure back to its unset
     * default.
     */
    public void setProfitLoss(long profitLoss) {
        checkReadOnly();
        this.profitLoss = profitLoss;
    }

    public void setEquity(long equity) {
        checkReadOnly();
        this.equity = equity;
    }

    public void setFreeMargin(long freeMargin) {
        checkReadOnly();
        this.freeMargin = freeMargin;
    }

    public void setUsedMargin(long usedMargin) {
        checkReadOnly();
        this.usedMargin = usedMargin;
    }

    /**
     * Same pattern as the other figure setters: checkReadOnly, then a plain assignment with no
     * range check.
     */
    public void setMarginLevel(long marginLevel) {
        checkReadOnly();
        this.marginLevel = marginLevel;
    }

    public void setAvailableForWithdrawal(long availableForWithdrawal) {
        checkReadOnly();
        this.availableForWithdrawal = availableForWithdrawal;
    }

    public void setPositionsValue(long positionsValue) {
        checkReadOnly();
        this.positionsValue = positionsValue;
    }

    public void setBalance(long balance) {
        checkReadOnly();
        this.balance = balance;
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
        // The CurrencyTO reference is shared with the clone, while the long figures are copied by
        // value.
        to.currency = currency;
        to.currencyFormatPattern = currencyFormatPattern;
        to.tradingAccountInstrumentType = tradingAccountInstrumentType;
        to.tradingAccountType = tradingAccountType;
        to.webLink = webLink;
        to.profitLoss = profitLoss;
        to.equity = equity;
        to.freeMargin = freeMargin;
        to.usedMargin = usedMargin;
        to.marginLevel = marginLevel;
        to.availableForWithdrawal = availableForWithdrawal;
        to.positionsValue = positionsValue;
        to.balance = balance;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ManageAccountsTO other = (ManageAccountsTO) obj;
        // String and object fields go through the Object form of Util.diff and need a cast back to
        // their type.
        platformAccountId = (String) Util.diff(platformAccountId, other.platformAccountId);
        currency = (CurrencyTO) Util.diff(currency, other.currency);
        currencyFormatPattern = (String) Util.diff(currencyFormatPattern, other.currencyFormatPattern);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.diff(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
        tradingAccountType = (TradingAccountTypeEnum) Util.diff(tradingAccountType, other.tradingAccountType);
        webLink = (String) Util.diff(webLink, other.webLink);
        // The figures use a form of Util.diff that returns a long, so no cast is needed here.
        profitLoss = Util.diff(profitLoss, other.profitLoss);
        equity = Util.diff(equity, other.equity);
        freeMargin = Util.diff(freeMargin, other.freeMargin);
        usedMargin = Util.diff(usedMargin, other.usedMargin);
        marginLevel = Util.diff(marginLevel, other.marginLevel);
        availableForWithdrawal = Util.diff(availableForWithdrawal, other.availableForWithdrawal);
        positionsValue = Util.diff(positionsValue, other.positionsValue);
        balance = Util.diff(balance, other.balance);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ManageAccountsTO other = (ManageAccountsTO) obj;
        // Same field order as diffImpl: six object fields, then the eight figures.
        platformAccountId = (String) Util.patch(platformAccountId, other.platformAccountId);
        currency = (CurrencyTO) Util.patch(currency, other.currency);
        currencyFormatPattern = (String) Util.patch(currencyFormatPattern, other.currencyFormatPattern);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.patch(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
        tradingAccountType = (TradingAccountTypeEnum) Util.patch(tradingAccountType, other.tradingAccountType);
        webLink = (String) Util.patch(webLink, other.webLink);
        // The figures are patched as plain longs, one call each, from profitLoss down to balance.
        profitLoss = Util.patch(profitLoss, other.profitLoss);
        equity = Util.patch(equity, other.equity);
        freeMargin = Util.patch(freeMargin, other.freeMargin);
        usedMargin = Util.patch(usedMargin, other.usedMargin);
        marginLevel = Util.patch(marginLevel, other.marginLevel);
        availableForWithdrawal = Util.patch(availableForWithdrawal, other.availableForWithdrawal);
        positionsValue = Util.patch(positionsValue, other.positionsValue);
        balance = Util.patch(balance, other.balance);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Object fields are compared with Objects.equals and the figures with ==. Two figures both
        // at LongDecimal.NaN therefore compare equal, because the raw long values are the same.
        ManageAccountsTO other = (ManageAccountsTO) obj;
        return java.util.Objects.equals(platformAccountId, other.platformAccountId)
            && java.util.Objects.equals(currency, other.currency)
            && java.util.Objects.equals(currencyFormatPattern, other.currencyFormatPattern)
            && java.util.Objects.equals(tradingAccountInstrumentType, other.tradingAccountInstrumentType)
            && java.util.Objects.equals(tradingAccountType, other.tradingAccountType)
            && java.util.Objects.equals(webLink, other.webLink)
            && profitLoss == other.profitLoss
            && equity == other.equity
            && freeMargin == other.freeMargin
            && usedMargin == other.usedMargin
            && marginLevel == other.marginLevel
            && availableForWithdrawal == other.availableForWithdrawal
            && positionsValue == other.positionsValue
            && balance == other.balance;
    }

    @Override
    public int hashCode() {
        // Boxes each long for Objects.hash and covers the same fourteen fields as equals, plus the
        // superclass hash.
        return java.util.Objects.hash(super.hashCode(), platformAccountId, currency, currencyFormatPattern, tradingAccountInstrumentType, tradingAccountType, webLink, profitLoss, equity, freeMargin, usedMargin, marginLevel, availableForWithdrawal, positionsValue, balance);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Strings and longs need no freezing. The currency and both enums are frozen, since the
        // enum types expose setReadOnly too.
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
        // Read order is id, currency, format pattern, instrument type, account type, web link,
        // then the eight figures from profitLoss to balance, matching writeSelf.
        platformAccountId = in.readString();
        currency = (CurrencyTO) in.readCustomSerializable();
        currencyFormatPattern = in.readString();
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) in.readCustomSerializable();
        tradingAccountType = (TradingAccountTypeEnum) in.readCustomSerializable();
        webLink = in.readString();
        // Each figure is a raw long on the stream, so a NaN figure arrives as NaN.
        profitLoss = in.readLong();
        equity = in.readLong();
        freeMargin = in.readLong();
        usedMargin = in.readLong();
        marginLevel = in.readLong();
        availableForWithdrawal = in.readLong();
        positionsValue = in.readLong();
        balance = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Any field added here must go at the same position in readSelf, or every later value is
        // read into the wrong field.
        out.writeString(platformAccountId);
        out.writeCustomSerializable(currency);
        out.writeString(currencyFormatPattern);
        out.writeCustomSerializable(tradingAccountInstrumentType);
        out.writeCustomSerializable(tradingAccountType);
        out.writeString(webLink);
        // The figures are written as plain longs in the same order that readSelf reads them.
        out.writeLong(profitLoss);
        out.writeLong(equity);
        out.writeLong(freeMargin);
        out.writeLong(usedMargin);
        out.writeLong(marginLevel);
        out.writeLong(availableForWithdrawal);
        out.writeLong(positionsValue);
        out.writeLong(balance);
    }

}
