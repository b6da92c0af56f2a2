package com.fenvetro.dxmarket.api.account;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

/**
 * A trading account: its code and currency, and its money figures as LongDecimal values.
 */
public class AccountTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    public static final AccountTO EMPTY = new AccountTO();

    static {
        EMPTY.setReadOnly();
    }

    private int id;
    private String accountCode = "";
    private String currencyCode = "";
    /** A DecimalFormat pattern, such as "'$'#,##0.00". */
    private String currencyFormatPattern = "#,##0.00";
    private long cash = LongDecimal.ZERO;
    private long equity = LongDecimal.ZERO;
    private long margin = LongDecimal.ZERO;
    private long maintenanceMargin = LongDecimal.ZERO;
    private long fpl = LongDecimal.ZERO;

    public int getId() { return id; }
    public String getAccountCode() { return accountCode; }
    public String getCurrencyCode() { return currencyCode; }
    public String getCurrencyFormatPattern() { return currencyFormatPattern; }
    public long getCash() { return cash; }
    public long getEquity() { return equity; }
    public long getMargin() { return margin; }
    public long getMaintenanceMargin() { return maintenanceMargin; }
    public long getFpl() { return fpl; }

    public void setId(int id) { checkReadOnly(); this.id = id; }
    public void setAccountCode(String accountCode) { checkReadOnly(); checkIfNull(accountCode); this.accountCode = accountCode; }
    public void setCurrencyCode(String currencyCode) { checkReadOnly(); checkIfNull(currencyCode); this.currencyCode = currencyCode; }
    public void setCurrencyFormatPattern(String pattern) { checkReadOnly(); checkIfNull(pattern); this.currencyFormatPattern = pattern; }
    public void setCash(long cash) { checkReadOnly(); this.cash = cash; }
    public void setEquity(long equity) { checkReadOnly(); this.equity = equity; }
    public void setMargin(long margin) { checkReadOnly(); this.margin = margin; }
    public void setMaintenanceMargin(long maintenanceMargin) { checkReadOnly(); this.maintenanceMargin = maintenanceMargin; }
    public void setFpl(long fpl) { checkReadOnly(); this.fpl = fpl; }

    /** What the account can still open positions with: its equity less the margin in use. */
    public long getFreeMargin() {
        return LongDecimal.compose(LongDecimal.toDouble(equity) - LongDecimal.toDouble(margin));
    }

    /**
     * The name of the account's currency ("US Dollar" for USD); the code itself when the code is
     * no ISO 4217 currency.
     */
    public String getCurrencyDescription() {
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
        return new DecimalFormat(currencyFormatPattern, DecimalFormatSymbols.getInstance(Locale.US))
            .format(LongDecimal.toDouble(amount));
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AccountTO clone = new AccountTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountTO to) {
        super.copySelf(to);
        to.id = id;
        to.accountCode = accountCode;
        to.currencyCode = currencyCode;
        to.currencyFormatPattern = currencyFormatPattern;
        to.cash = cash;
        to.equity = equity;
        to.margin = margin;
        to.maintenanceMargin = maintenanceMargin;
        to.fpl = fpl;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AccountTO base = (AccountTO) obj;
        id = Util.diff(id, base.id);
        accountCode = (String) Util.diff(accountCode, base.accountCode);
        currencyCode = (String) Util.diff(currencyCode, base.currencyCode);
        currencyFormatPattern = (String) Util.diff(currencyFormatPattern, base.currencyFormatPattern);
        cash = Util.diff(cash, base.cash);
        equity = Util.diff(equity, base.equity);
        margin = Util.diff(margin, base.margin);
        maintenanceMargin = Util.diff(maintenanceMargin, base.maintenanceMargin);
        fpl = Util.diff(fpl, base.fpl);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AccountTO base = (AccountTO) obj;
        id = Util.patch(id, base.id);
        accountCode = (String) Util.patch(accountCode, base.accountCode);
        currencyCode = (String) Util.patch(currencyCode, base.currencyCode);
        currencyFormatPattern = (String) Util.patch(currencyFormatPattern, base.currencyFormatPattern);
        cash = Util.patch(cash, base.cash);
        equity = Util.patch(equity, base.equity);
        margin = Util.patch(margin, base.margin);
        maintenanceMargin = Util.patch(maintenanceMargin, base.maintenanceMargin);
        fpl = Util.patch(fpl, base.fpl);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        AccountTO o = (AccountTO) obj;
        return id == o.id && Objects.equals(accountCode, o.accountCode) && Objects.equals(currencyCode, o.currencyCode)
            && Objects.equals(currencyFormatPattern, o.currencyFormatPattern) && cash == o.cash && equity == o.equity
            && margin == o.margin && maintenanceMargin == o.maintenanceMargin && fpl == o.fpl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, accountCode, currencyCode, currencyFormatPattern, cash, equity, margin, maintenanceMargin, fpl);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        id = in.readCompactInt();
        accountCode = in.readString();
        currencyCode = in.readString();
        currencyFormatPattern = in.readString();
        cash = in.readLong();
        equity = in.readLong();
        margin = in.readLong();
        maintenanceMargin = in.readLong();
        fpl = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(id);
        out.writeString(accountCode);
        out.writeString(currencyCode);
        out.writeString(currencyFormatPattern);
        out.writeLong(cash);
        out.writeLong(equity);
        out.writeLong(margin);
        out.writeLong(maintenanceMargin);
        out.writeLong(fpl);
    }

    @Override
    public String toString() {
        return "AccountTO{id=" + id + ", accountCode=" + accountCode + ", currencyCode=" + currencyCode
            + ", equity=" + LongDecimal.toString(equity) + ", cash=" + LongDecimal.toString(cash) + "}";
    }
}
