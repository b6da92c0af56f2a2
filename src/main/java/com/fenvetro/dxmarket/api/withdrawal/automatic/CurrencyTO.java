/*
 * Describes a currency by two strings, its name and its sign, both empty by default. It extends
 * DiffableObject directly and has no request or reply role. Its hooks (clone, diff, patch, equals,
 * hashCode, stream I/O) each call the superclass and then handle both fields in the same order.
 * The frozen EMPTY instance is the template getEmptyInstance returns.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A currency: its ISO name ("USD") and its sign ("$"). */
public class CurrencyTO extends DiffableObject {

    /**
     * Read-only template. Setters on it are stopped by checkReadOnly after the static block runs.
     */
    public static final CurrencyTO EMPTY = new CurrencyTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Both fields default to empty strings, so a new instance matches EMPTY's field values.
     */
    private String currencyName = "";
    private String currencySign = "";

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencyName(String currencyName) {
        checkReadOnly();
        this.currencyName = currencyName;
    }

    public void setCurrencySign(String currencySign) {
        checkReadOnly();
        this.currencySign = currencySign;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CurrencyTO clone = new CurrencyTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CurrencyTO to) {
        // Strings are immutable, so sharing them with the clone is enough.
        super.copySelf(to);
        to.currencyName = currencyName;
        to.currencySign = currencySign;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CurrencyTO other = (CurrencyTO) obj;
        // Both fields are replaced by Util.diff of the field pair, after the superclass has done
        // its diff.
        currencyName = (String) Util.diff(currencyName, other.currencyName);
        currencySign = (String) Util.diff(currencySign, other.currencySign);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CurrencyTO other = (CurrencyTO) obj;
        currencyName = (String) Util.patch(currencyName, other.currencyName);
        currencySign = (String) Util.patch(currencySign, other.currencySign);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CurrencyTO other = (CurrencyTO) obj;
        // Equal only when super.equals passes and both name and sign match under Objects.equals.
        return java.util.Objects.equals(currencyName, other.currencyName)
            && java.util.Objects.equals(currencySign, other.currencySign);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), currencyName, currencySign);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The name is read before the sign, which is the order writeSelf writes them; the two must
        // stay in step.
        currencyName = in.readString();
        currencySign = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(currencyName);
        out.writeString(currencySign);
    }

}
