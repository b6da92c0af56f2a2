/*
 * Describes a request to open a trading account through three fields: a currency object, a long
 * leverage and an instrument type from TradingAccountInstrumentTypeEnum. Setters refuse changes
 * once the request is read-only, and the object setters also refuse null. Clone, diff, patch,
 * equality, hashing, freezing and serialization each handle currency, leverage and type in that
 * order, after the base class. isEmpty compares against the shared read-only EMPTY instance.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Opens a trading account of that kind, currency and leverage (1:leverage). */
public class CreateTradingAccountRequestTO extends ChangeRequest {

    public static final CreateTradingAccountRequestTO EMPTY = new CreateTradingAccountRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are the shared empty currency, leverage 0 and the UNDEFINED type, which are exactly
     * EMPTY's values.
     */
    private CurrencyTO currency = CurrencyTO.EMPTY;
    /**
     * A plain long with no range check in its setter, so 0 or negative values are stored as given.
     */
    private long leverage = 0;
    private TradingAccountInstrumentTypeEnum tradingAccountInstrumentType = TradingAccountInstrumentTypeEnum.UNDEFINED;

    public CurrencyTO getCurrency() {
        return currency;
    }

    public long getLeverage() {
        return leverage;
    }

    public TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
        return tradingAccountInstrumentType;
    }

    public void setCurrency(CurrencyTO currency) {
        checkReadOnly();
        checkIfNull(currency);
        this.currency = currency;
    }

    public void setLeverage(long leverage) {
        checkReadOnly();
        this.leverage = leverage;
    }

    public void setTradingAccountInstrumentType(TradingAccountInstrumentTypeEnum tradingAccountInstrumentType) {
        checkReadOnly();
        checkIfNull(tradingAccountInstrumentType);
        this.tradingAccountInstrumentType = tradingAccountInstrumentType;
    }

    @Override
    public boolean isEmpty() {
        // Example: a fresh request with only leverage set to 100 is not empty, since 100 differs
        // from EMPTY's 0; with all three fields at their defaults it is empty if the base state
        // also matches.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CreateTradingAccountRequestTO clone = new CreateTradingAccountRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CreateTradingAccountRequestTO to) {
        super.copySelf(to);
        // Copies references for the currency and the type, and the leverage by value.
        to.currency = currency;
        to.leverage = leverage;
        to.tradingAccountInstrumentType = tradingAccountInstrumentType;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CreateTradingAccountRequestTO other = (CreateTradingAccountRequestTO) obj;
        currency = (CurrencyTO) Util.diff(currency, other.currency);
        // The long leverage goes through the overload of Util.diff that returns a long, while the
        // object fields are cast back after their calls.
        leverage = Util.diff(leverage, other.leverage);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.diff(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CreateTradingAccountRequestTO other = (CreateTradingAccountRequestTO) obj;
        currency = (CurrencyTO) Util.patch(currency, other.currency);
        leverage = Util.patch(leverage, other.leverage);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.patch(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CreateTradingAccountRequestTO other = (CreateTradingAccountRequestTO) obj;
        // Leverage is compared by value, and the currency and the type by Objects.equals, once
        // super.equals accepts obj.
        return java.util.Objects.equals(currency, other.currency)
            && leverage == other.leverage
            && java.util.Objects.equals(tradingAccountInstrumentType, other.tradingAccountInstrumentType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), currency, leverage, tradingAccountInstrumentType);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (currency != null) {
            currency.setReadOnly();
        }
        // The type is a shared enum constant, so this freezes that constant for every holder of
        // it.
        if (tradingAccountInstrumentType != null) {
            tradingAccountInstrumentType.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        currency = (CurrencyTO) in.readCustomSerializable();
        // Leverage is read as a full long, not a compact int, matching writeLong in writeSelf; the
        // three fields must stay in the same order on both sides.
        leverage = in.readLong();
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(currency);
        out.writeLong(leverage);
        out.writeCustomSerializable(tradingAccountInstrumentType);
    }

}
