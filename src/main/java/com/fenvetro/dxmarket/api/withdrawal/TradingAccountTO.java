/*
 * Describes one account in the withdrawal data: two strings, a CurrencyTO, a long pending deposit
 * amount, a boolean flag and three ListTO collections. Object fields start at shared EMPTY
 * instances and their setters reject null via checkIfNull, while the String, long and boolean
 * setters do no check. copySelf, equals, hashCode, readSelf and writeSelf each cover all eight
 * fields in one fixed order, and setReadOnly freezes the four object-valued ones.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A trading account money can be withdrawn from: its id and platform, its currency, pending deposits, whether a cash bonus is active on it, its methods (WithdrawalMethodTO), the method types (WithdrawalMethodEnum) the user may add and the currencies (CurrencyTO) paid out. */
public class TradingAccountTO extends DiffableObject {

    public static final TradingAccountTO EMPTY = new TradingAccountTO();

    static {
        EMPTY.setReadOnly();
    }

    private String accountId = "";
    private String platformType = "";
    private CurrencyTO currency = CurrencyTO.EMPTY;
    /**
     * Starts at LongDecimal.NaN, as in EMPTY; equals compares the raw long with ==, so two
     * accounts both left at NaN match on this field.
     */
    private long pendingDepositAmount = LongDecimal.NaN;
    private boolean activeCashBonus = false;
    /**
     * The three lists start as ListTO.EMPTY; this class only ever replaces them as a whole and
     * never edits their contents.
     */
    private ListTO methods = ListTO.EMPTY;
    private ListTO modifiableTypes = ListTO.EMPTY;
    private ListTO withdrawalCurrencies = ListTO.EMPTY;

    public String getAccountId() {
        return accountId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public CurrencyTO getCurrency() {
        return currency;
    }

    public long getPendingDepositAmount() {
        return pendingDepositAmount;
    }

    public boolean isActiveCashBonus() {
        return activeCashBonus;
    }

    public ListTO getMethods() {
        return methods;
    }

    public ListTO getModifiableTypes() {
        return modifiableTypes;
    }

    public ListTO getWithdrawalCurrencies() {
        return withdrawalCurrencies;
    }

    /**
     * accountId and platformType accept any String, null included, since no checkIfNull runs;
     * Objects.equals and Objects.hash tolerate null.
     */
    public void setAccountId(String accountId) {
        checkReadOnly();
        this.accountId = accountId;
    }

    public void setPlatformType(String platformType) {
        checkReadOnly();
        this.platformType = platformType;
    }

    /**
     * Rejects null via checkIfNull, so this path always leaves a non-null CurrencyTO in the field.
     */
    public void setCurrency(CurrencyTO currency) {
        checkReadOnly();
        checkIfNull(currency);
        this.currency = currency;
    }

    public void setPendingDepositAmount(long pendingDepositAmount) {
        checkReadOnly();
        this.pendingDepositAmount = pendingDepositAmount;
    }

    public void setActiveCashBonus(boolean activeCashBonus) {
        checkReadOnly();
        this.activeCashBonus = activeCashBonus;
    }

    public void setMethods(ListTO methods) {
        checkReadOnly();
        checkIfNull(methods);
        this.methods = methods;
    }

    public void setModifiableTypes(ListTO modifiableTypes) {
        checkReadOnly();
        checkIfNull(modifiableTypes);
        this.modifiableTypes = modifiableTypes;
    }

    public void setWithdrawalCurrencies(ListTO withdrawalCurrencies) {
        checkReadOnly();
        checkIfNull(withdrawalCurrencies);
        this.withdrawalCurrencies = withdrawalCurrencies;
    }

    /**
     * Returns the shared frozen instance whose field values are the defaults declared above.
     */
    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TradingAccountTO clone = new TradingAccountTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies every field by assignment, so the clone shares the CurrencyTO and all three ListTO
     * objects with the source; any change made inside a shared object shows in both.
     */
    protected void copySelf(TradingAccountTO to) {
        super.copySelf(to);
        to.accountId = accountId;
        to.platformType = platformType;
        to.currency = currency;
        to.pendingDepositAmount = pendingDepositAmount;
        to.activeCashBonus = activeCashBonus;
        to.methods = methods;
        to.modifiableTypes = modifiableTypes;
        to.withdrawalCurrencies = withdrawalCurrencies;
    }

    /**
     * Overwrites the receiver's fields with Util.diff results after the base class's part; object
     * results are cast back to their field types, and the pending deposit amount uses the long
     * overload.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        TradingAccountTO other = (TradingAccountTO) obj;
        accountId = (String) Util.diff(accountId, other.accountId);
        platformType = (String) Util.diff(platformType, other.platformType);
        currency = (CurrencyTO) Util.diff(currency, other.currency);
        pendingDepositAmount = Util.diff(pendingDepositAmount, other.pendingDepositAmount);
        methods = (ListTO) Util.diff(methods, other.methods);
        modifiableTypes = (ListTO) Util.diff(modifiableTypes, other.modifiableTypes);
        withdrawalCurrencies = (ListTO) Util.diff(withdrawalCurrencies, other.withdrawalCurrencies);
    }

    /**
     * Mirrors diffImpl field for field with Util.patch in the same order; keep the two field lists
     * matching when editing either.
     */
    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        TradingAccountTO other = (TradingAccountTO) obj;
        accountId = (String) Util.patch(accountId, other.accountId);
        platformType = (String) Util.patch(platformType, other.platformType);
        currency = (CurrencyTO) Util.patch(currency, other.currency);
        pendingDepositAmount = Util.patch(pendingDepositAmount, other.pendingDepositAmount);
        methods = (ListTO) Util.patch(methods, other.methods);
        modifiableTypes = (ListTO) Util.patch(modifiableTypes, other.modifiableTypes);
        withdrawalCurrencies = (ListTO) Util.patch(withdrawalCurrencies, other.withdrawalCurrencies);
    }

    /**
     * The cast is reached only once super.equals accepts obj; the long and the boolean compare
     * with ==, the rest with Objects.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TradingAccountTO other = (TradingAccountTO) obj;
        return java.util.Objects.equals(accountId, other.accountId)
            && java.util.Objects.equals(platformType, other.platformType)
            && java.util.Objects.equals(currency, other.currency)
            && pendingDepositAmount == other.pendingDepositAmount
            && activeCashBonus == other.activeCashBonus
            && java.util.Objects.equals(methods, other.methods)
            && java.util.Objects.equals(modifiableTypes, other.modifiableTypes)
            && java.util.Objects.equals(withdrawalCurrencies, other.withdrawalCurrencies);
    }

    /**
     * Hashes the same eight fields equals compares, plus the base hash, so equal accounts share a
     * hash; Objects.hash boxes the long and the boolean.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), accountId, platformType, currency, pendingDepositAmount, activeCashBonus, methods, modifiableTypes, withdrawalCurrencies);
    }

    /**
     * Returns false without touching nested objects when the base call does; otherwise freezes the
     * CurrencyTO and the three lists, skipping any that are null, as readSelf can store stream
     * values without checkIfNull.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (currency != null) {
            currency.setReadOnly();
        }
        if (methods != null) {
            methods.setReadOnly();
        }
        if (modifiableTypes != null) {
            modifiableTypes.setReadOnly();
        }
        if (withdrawalCurrencies != null) {
            withdrawalCurrencies.setReadOnly();
        }
        return true;
    }

    /**
     * Field order here must match writeSelf exactly: two strings, currency, long, boolean, then
     * methods, modifiableTypes and withdrawalCurrencies. Swapping two entries on one side would
     * read each value into the wrong field or fail a cast.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        accountId = in.readString();
        platformType = in.readString();
        currency = (CurrencyTO) in.readCustomSerializable();
        pendingDepositAmount = in.readLong();
        activeCashBonus = in.readBoolean();
        methods = (ListTO) in.readCustomSerializable();
        modifiableTypes = (ListTO) in.readCustomSerializable();
        withdrawalCurrencies = (ListTO) in.readCustomSerializable();
    }

    /**
     * Writes the base state first, so readSelf must consume it first as well.
     */
    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(accountId);
        out.writeString(platformType);
        out.writeCustomSerializable(currency);
        out.writeLong(pendingDepositAmount);
        out.writeBoolean(activeCashBonus);
        out.writeCustomSerializable(methods);
        out.writeCustomSerializable(modifiableTypes);
        out.writeCustomSerializable(withdrawalCurrencies);
    }

}
