/*
 * Carries the card id and, optionally, a listener for the cards live object. processBy forwards
 * the event only to a MarketsUIEventProcessor and returns false for any other processor.
 */
package com.fenvetro.dxmobile.cosmos.common.creditcard.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for the client's credit cards (creditCardId 0 for all); the listener hears the cards
 * live object.
 */
public class CreditCardRequestEvent extends AbstractUIEvent {
    private final long creditCardId;
    /**
     * Stays null when the two-argument constructor is used, so a handler reading it must allow for
     * null.
     */
    private LiveObjectListener objectListener;

    public CreditCardRequestEvent(Object source, long creditCardId) {
        super(source);
        this.creditCardId = creditCardId;
    }

    /**
     * Same as the two-argument form, but also attaches the listener that should hear the cards
     * live object.
     */
    public CreditCardRequestEvent(Object source, long creditCardId, LiveObjectListener objectListener) {
        super(source);
        this.creditCardId = creditCardId;
        this.objectListener = objectListener;
    }

    public long getCreditCardId() {
        return creditCardId;
    }

    public LiveObjectListener getObjectListener() {
        return objectListener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
