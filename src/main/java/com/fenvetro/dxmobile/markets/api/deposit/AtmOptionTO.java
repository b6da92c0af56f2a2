/*
 * Wraps one integer amount so it can be cloned, compared, frozen through the superclass and sent
 * over the custom stream. The amount starts at 0, and after checkReadOnly the setter takes any
 * int, negatives included.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * One amount offered on the deposit screen, in whole units of the account currency.
 */
public class AtmOptionTO extends DiffableObject {
    public static final AtmOptionTO EMPTY = new AtmOptionTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * A primitive, so equals compares it with == and no null handling is needed anywhere.
     */
    private int amount = 0;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        checkReadOnly();
        this.amount = amount;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AtmOptionTO clone = new AtmOptionTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AtmOptionTO to) {
        super.copySelf(to);
        to.amount = amount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AtmOptionTO other = (AtmOptionTO) obj;
        return amount == other.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), amount);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read with the compact int method because writeSelf writes it that way. Reading it with a
        // different int method would misalign everything after it in the stream.
        amount = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(amount);
    }
}
