package com.fenvetro.dxmarket.client.model.position;

import com.fenvetro.dxmarket.api.position.PositionActionRequestTO;
import com.fenvetro.dxmarket.api.position.PositionActionResponseTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.model.lo.PositionActionLO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;

/**
 * Closes the position: the request asks for its whole quantity with the opposite sign, and goes to
 * the server only once confirmAction confirms it (at once by default; a subclass may ask the user
 * first and change the quantity). The server's PositionActionResponseTO goes to the listener
 * through a PositionActionLO.
 */
public class PositionCloseAction extends AtomicRequestAction {

    private final PositionTO position;
    private PositionActionRequestTO request;

    public PositionCloseAction(AtomicRequestContext context, LiveObjectListener listener, PositionTO position) {
        super(context, listener);
        this.position = position;
    }

    public PositionTO getPosition() {
        return position;
    }

    @Override
    protected void perform() {
        request = new PositionActionRequestTO();
        request.setPositionCode(position.getCode());
        long quantity = position.getQuantity();
        int precision = LongDecimal.getPrecision(quantity);
        request.setQuantity(LongDecimal.compose(-LongDecimal.toDouble(quantity), precision, precision));
        confirmAction(request, new RequestConfirmation() {
            @Override
            public void confirm() {
                PositionCloseAction.super.perform();
            }

            @Override
            public void reject() {
                finish();
            }
        });
    }

    /** Sends the request at once; the user's answer decides it where the subclass asks first. */
    protected void confirmAction(ChangeRequest originalRequest, RequestConfirmation requestConfirmation) {
        requestConfirmation.confirm();
    }

    @Override
    protected ChangeRequest newRequest() {
        return request;
    }

    @Override
    protected LiveObject newLiveObject(ChangeRequest request) {
        return new PositionActionLO((PositionActionRequestTO) request);
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return PositionActionResponseTO.EMPTY;
    }
}
