/*
 * Extends the generic trade event with the order it concerns, adding one field to each step of the
 * diffable object framework. Every override calls the base class first and then handles the order,
 * so the serialized form is the base event's fields followed by the order.
 */
package com.fenvetro.dxmarket.api.events.order;

import com.fenvetro.dxmarket.api.events.EventTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A trade event about an order: placed, filled, cancelled or rejected. */
public class OrderEventTO extends EventTO {

    public static final OrderEventTO EMPTY = new OrderEventTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared empty order; setOrder rejects null, and any change once the event is
     * read-only.
     */
    private OrderTO order = OrderTO.EMPTY;

    public OrderTO getOrder() {
        return order;
    }

    public void setOrder(OrderTO order) {
        checkReadOnly();
        checkIfNull(order);
        this.order = order;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrderEventTO clone = new OrderEventTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderEventTO to) {
        super.copySelf(to);
        // Shares the order reference with the clone rather than copying it.
        to.order = order;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrderEventTO other = (OrderEventTO) obj;
        order = (OrderTO) Util.diff(order, other.order);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderEventTO other = (OrderEventTO) obj;
        order = (OrderTO) Util.patch(order, other.order);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderEventTO other = (OrderEventTO) obj;
        // Adds the order to whatever super.equals checks; hashCode adds it to the base hash in the
        // same way.
        return java.util.Objects.equals(order, other.order);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), order);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // A read-only event also freezes its order; when the base call returns false this step is
        // skipped.
        if (order != null) {
            order.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        order = (OrderTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(order);
    }

}
