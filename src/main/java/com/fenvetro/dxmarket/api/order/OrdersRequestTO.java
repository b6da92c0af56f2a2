/*
 * A change request with no fields of its own, so every override only runs the ChangeRequest step
 * for cloning, diff, patch, equality and stream I/O. OrdersResponseTO holds one as its request and
 * swaps it through change(). Whether an instance is empty therefore depends only on the base state
 * compared with the read-only EMPTY.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Subscribes to the working orders of the current account. */
public class OrdersRequestTO extends ChangeRequest {

    /**
     * Shared default that OrdersResponseTO starts from; the static block freezes it before any
     * response can hand it out.
     */
    public static final OrdersRequestTO EMPTY = new OrdersRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // With no own fields, this is true exactly when ChangeRequest.equals finds the base state
        // equal to EMPTY's.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrdersRequestTO clone = new OrdersRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrdersRequestTO to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrdersRequestTO other = (OrdersRequestTO) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrdersRequestTO other = (OrdersRequestTO) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The result is decided by the base comparison alone, since there is nothing here to
        // compare.
        OrdersRequestTO other = (OrdersRequestTO) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads nothing beyond the base fields, matching writeSelf below, which writes nothing
        // more.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
