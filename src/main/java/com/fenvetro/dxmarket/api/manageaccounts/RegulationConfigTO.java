/*
 * Pairs an instrument type with a list that, per the class comment, holds the currencies a new
 * account of that kind may have. The instrument type defaults to UNDEFINED and the list to
 * ListTO.EMPTY, and both setters call checkReadOnly and checkIfNull. The two fields move together
 * through copying, diffing, patching, equality, hashing, freezing and the stream, with the
 * instrument type first in each.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The currencies (CurrencyTO) a new account of that kind may have. */
public class RegulationConfigTO extends DiffableObject {

    /**
     * Shared empty instance, frozen in the static block and returned by getEmptyInstance.
     */
    public static final RegulationConfigTO EMPTY = new RegulationConfigTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * UNDEFINED is also the default instrument type of ManageAccountsTO, so an unset entry here
     * and an unset account carry the same kind.
     */
    private TradingAccountInstrumentTypeEnum instrumentType = TradingAccountInstrumentTypeEnum.UNDEFINED;
    /**
     * Starts as the shared ListTO.EMPTY rather than null.
     */
    private ListTO currencies = ListTO.EMPTY;

    public TradingAccountInstrumentTypeEnum getInstrumentType() {
        return instrumentType;
    }

    public ListTO getCurrencies() {
        return currencies;
    }

    public void setInstrumentType(TradingAccountInstrumentTypeEnum instrumentType) {
        checkReadOnly();
        checkIfNull(instrumentType);
        this.instrumentType = instrumentType;
    }

    public void setCurrencies(ListTO currencies) {
        checkReadOnly();
        checkIfNull(currencies);
        this.currencies = currencies;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        RegulationConfigTO clone = new RegulationConfigTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(RegulationConfigTO to) {
        super.copySelf(to);
        to.instrumentType = instrumentType;
        // The clone shares the same currency list reference with this instance.
        to.currencies = currencies;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        RegulationConfigTO other = (RegulationConfigTO) obj;
        // Each field is replaced by what Util.diff returns for the pair.
        instrumentType = (TradingAccountInstrumentTypeEnum) Util.diff(instrumentType, other.instrumentType);
        currencies = (ListTO) Util.diff(currencies, other.currencies);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        RegulationConfigTO other = (RegulationConfigTO) obj;
        // Each field is replaced by what Util.patch returns for the current value and the other
        // object's value.
        instrumentType = (TradingAccountInstrumentTypeEnum) Util.patch(instrumentType, other.instrumentType);
        currencies = (ListTO) Util.patch(currencies, other.currencies);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals returns true; both the type and the list
        // must then match.
        RegulationConfigTO other = (RegulationConfigTO) obj;
        return java.util.Objects.equals(instrumentType, other.instrumentType)
            && java.util.Objects.equals(currencies, other.currencies);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, plus the superclass hash.
        return java.util.Objects.hash(super.hashCode(), instrumentType, currencies);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (instrumentType != null) {
            // When the superclass freeze succeeds, both the enum and the list are frozen, each
            // only if it is not null.
            instrumentType.setReadOnly();
        }
        if (currencies != null) {
            currencies.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The instrument type is read before the list, matching writeSelf; swapping the order
        // would make the casts fail.
        instrumentType = (TradingAccountInstrumentTypeEnum) in.readCustomSerializable();
        currencies = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Any new field must be written here and read in readSelf at the same position.
        out.writeCustomSerializable(instrumentType);
        out.writeCustomSerializable(currencies);
    }

}
