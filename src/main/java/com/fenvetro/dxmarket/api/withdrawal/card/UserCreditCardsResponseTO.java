/*
 * Carries the list of cards or an error, together with the request it answers. The three fields
 * start at their types' EMPTY instances and move in the same order through copySelf, equals,
 * hashCode and the stream methods; setReadOnly freezes them along with the response. changeRequest
 * swaps the held request for what its change() returns, so getRequest and getChangeRequest name
 * the same object afterwards.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The client's credit cards (CreditCardTO), or the error.
 */
public class UserCreditCardsResponseTO extends UpdateResponse {
    public static final UserCreditCardsResponseTO EMPTY = new UserCreditCardsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The setter never leaves this null: a null argument becomes ListTO.EMPTY.
     */
    private ListTO creditCards = ListTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    /**
     * Typed as the base request, so it can also hold a CreditCardVerificationRequestTO.
     */
    private UserCreditCardsRequestTO request = UserCreditCardsRequestTO.EMPTY;

    public ListTO getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(ListTO creditCards) {
        checkReadOnly();
        this.creditCards = creditCards == null ? ListTO.EMPTY : creditCards;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // change() must return a UserCreditCardsRequestTO, or this cast throws ClassCastException
        // and the held request stays as it was.
        request = (UserCreditCardsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public UserCreditCardsRequestTO getRequest() {
        return request;
    }

    public void setRequest(UserCreditCardsRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UserCreditCardsResponseTO clone = new UserCreditCardsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UserCreditCardsResponseTO to) {
        super.copySelf(to);
        // The clone shares these three objects with this response rather than holding copies of
        // them.
        to.creditCards = creditCards;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Freezing passes down to the list, the error and the request, but only after
        // super.setReadOnly has returned true; null fields are skipped.
        if (creditCards != null) {
            creditCards.setReadOnly();
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        UserCreditCardsResponseTO other = (UserCreditCardsResponseTO) obj;
        return Objects.equals(creditCards, other.creditCards)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), creditCards, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Fields are read in the order writeSelf writes them: list, error, request. Changing the
        // order on one side alone shifts every later field.
        creditCards = (ListTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (UserCreditCardsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(creditCards);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
