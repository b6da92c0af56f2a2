/*
 * Carries the account's working orders as a ListTO together with the OrdersRequestTO they answer.
 * changeRequest() stores request.change() back into the field and returns it, so the caller edits
 * the request this response holds. diff and patch pass both fields through Util, and equals and
 * hashCode cover both. setReadOnly freezes the children only after the base freezes this object.
 * writeSelf puts out the base fields, then orders, then request, and readSelf must read them in
 * that same order.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The working orders (OrderTO) of the current account. */
public class OrdersResponseTO extends UpdateResponse {

    public static final OrdersResponseTO EMPTY = new OrdersResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared ListTO.EMPTY instance, which stays in place until setOrders replaces
     * it.
     */
    private ListTO orders = ListTO.EMPTY;
    private OrdersRequestTO request = OrdersRequestTO.EMPTY;

    public ListTO getOrders() {
        return orders;
    }

    public OrdersRequestTO getRequest() {
        return request;
    }

    public void setOrders(ListTO orders) {
        checkReadOnly();
        // Refuses null through the base check, so this setter never leaves orders unset.
        checkIfNull(orders);
        this.orders = orders;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The result of change() is assigned before it is returned, so the object the caller
        // changes is the one later compared, diffed and written with this response.
        request = (OrdersRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrdersResponseTO clone = new OrdersResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrdersResponseTO to) {
        super.copySelf(to);
        // Plain reference copies: the clone and this response share the same list and request
        // objects.
        to.orders = orders;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrdersResponseTO other = (OrdersResponseTO) obj;
        // Each field is replaced by Util.diff of this value against the other's. The request takes
        // the same treatment, so a diff carries request changes as well as order changes.
        orders = (ListTO) Util.diff(orders, other.orders);
        request = (OrdersRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrdersResponseTO other = (OrdersResponseTO) obj;
        // Mirrors diffImpl: each field becomes Util.patch of its own value with the other's.
        orders = (ListTO) Util.patch(orders, other.orders);
        request = (OrdersRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrdersResponseTO other = (OrdersResponseTO) obj;
        return java.util.Objects.equals(orders, other.orders)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), orders, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the base reports it did not freeze anything (false), the children are left alone and
        // false is passed on.
        if (!super.setReadOnly()) {
            return false;
        }
        // The null guards let this run even on an instance whose fields came from readSelf, which
        // assigns whatever the stream yields without a check.
        if (orders != null) {
            orders.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The order must match writeSelf: base fields first, then orders, then request. Swapping
        // the two would make each cast fail or fill the wrong field.
        orders = (ListTO) in.readCustomSerializable();
        request = (OrdersRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(orders);
        out.writeCustomSerializable(request);
    }

}
