/*
 * Carries the order being edited, together with the user's entries it came from, as a change
 * request. Both members start as their shared EMPTY instances, and each setter checks read-only
 * state and null before storing. isEmpty compares against EMPTY; diff, patch, equality, hashing,
 * read-only marking and stream I/O handle the order before the validation data.
 */
package com.fenvetro.dxmarket.api.editor;

import com.fenvetro.dxmarket.api.editor.calculations.OrderEditValidationTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The order being edited, for the server to check and price. */
public class OrderEditorRequest extends ChangeRequest {

    /**
     * Template for isEmpty and getEmptyInstance, frozen by the static block.
     */
    public static final OrderEditorRequest EMPTY = new OrderEditorRequest();

    static {
        EMPTY.setReadOnly();
    }

    private OrderTO order = OrderTO.EMPTY;
    private OrderEditValidationTO validationData = OrderEditValidationTO.EMPTY;

    public OrderTO getOrder() {
        return order;
    }

    public void setOrder(OrderTO order) {
        checkReadOnly();
        checkIfNull(order);
        this.order = order;
    }

    /** The user's entries the order was made from. */
    public OrderEditValidationTO getValidationData() {
        return validationData;
    }

    public void setValidationData(OrderEditValidationTO validationData) {
        checkReadOnly();
        checkIfNull(validationData);
        this.validationData = validationData;
    }

    @Override
    public boolean isEmpty() {
        // True when equals matches EMPTY, so a request holding OrderTO.EMPTY and
        // OrderEditValidationTO.EMPTY counts as empty, as long as super.equals also agrees.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrderEditorRequest clone = new OrderEditorRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderEditorRequest to) {
        super.copySelf(to);
        // Reference copy: the clone and the original share the order and validation data objects;
        // the order of these two assignments has no effect.
        to.validationData = validationData;
        to.order = order;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrderEditorRequest other = (OrderEditorRequest) obj;
        // Order first, then validation data, each replaced by Util.diff against the other
        // request's member; an argument of any other type throws ClassCastException.
        order = (OrderTO) Util.diff(order, other.order);
        validationData = (OrderEditValidationTO) Util.diff(validationData, other.validationData);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderEditorRequest other = (OrderEditorRequest) obj;
        order = (OrderTO) Util.patch(order, other.order);
        validationData = (OrderEditValidationTO) Util.patch(validationData, other.validationData);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderEditorRequest other = (OrderEditorRequest) obj;
        return java.util.Objects.equals(order, other.order)
            && java.util.Objects.equals(validationData, other.validationData);
    }

    @Override
    public int hashCode() {
        // Mixes in super.hashCode along with both members.
        return java.util.Objects.hash(super.hashCode(), order, validationData);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Reached only when the base call returned true; the members then become read-only along
        // with the request.
        if (order != null) {
            order.setReadOnly();
        }
        if (validationData != null) {
            validationData.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the order, then the validation data, in the order writeSelf writes them; both
        // sides must change together.
        order = (OrderTO) in.readCustomSerializable();
        validationData = (OrderEditValidationTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(order);
        out.writeCustomSerializable(validationData);
    }

}
