package com.fenvetro.dxmobile.cosmos.ui.order.action;

import android.content.Context;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.order.OrderIssueRequestTO;
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.lo.OrderIssueLO;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.ui.order.OrderCancelConfirmationDialog;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;
import com.fenvetro.mobtr.model.atomic.RequestConfirmation;

/**
 * Cancels a working order of the account after the user confirms it in an
 * OrderCancelConfirmationDialog. The request is an OrderIssueRequestTO carrying the order with size
 * 0 (the order replaced by nothing); the server's OrderIssueResponseTO goes to the listener through
 * an OrderIssueLO. Rejecting the dialog ends the action without a request. The account is the one
 * the order belongs to; the order alone names it to the server.
 */
public class CancelOrderAction extends AtomicRequestAction {

    private final Context context;
    private final OrderTO order;
    private OrderCancelConfirmationDialog confirmationDialog;

    public CancelOrderAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                             AccountTO account, OrderTO order) {
        super(new AndroidActionData(context, performer), listener);
        this.context = context;
        this.order = order;
    }

    @Override
    protected void perform() {
        // Built and shown at once, so a caller can set its button listener right after execute().
        confirmationDialog = new OrderCancelConfirmationDialog(context, new RequestConfirmation() {
            @Override
            public void confirm() {
                CancelOrderAction.super.perform();
            }

            @Override
            public void reject() {
                finish();
            }
        }, order);
        confirmationDialog.show();
    }

    @Override
    protected ChangeRequest newRequest() {
        OrderTO cancelled = (OrderTO) order.clone();
        cancelled.setSize(0);
        OrderIssueRequestTO request = new OrderIssueRequestTO();
        request.setOrder(cancelled);
        return request;
    }

    @Override
    protected LiveObject newLiveObject(ChangeRequest request) {
        return new OrderIssueLO((OrderIssueRequestTO) request);
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return OrderIssueResponseTO.EMPTY;
    }

    /** Null until execute() has shown the dialog. */
    public OrderCancelConfirmationDialog getConfirmationDialog() {
        return confirmationDialog;
    }

    /** Does nothing if no dialog has been built yet or it is no longer showing. */
    public void dismissConfirmationDialog() {
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
    }
}
