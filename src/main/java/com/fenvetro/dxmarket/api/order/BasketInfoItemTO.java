/*
 * Holds one basket component's display name and weight as a DiffableObject that can be cloned,
 * diffed and patched field by field, compared, hashed and written to or read from the custom
 * stream. A shared EMPTY with an empty name and a LongDecimal.NaN weight is what getEmptyInstance
 * returns.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** An instrument of a basket and its weight in it. */
public class BasketInfoItemTO extends DiffableObject {

    /**
     * setReadOnly runs on it once, in the static block during class initialisation.
     */
    public static final BasketInfoItemTO EMPTY = new BasketInfoItemTO();

    static {
        EMPTY.setReadOnly();
    }

    private String displayName = "";
    private long weight = LongDecimal.NaN;

    public String getDisplayName() {
        return displayName;
    }

    public long getWeight() {
        return weight;
    }

    /**
     * No checkIfNull here: a null name is stored as given, and equals and hashCode go through
     * java.util.Objects, which accepts null.
     */
    public void setDisplayName(String displayName) {
        checkReadOnly();
        this.displayName = displayName;
    }

    public void setWeight(long weight) {
        checkReadOnly();
        this.weight = weight;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // The clone gets its fields only through copySelf, so a new field must be copied there
        // too.
        BasketInfoItemTO clone = new BasketInfoItemTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BasketInfoItemTO to) {
        super.copySelf(to);
        to.displayName = displayName;
        to.weight = weight;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        BasketInfoItemTO other = (BasketInfoItemTO) obj;
        displayName = (String) Util.diff(displayName, other.displayName);
        weight = Util.diff(weight, other.weight);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        BasketInfoItemTO other = (BasketInfoItemTO) obj;
        displayName = (String) Util.patch(displayName, other.displayName);
        weight = Util.patch(weight, other.weight);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BasketInfoItemTO other = (BasketInfoItemTO) obj;
        // weight compares with ==, so two items whose weights are both LongDecimal.NaN are equal.
        return java.util.Objects.equals(displayName, other.displayName)
            && weight == other.weight;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), displayName, weight);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        displayName = in.readString();
        // Reads the name, then the weight, the order in which writeSelf writes them.
        weight = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(displayName);
        out.writeLong(weight);
    }

}
