/*
 * Describes which trading list to fetch through a type from TradingInstrumentsTypeEnum, a category
 * string and an instrument list. The defaults are POPULAR, "" and ListTO.EMPTY, which are the
 * values EMPTY holds. isEmpty compares the request by value with EMPTY, so a freshly built request
 * counts as empty. The setters check read-only first and turn null strings and lists into their
 * empty values. The type field accepts null.
 */
package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks for a trading list: the popular instruments, those of a category (path), or the given
 * instruments (InstrumentTO, e.g. the favorites).
 */
public class TradingInstrumentsRequestTO extends ChangeRequest {
    public static final TradingInstrumentsRequestTO EMPTY = new TradingInstrumentsRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * These defaults equal EMPTY's fields, so a new request is empty until some field is changed.
     */
    private TradingInstrumentsTypeEnum type = TradingInstrumentsTypeEnum.POPULAR;
    private String category = "";
    private ListTO instruments = ListTO.EMPTY;

    public TradingInstrumentsTypeEnum getType() {
        return type;
    }

    public void setType(TradingInstrumentsTypeEnum type) {
        checkReadOnly();
        // Null is stored as given; equals, hashCode and setReadOnly all handle a null type.
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        checkReadOnly();
        // Null becomes "", so a null category and an empty one both keep the request equal to
        // EMPTY.
        this.category = category == null ? "" : category;
    }

    public ListTO getInstruments() {
        return instruments;
    }

    public void setInstruments(ListTO instruments) {
        checkReadOnly();
        this.instruments = instruments == null ? ListTO.EMPTY : instruments;
    }

    @Override
    public boolean isEmpty() {
        // Value comparison, not identity: setCategory(null) still leaves the request empty, but
        // setType(CATEGORY) makes isEmpty return false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TradingInstrumentsRequestTO clone = new TradingInstrumentsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TradingInstrumentsRequestTO to) {
        super.copySelf(to);
        to.type = type;
        to.category = category;
        // Shares the instrument list with the clone instead of copying it.
        to.instruments = instruments;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            // Enum constants are shared by every request, so freezing one here freezes it for all
            // of them.
            type.setReadOnly();
        }
        if (instruments != null) {
            instruments.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TradingInstrumentsRequestTO other = (TradingInstrumentsRequestTO) obj;
        return Objects.equals(type, other.type)
                && Objects.equals(category, other.category)
                && Objects.equals(instruments, other.instruments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type, category, instruments);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        type = (TradingInstrumentsTypeEnum) in.readCustomSerializable();
        // The category is read with readString rather than readCustomSerializable, to match
        // writeString in writeSelf.
        category = in.readString();
        instruments = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(type);
        out.writeString(category);
        out.writeCustomSerializable(instruments);
    }
}
