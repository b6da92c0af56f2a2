/*
 * Asks the server for the basket instruments. This AtomicRequestAction only supplies a new
 * BasketInstrumentsRequestTO for each request and BasketInstrumentsResponseTO.EMPTY as its empty
 * response. The listener given to either constructor is passed on to the base class unchanged.
 */
package com.fenvetro.dxmobile.cosmos.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.order.BasketInstrumentsRequestTO;
import com.fenvetro.dxmarket.api.order.BasketInstrumentsResponseTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the basket instruments by symbol (BasketInstrumentsResponseTO).
 */
public class BasketInstrumentsAction extends AtomicRequestAction {

    public BasketInstrumentsAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Android entry point: wraps the context and event performer in an AndroidActionData. That
     * object goes to the two-argument constructor, so it serves as the AtomicRequestContext.
     */
    public BasketInstrumentsAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // Builds a new request object on every call; no field of it is set here.
        return new BasketInstrumentsRequestTO();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // Returns the shared empty response constant, never a new object.
        return BasketInstrumentsResponseTO.EMPTY;
    }
}
