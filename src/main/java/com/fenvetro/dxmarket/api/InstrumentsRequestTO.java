/*
 * Holds the criteria of an instrument search, a search type and a text, as a diffable and
 * serializable change request. The defaults, UNDEFINED and an empty string, are also the state of
 * the shared read-only EMPTY that isEmpty compares against. Clone, diff, patch, equality, freezing
 * and stream I/O each let the superclass handle its part first and then deal with the same two
 * fields.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.dxmarket.api.position.InstrumentsSearchTypeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Searches the instruments whose fields of the search type match the text. */
public class InstrumentsRequestTO extends ChangeRequest {

    /**
     * Shared instance in the default state; the static block below makes it read-only, and
     * getEmptyInstance returns it.
     */
    public static final InstrumentsRequestTO EMPTY = new InstrumentsRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private InstrumentsSearchTypeEnum searchType = InstrumentsSearchTypeEnum.UNDEFINED;
    private String searchText = "";

    public InstrumentsSearchTypeEnum getSearchType() {
        return searchType;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchType(InstrumentsSearchTypeEnum searchType) {
        checkReadOnly();
        // Unlike setSearchText, the type goes through checkIfNull before it is stored.
        checkIfNull(searchType);
        this.searchType = searchType;
    }

    public void setSearchText(String searchText) {
        checkReadOnly();
        this.searchText = searchText;
    }

    @Override
    public boolean isEmpty() {
        // True only when every field, the superclass's included, matches EMPTY: an UNDEFINED type
        // and an empty text.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        InstrumentsRequestTO clone = new InstrumentsRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Assigns references, so the clone holds the same enum constant and the same String object.
     */
    protected void copySelf(InstrumentsRequestTO to) {
        super.copySelf(to);
        to.searchType = searchType;
        to.searchText = searchText;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        InstrumentsRequestTO other = (InstrumentsRequestTO) obj;
        searchType = (InstrumentsSearchTypeEnum) Util.diff(searchType, other.searchType);
        searchText = (String) Util.diff(searchText, other.searchText);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        InstrumentsRequestTO other = (InstrumentsRequestTO) obj;
        searchType = (InstrumentsSearchTypeEnum) Util.patch(searchType, other.searchType);
        searchText = (String) Util.patch(searchText, other.searchText);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals has returned true for obj.
        InstrumentsRequestTO other = (InstrumentsRequestTO) obj;
        return java.util.Objects.equals(searchType, other.searchType)
            && java.util.Objects.equals(searchText, other.searchText);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), searchType, searchText);
    }

    @Override
    public boolean setReadOnly() {
        // The search type is made read-only only when the superclass call returns true; a false
        // result is passed on unchanged.
        if (!super.setReadOnly()) {
            return false;
        }
        if (searchType != null) {
            searchType.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Fields are read in the order writeSelf writes them, type then text; changing one method
        // without the other misaligns the stream.
        searchType = (InstrumentsSearchTypeEnum) in.readCustomSerializable();
        searchText = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(searchType);
        out.writeString(searchText);
    }

}
