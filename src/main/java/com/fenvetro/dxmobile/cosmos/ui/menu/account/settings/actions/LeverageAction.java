/*
 * Sends a LeverageRequestTO carrying one ratio. The three-argument Android constructor sends 0,
 * which the class comment calls the fetch of available leverages. A nonzero ratio asks to set that
 * leverage. The answer arrives at the listener, and getEmptyResponse gives the base class
 * LeverageResponseTO.EMPTY.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.account.settings.LeverageRequestTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the leverages the client can choose, or, with a ratio, sets the client's leverage;
 * the answer is a LeverageResponseTO.
 */
public class LeverageAction extends AtomicRequestAction {

    /**
     * The ratio is fixed after construction; 0 when built without one.
     */
    private long leverage;

    public LeverageAction(AtomicRequestContext context, LiveObjectListener listener, long leverage) {
        super(context, listener);
        this.leverage = leverage;
    }

    public LeverageAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        // Passing 0 makes this the fetch form. new LeverageAction(ctx, performer, listener, 100)
        // instead sends 100.
        this(new AndroidActionData(context, performer), listener, 0);
    }

    public LeverageAction(Context context, UIEventPerformer performer, LiveObjectListener listener, long leverage) {
        this(new AndroidActionData(context, performer), listener, leverage);
    }

    @Override
    protected ChangeRequest newRequest() {
        LeverageRequestTO request = new LeverageRequestTO();
        // The ratio is sent as is, with no range check here.
        request.setLeverage(leverage);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return LeverageResponseTO.EMPTY;
    }
}
