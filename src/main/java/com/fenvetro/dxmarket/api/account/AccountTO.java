/*
 * Models a trading account as a diffable, serializable value with identity and currency fields,
 * money figures kept as LongDecimal longs, and spread-rebate and bonus data. It derives free
 * margin, margin level and amount differences by converting LongDecimal values to double,
 * computing, and composing the result back. It formats amounts through ValueFormatUtils with the
 * account's own pattern. A shared read-only EMPTY holds the defaults. Clone, equality, hashing and
 * stream I/O cover every field, and readSelf must keep the order and encodings of writeSelf.
 */
package com.fenvetro.dxmarket.api.account;

import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * A trading account: its code and currency, and its money figures as LongDecimal values.
 */
public class AccountTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    /**
     * Default account with id 0, empty codes, pattern "#,##0.00", zero money figures, false flags
     * and NaN for the two levels; frozen in the static block.
     */
    public static final AccountTO EMPTY = new AccountTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Numeric account id, written with the compact int encoding.
     */
    private int id;
    private String accountCode = "";
    private String currencyCode = "";
    /** The amount's form: "%priceValue%" for the amount, such as "$%priceValue%" (or a DecimalFormat pattern). */
    private String currencyFormatPattern = "#,##0.00";
    /**
     * Money figures default to LongDecimal.ZERO, unlike the two level fields below, which start at
     * NaN until set.
     */
    private long cash = LongDecimal.ZERO;
    private long equity = LongDecimal.ZERO;
    private long margin = LongDecimal.ZERO;
    private long maintenanceMargin = LongDecimal.ZERO;
    private long fpl = LongDecimal.ZERO;
    /** The margin levels (LongDecimal percents) of the second margin alert and of liquidation. */
    private long marginAlertLevel2Value = LongDecimal.NaN;
    private long liquidationLevelValue = LongDecimal.NaN;
    /** What may be withdrawn now (LongDecimal). */
    private long availableForWithdrawal = LongDecimal.ZERO;
    /** Whether the account earns a spread rebate, and whether that offer has run out. */
    private boolean spreadRebateEnabled;
    private boolean spreadRebateExpired;
    /** The spread rebate earned so far, and the total of the bonuses still pending (LongDecimal). */
    private long spreadRebateValue = LongDecimal.ZERO;
    private long pendingBonusesTotal = LongDecimal.ZERO;

    public int getId() { return id; }
    public String getAccountCode() { return accountCode; }
    public String getCurrencyCode() { return currencyCode; }
    public String getCurrencyFormatPattern() { return currencyFormatPattern; }
    public long getCash() { return cash; }
    public long getEquity() { return equity; }
    public long getMargin() { return margin; }
    public long getMaintenanceMargin() { return maintenanceMargin; }
    public long getFpl() { return fpl; }
    public long getMarginAlertLevel2Value() { return marginAlertLevel2Value; }
    public long getLiquidationLevelValue() { return liquidationLevelValue; }
    public long getAvailableForWithdrawal() { return availableForWithdrawal; }
    public boolean isSpreadRebateEnabled() { return spreadRebateEnabled; }
    public boolean isSpreadRebateExpired() { return spreadRebateExpired; }
    public long getSpreadRebateValue() { return spreadRebateValue; }
    public long getPendingBonusesTotal() { return pendingBonusesTotal; }

    /**
     * Each setter calls checkReadOnly before assigning, so the read-only check on a frozen
     * instance such as EMPTY comes before any change.
     */
    public void setId(int id) { checkReadOnly(); this.id = id; }
    /**
     * String setters also pass the value through checkIfNull before storing it; numeric and
     * boolean setters do not.
     */
    public void setAccountCode(String accountCode) { checkReadOnly(); checkIfNull(accountCode); this.accountCode = accountCode; }
    public void setCurrencyCode(String currencyCode) { checkReadOnly(); checkIfNull(currencyCode); this.currencyCode = currencyCode; }
    public void setCurrencyFormatPattern(String pattern) { checkReadOnly(); checkIfNull(pattern); this.currencyFormatPattern = pattern; }
    public void setCash(long cash) { checkReadOnly(); this.cash = cash; }
    public void setEquity(long equity) { checkReadOnly(); this.equity = equity; }
    public void setMargin(long margin) { checkReadOnly(); this.margin = margin; }
    public void setMaintenanceMargin(long maintenanceMargin) { checkReadOnly(); this.maintenanceMargin = maintenanceMargin; }
    public void setFpl(long fpl) { checkReadOnly(); this.fpl = fpl; }
    public void setMarginAlertLevel2Value(long value) { checkReadOnly(); this.marginAlertLevel2Value = value; }
    public void setLiquidationLevelValue(long value) { checkReadOnly(); this.liquidationLevelValue = value; }
    public void setAvailableForWithdrawal(long availableForWithdrawal) { checkReadOnly(); this.availableForWithdrawal = availableForWithdrawal; }
    public void setSpreadRebateEnabled(boolean spreadRebateEnabled) { checkReadOnly(); this.spreadRebateEnabled = spreadRebateEnabled; }
    public void setSpreadRebateExpired(boolean spreadRebateExpired) { checkReadOnly(); this.spreadRebateExpired = spreadRebateExpired; }
    public void setSpreadRebateValue(long spreadRebateValue) { checkReadOnly(); this.spreadRebateValue = spreadRebateValue; }
    public void setPendingBonusesTotal(long pendingBonusesTotal) { checkReadOnly(); this.pendingBonusesTotal = pendingBonusesTotal; }

    /** What the account can still open positions with: its equity less the margin in use. */
    public long getFreeMargin() {
        // Example: equity 1000.00 and margin 250.00 become the doubles 1000.0 and 250.0, whose
        // difference of 750.0 is composed back into a LongDecimal.
        return LongDecimal.compose(LongDecimal.toDouble(equity) - LongDecimal.toDouble(margin));
    }

    /** The margin level in percent: equity over the margin in use, times 100 (infinite with no margin in use). */
    public long getMarginLevel() {
        // Example: equity 1000.00 over margin 250.00 is 4.0, and times 100 gives 400. With no
        // margin in use, a negative equity gives negative infinity, and a zero equity gives NaN
        // rather than infinity.
        return LongDecimal.compose(LongDecimal.toDouble(equity) / LongDecimal.toDouble(margin) * 100);
    }

    /**
     * The name of the account's currency ("US Dollar" for USD); the code itself when the code is
     * no ISO 4217 currency.
     */
    public String getCurrencyDescription() {
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217,
        // such as "GOLD", and that case falls back to the raw code; getDisplayName uses the
        // default locale, so the name follows the JVM's locale.
        try {
            return java.util.Currency.getInstance(currencyCode).getDisplayName();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    /**
     * The LongDecimal amount in this account's currency format.
     */
    public String formatCurrency(long amount) {
        // Delegates to ValueFormatUtils with this account's pattern, so two accounts format the
        // same amount differently when their patterns differ.
        return ValueFormatUtils.formatCurrency(amount, currencyFormatPattern, ',');
    }

    /**
     * The difference of two LongDecimal amounts (minuend less subtrahend) in this account's currency format.
     */
    public String getCurrencyDiff(long minuend, long subtrahend) {
        // Example: minuend 1500.00 and subtrahend 1200.00 give 300.0 as a double, which is
        // composed back and formatted; a larger subtrahend gives a negative amount.
        return formatCurrency(LongDecimal.compose(LongDecimal.toDouble(minuend) - LongDecimal.toDouble(subtrahend)));
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // A fresh instance starts with the class defaults, and copySelf then overwrites every
        // field.
        AccountTO clone = new AccountTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountTO to) {
        super.copySelf(to);
        // Copies all sixteen values field by field; the strings are shared by reference.
        to.id = id;
        to.accountCode = accountCode;
        to.currencyCode = currencyCode;
        to.currencyFormatPattern = currencyFormatPattern;
        to.cash = cash;
        to.equity = equity;
        to.margin = margin;
        to.maintenanceMargin = maintenanceMargin;
        to.fpl = fpl;
        to.marginAlertLevel2Value = marginAlertLevel2Value;
        to.liquidationLevelValue = liquidationLevelValue;
        to.availableForWithdrawal = availableForWithdrawal;
        to.spreadRebateEnabled = spreadRebateEnabled;
        to.spreadRebateExpired = spreadRebateExpired;
        to.spreadRebateValue = spreadRebateValue;
        to.pendingBonusesTotal = pendingBonusesTotal;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AccountTO base = (AccountTO) obj;
        // Each listed field becomes Util.diff of itself and the base's value; patchImpl walks the
        // same fields in the same order, so a field added to one method should be added to the
        // other.
        id = Util.diff(id, base.id);
        accountCode = (String) Util.diff(accountCode, base.accountCode);
        currencyCode = (String) Util.diff(currencyCode, base.currencyCode);
        currencyFormatPattern = (String) Util.diff(currencyFormatPattern, base.currencyFormatPattern);
        cash = Util.diff(cash, base.cash);
        equity = Util.diff(equity, base.equity);
        margin = Util.diff(margin, base.margin);
        maintenanceMargin = Util.diff(maintenanceMargin, base.maintenanceMargin);
        fpl = Util.diff(fpl, base.fpl);
        marginAlertLevel2Value = Util.diff(marginAlertLevel2Value, base.marginAlertLevel2Value);
        liquidationLevelValue = Util.diff(liquidationLevelValue, base.liquidationLevelValue);
        availableForWithdrawal = Util.diff(availableForWithdrawal, base.availableForWithdrawal);
        spreadRebateValue = Util.diff(spreadRebateValue, base.spreadRebateValue);
        pendingBonusesTotal = Util.diff(pendingBonusesTotal, base.pendingBonusesTotal);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AccountTO base = (AccountTO) obj;
        // Applies the base values through Util.patch over the same fields that diffImpl covers.
        id = Util.patch(id, base.id);
        accountCode = (String) Util.patch(accountCode, base.accountCode);
        currencyCode = (String) Util.patch(currencyCode, base.currencyCode);
        currencyFormatPattern = (String) Util.patch(currencyFormatPattern, base.currencyFormatPattern);
        cash = Util.patch(cash, base.cash);
        equity = Util.patch(equity, base.equity);
        margin = Util.patch(margin, base.margin);
        maintenanceMargin = Util.patch(maintenanceMargin, base.maintenanceMargin);
        fpl = Util.patch(fpl, base.fpl);
        marginAlertLevel2Value = Util.patch(marginAlertLevel2Value, base.marginAlertLevel2Value);
        liquidationLevelValue = Util.patch(liquidationLevelValue, base.liquidationLevelValue);
        availableForWithdrawal = Util.patch(availableForWithdrawal, base.availableForWithdrawal);
        spreadRebateValue = Util.patch(spreadRebateValue, base.spreadRebateValue);
        pendingBonusesTotal = Util.patch(pendingBonusesTotal, base.pendingBonusesTotal);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        AccountTO o = (AccountTO) obj;
        // Money values compare as raw longs, so NaN levels on both sides count as equal; strings
        // use Objects.equals.
        return id == o.id && Objects.equals(accountCode, o.accountCode) && Objects.equals(currencyCode, o.currencyCode)
            && Objects.equals(currencyFormatPattern, o.currencyFormatPattern) && cash == o.cash && equity == o.equity
            && margin == o.margin && maintenanceMargin == o.maintenanceMargin && fpl == o.fpl
            && marginAlertLevel2Value == o.marginAlertLevel2Value && liquidationLevelValue == o.liquidationLevelValue
            && availableForWithdrawal == o.availableForWithdrawal
            && spreadRebateEnabled == o.spreadRebateEnabled && spreadRebateExpired == o.spreadRebateExpired
            && spreadRebateValue == o.spreadRebateValue && pendingBonusesTotal == o.pendingBonusesTotal;
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, so equal accounts hash alike.
        return Objects.hash(id, accountCode, currencyCode, currencyFormatPattern, cash, equity, margin, maintenanceMargin, fpl,
            marginAlertLevel2Value, liquidationLevelValue, availableForWithdrawal, spreadRebateEnabled, spreadRebateExpired, spreadRebateValue, pendingBonusesTotal);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The id uses the compact int encoding, strings use readString, money fields are full
        // longs and the flags are booleans, all in the order writeSelf uses; any change must be
        // made in both methods.
        id = in.readCompactInt();
        accountCode = in.readString();
        currencyCode = in.readString();
        currencyFormatPattern = in.readString();
        cash = in.readLong();
        equity = in.readLong();
        margin = in.readLong();
        maintenanceMargin = in.readLong();
        fpl = in.readLong();
        marginAlertLevel2Value = in.readLong();
        liquidationLevelValue = in.readLong();
        availableForWithdrawal = in.readLong();
        spreadRebateEnabled = in.readBoolean();
        spreadRebateExpired = in.readBoolean();
        spreadRebateValue = in.readLong();
        pendingBonusesTotal = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // The write order here defines the stream layout that readSelf expects.
        out.writeCompactInt(id);
        out.writeString(accountCode);
        out.writeString(currencyCode);
        out.writeString(currencyFormatPattern);
        out.writeLong(cash);
        out.writeLong(equity);
        out.writeLong(margin);
        out.writeLong(maintenanceMargin);
        out.writeLong(fpl);
        out.writeLong(marginAlertLevel2Value);
        out.writeLong(liquidationLevelValue);
        out.writeLong(availableForWithdrawal);
        out.writeBoolean(spreadRebateEnabled);
        out.writeBoolean(spreadRebateExpired);
        out.writeLong(spreadRebateValue);
        out.writeLong(pendingBonusesTotal);
    }

    @Override
    public String toString() {
        // Shows only five fields, and renders money values through LongDecimal.toString rather
        // than as raw longs.
        return "AccountTO{id=" + id + ", accountCode=" + accountCode + ", currencyCode=" + currencyCode
            + ", equity=" + LongDecimal.toString(equity) + ", cash=" + LongDecimal.toString(cash) + "}";
    }
}
