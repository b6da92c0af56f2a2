/*
 * Carries one bonus that is being earned: its state, display name, amount, points progress, expiry
 * time and a type string from the server. Both strings fall back to "" when set to null, while
 * state may be set to null, which setReadOnly and equals allow for. Clones copy every field,
 * setReadOnly freezes the state constant with the object, and readSelf and writeSelf use the same
 * field order, with compact ints for the two point counts.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A bonus being earned by trading: its state, name and amount (LongDecimal), the points collected
 * out of those needed, and when it expires (ms since the epoch).
 */
public class PendingBonusTO extends DiffableObject {
    public static final PendingBonusTO EMPTY = new PendingBonusTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * A fresh instance is IN_PROGRESS with empty strings and every number at zero, the same values
     * EMPTY holds.
     */
    private BonusStateEnum state = BonusStateEnum.IN_PROGRESS;
    private String name = "";
    private long amount = 0;
    /**
     * The two counts are stored as given, for example 30 collected of 100 needed; the setters do
     * not compare them.
     */
    private int currentPointsAmount = 0;
    private int targetAmountOfPoints = 0;
    /**
     * Zero until a setter or readSelf supplies a time.
     */
    private long expirationDate = 0;
    private String bonusType = "";

    public BonusStateEnum getState() {
        return state;
    }

    public void setState(BonusStateEnum state) {
        checkReadOnly();
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        checkReadOnly();
        // Null becomes "" so name is never null after this setter; setBonusType applies the same
        // rule.
        this.name = name == null ? "" : name;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        checkReadOnly();
        this.amount = amount;
    }

    public int getCurrentPointsAmount() {
        return currentPointsAmount;
    }

    public void setCurrentPointsAmount(int currentPointsAmount) {
        checkReadOnly();
        this.currentPointsAmount = currentPointsAmount;
    }

    public int getTargetAmountOfPoints() {
        return targetAmountOfPoints;
    }

    public void setTargetAmountOfPoints(int targetAmountOfPoints) {
        checkReadOnly();
        this.targetAmountOfPoints = targetAmountOfPoints;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        checkReadOnly();
        this.expirationDate = expirationDate;
    }

    /**
     * The kind of bonus, as the server names it.
     */
    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        checkReadOnly();
        this.bonusType = bonusType == null ? "" : bonusType;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PendingBonusTO clone = new PendingBonusTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PendingBonusTO to) {
        super.copySelf(to);
        to.state = state;
        to.name = name;
        to.amount = amount;
        to.currentPointsAmount = currentPointsAmount;
        to.targetAmountOfPoints = targetAmountOfPoints;
        to.expirationDate = expirationDate;
        to.bonusType = bonusType;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Only the state constant needs freezing; the other fields are primitives or Strings.
        if (state != null) {
            state.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PendingBonusTO other = (PendingBonusTO) obj;
        // Every field takes part, so two bonuses that differ only in expiry time compare unequal.
        return Objects.equals(state, other.state)
                && Objects.equals(name, other.name)
                && amount == other.amount
                && currentPointsAmount == other.currentPointsAmount
                && targetAmountOfPoints == other.targetAmountOfPoints
                && expirationDate == other.expirationDate
                && Objects.equals(bonusType, other.bonusType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), state, name, amount, currentPointsAmount, targetAmountOfPoints, expirationDate, bonusType);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Same order as writeSelf: state, name, amount, the two point counts as compact ints,
        // expiry, type; a mismatch would misread every field after it.
        state = (BonusStateEnum) in.readCustomSerializable();
        name = in.readString();
        amount = in.readLong();
        currentPointsAmount = in.readCompactInt();
        targetAmountOfPoints = in.readCompactInt();
        expirationDate = in.readLong();
        bonusType = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(state);
        out.writeString(name);
        out.writeLong(amount);
        out.writeCompactInt(currentPointsAmount);
        out.writeCompactInt(targetAmountOfPoints);
        out.writeLong(expirationDate);
        out.writeString(bonusType);
    }
}
