/*
 * Holds three int amounts (default, minimum and maximum) for one trading account, with a frozen
 * EMPTY instance whose amounts are all 0. Setters call checkReadOnly before storing.
 * cloneInternal, equals and hashCode all use the same three fields, and readSelf and writeSelf
 * pass them as compact ints in a fixed order.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * The default, smallest and largest deposit of a trading account, in whole currency units.
 */
public class RoundedDepositAmountsTO extends DiffableObject {
    public static final RoundedDepositAmountsTO EMPTY = new RoundedDepositAmountsTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * All three start at 0, so a fresh instance equals EMPTY until a setter changes one; no range
     * check ties min, default and max together.
     */
    private int defaultAmount = 0;
    private int minAmount = 0;
    private int maxAmount = 0;

    public int getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        checkReadOnly();
        this.defaultAmount = defaultAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        checkReadOnly();
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        checkReadOnly();
        this.maxAmount = maxAmount;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        RoundedDepositAmountsTO clone = new RoundedDepositAmountsTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Only int values are copied, so the clone shares no state with this object beyond what the
     * base copySelf gives it.
     */
    protected void copySelf(RoundedDepositAmountsTO to) {
        super.copySelf(to);
        to.defaultAmount = defaultAmount;
        to.minAmount = minAmount;
        to.maxAmount = maxAmount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        RoundedDepositAmountsTO other = (RoundedDepositAmountsTO) obj;
        return defaultAmount == other.defaultAmount
                && minAmount == other.minAmount
                && maxAmount == other.maxAmount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), defaultAmount, minAmount, maxAmount);
    }

    /**
     * The read order (default, min, max) matches writeSelf. Swapping two reads would, for
     * instance, turn min 10 and max 1000 into min 1000 and max 10, and no error would be raised.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        defaultAmount = in.readCompactInt();
        minAmount = in.readCompactInt();
        maxAmount = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(defaultAmount);
        out.writeCompactInt(minAmount);
        out.writeCompactInt(maxAmount);
    }
}
