/*
 * Holds no data of its own, and every override defers to the base request, so two instances differ
 * only in base state. The frozen EMPTY is the value isEmpty compares with and the one
 * getEmptyInstance hands out.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks for the client's credit cards.
 */
public class UserCreditCardsRequestTO extends ChangeRequest {
    public static final UserCreditCardsRequestTO EMPTY = new UserCreditCardsRequestTO();

    static {
        EMPTY.setReadOnly();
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
        UserCreditCardsRequestTO clone = new UserCreditCardsRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Takes this class's own type so CreditCardVerificationRequestTO can chain to it through super
     * when copying.
     */
    protected void copySelf(UserCreditCardsRequestTO to) {
        super.copySelf(to);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }
}
