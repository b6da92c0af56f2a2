/*
 * Describes one first-deposit bonus offer with a type label, two long amounts and a banner flag.
 * The field defaults are the values EMPTY holds; every setter checks the read-only state first,
 * and clones copy each field. readSelf and writeSelf handle the fields in one fixed order after
 * the base fields.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A first-deposit bonus offer: how it is labelled, the deposit it needs and the bonus it gives
 * (both LongDecimal), and whether the trading screen banner advertises it.
 */
public class FirstDepositBonusTO extends DiffableObject {
    public static final FirstDepositBonusTO EMPTY = new FirstDepositBonusTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * UNDEFINED is the default label; setFirstDepositType accepts null, which is why setReadOnly
     * and equals check for it.
     */
    private FirstDepositTypeEnum firstDepositType = FirstDepositTypeEnum.UNDEFINED;
    /**
     * The minimum deposit that qualifies and the bonus granted are kept as raw long values, both
     * zero in a fresh instance.
     */
    private long minimumAmount = 0;
    private long amount = 0;
    private boolean bannerActive = false;

    public FirstDepositTypeEnum getFirstDepositType() {
        return firstDepositType;
    }

    public void setFirstDepositType(FirstDepositTypeEnum firstDepositType) {
        // No null fallback here, unlike the String and list setters in the sibling classes.
        checkReadOnly();
        this.firstDepositType = firstDepositType;
    }

    public long getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(long minimumAmount) {
        checkReadOnly();
        this.minimumAmount = minimumAmount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        checkReadOnly();
        this.amount = amount;
    }

    public boolean isBannerActive() {
        return bannerActive;
    }

    public void setBannerActive(boolean bannerActive) {
        checkReadOnly();
        this.bannerActive = bannerActive;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        FirstDepositBonusTO clone = new FirstDepositBonusTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(FirstDepositBonusTO to) {
        super.copySelf(to);
        to.firstDepositType = firstDepositType;
        to.minimumAmount = minimumAmount;
        to.amount = amount;
        to.bannerActive = bannerActive;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The enum constant is frozen with the object when one is set.
        if (firstDepositType != null) {
            firstDepositType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FirstDepositBonusTO other = (FirstDepositBonusTO) obj;
        // Objects.equals handles a null type; the three primitives are compared by value.
        return Objects.equals(firstDepositType, other.firstDepositType)
                && minimumAmount == other.minimumAmount
                && amount == other.amount
                && bannerActive == other.bannerActive;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), firstDepositType, minimumAmount, amount, bannerActive);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Wire order is type, minimum amount, amount, banner flag; readSelf must match writeSelf
        // exactly or every later field is misread.
        firstDepositType = (FirstDepositTypeEnum) in.readCustomSerializable();
        minimumAmount = in.readLong();
        amount = in.readLong();
        bannerActive = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(firstDepositType);
        out.writeLong(minimumAmount);
        out.writeLong(amount);
        out.writeBoolean(bannerActive);
    }
}
