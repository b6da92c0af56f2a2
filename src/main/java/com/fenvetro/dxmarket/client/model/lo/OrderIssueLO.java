package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.order.OrderIssueRequestTO;
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * One order request (place, change or cancel) on its way to the server; getCurrent() is the
 * server's OrderIssueResponseTO once it answers.
 */
public class OrderIssueLO extends LiveObject {

    public OrderIssueLO(OrderIssueRequestTO request) {
        super(request, OrderIssueResponseTO.EMPTY);
    }
}
