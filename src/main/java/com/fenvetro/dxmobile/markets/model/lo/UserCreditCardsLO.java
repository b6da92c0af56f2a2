package com.fenvetro.dxmobile.markets.model.lo;

import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The signed-in user's credit cards and their verification status.
 */
public class UserCreditCardsLO extends LiveObject {
    private UserCreditCardsLO() {
        this(UserCreditCardsRequestTO.EMPTY);
    }

    /** Another request whose answer is the cards too (a card's verification). */
    protected UserCreditCardsLO(ChangeRequest request) {
        super(request, UserCreditCardsResponseTO.EMPTY);
    }

    public static UserCreditCardsLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(UserCreditCardsLO.class, r -> new UserCreditCardsLO());
    }

    public UserCreditCardsResponseTO getCreditCards() {
        return (UserCreditCardsResponseTO) getCurrent();
    }

    /**
     * Sends the request again, so the server answers with the cards as they are now (e.g. after a
     * deposit added one).
     */
    public void requestUserCreditCardsUpdate() {
        requestChange(newChangeRequest());
    }
}
