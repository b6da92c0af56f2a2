/*
 * An AtomicRequestAction that builds a new OrderIssueRequestTO around the order each time a
 * request is needed. It supplies OrderIssueResponseTO.EMPTY as its empty response. The second
 * constructor wraps an Android context and a UIEventPerformer in AndroidActionData, so a caller
 * with those two needs no AtomicRequestContext of its own.
 */
package com.fenvetro.dxmarket.client.ui.order.action;

import android.content.Context;

import com.fenvetro.dxmarket.api.order.OrderIssueRequestTO;
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Places the order (or replaces a working order, or changes a position's protection, as the
 * order says): the server's OrderIssueResponseTO goes to the listener.
 */
public class IssueOrderAction extends AtomicRequestAction {

    /**
     * The same order instance goes into every request, so changes made to it after construction
     * show up in requests built later.
     */
    private final OrderTO order;

    public IssueOrderAction(AtomicRequestContext context, LiveObjectListener listener, OrderTO order) {
        super(context, listener);
        this.order = order;
    }

    public IssueOrderAction(Context context, UIEventPerformer performer, LiveObjectListener listener, OrderTO order) {
        this(new AndroidActionData(context, performer), listener, order);
    }

    @Override
    protected ChangeRequest newRequest() {
        // Each call returns a new request object, so separate calls never share one.
        OrderIssueRequestTO request = new OrderIssueRequestTO();
        request.setOrder(order);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return OrderIssueResponseTO.EMPTY;
    }
}
