/*
 * Extends the cards request with one card id, so it carries everything the base request does plus
 * that id. Each override handles the base part first through super and then the id: copying,
 * comparing, hashing and the stream form. The shared EMPTY instance, frozen in the static block,
 * is the value isEmpty compares against.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks to verify a credit card of the client; answered, as the cards' request is, with the
 * client's cards.
 */
public class CreditCardVerificationRequestTO extends UserCreditCardsRequestTO {
    public static final CreditCardVerificationRequestTO EMPTY = new CreditCardVerificationRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts at 0, the same id EMPTY holds, so a request with id 0 whose base part matches EMPTY
     * counts as empty.
     */
    private long creditCardId = 0;

    public long getCreditCardId() {
        return creditCardId;
    }

    public void setCreditCardId(long creditCardId) {
        checkReadOnly();
        this.creditCardId = creditCardId;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CreditCardVerificationRequestTO clone = new CreditCardVerificationRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * An overload, not an override, of the base copySelf; the call to super copies the base part
     * before the id.
     */
    protected void copySelf(CreditCardVerificationRequestTO to) {
        super.copySelf(to);
        to.creditCardId = creditCardId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CreditCardVerificationRequestTO other = (CreditCardVerificationRequestTO) obj;
        return creditCardId == other.creditCardId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), creditCardId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read right after the base part, in the same place writeSelf writes it.
        creditCardId = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(creditCardId);
    }
}
