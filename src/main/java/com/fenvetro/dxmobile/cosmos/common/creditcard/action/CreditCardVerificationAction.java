/*
 * Sends a verification request for one credit card and wraps the answer in a cards live object.
 * The card id is fixed when the action is built and copied into every request newRequest creates.
 * newLiveObject gives a UserCreditCardsLO built around that request, and getEmptyResponse supplies
 * UserCreditCardsResponseTO.EMPTY until the server answers.
 */
package com.fenvetro.dxmobile.cosmos.common.creditcard.action;

import android.content.Context;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardVerificationRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.model.lo.UserCreditCardsLO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks to verify a credit card of the client; the answer is the client's cards with their status.
 */
public class CreditCardVerificationAction extends AtomicRequestAction {

    /**
     * Set only in the constructor; each request built later carries this same id.
     */
    private long creditCardId;

    public CreditCardVerificationAction(AtomicRequestContext context, LiveObjectListener listener, long creditCardId) {
        super(context, listener);
        this.creditCardId = creditCardId;
    }

    public CreditCardVerificationAction(Context context, UIEventPerformer performer, LiveObjectListener listener, long creditCardId) {
        // Wraps the Android context and performer in AndroidActionData and delegates to the other
        // constructor.
        this(new AndroidActionData(context, performer), listener, creditCardId);
    }

    @Override
    protected ChangeRequest newRequest() {
        CreditCardVerificationRequestTO request = new CreditCardVerificationRequestTO();
        // A fresh request per call, carrying the id given at construction.
        request.setCreditCardId(creditCardId);
        return request;
    }

    /** Typed as the cards, which its listeners read from it; not the cards' own singleton. */
    @Override
    protected LiveObject newLiveObject(ChangeRequest request) {
        // The empty braces create an anonymous subclass of UserCreditCardsLO, built around this
        // action's request.
        return new UserCreditCardsLO(request) {
        };
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // Stands in as the response before the verification answer arrives.
        return UserCreditCardsResponseTO.EMPTY;
    }
}
