/*
 * Pairs the list of open positions with the PositionsRequestTO it answers. setPositions replaces
 * the list after checkReadOnly and checkIfNull, and changeRequest swaps in the request's change()
 * result. Cloning, diffing and patching go field by field through copySelf and Util. setReadOnly
 * cascades into the list and the request, and EMPTY is frozen at class load. The stream order is
 * the base fields, then the list, then the request.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The open positions (PositionTO) of the current account. */
public class PositionsResponseTO extends UpdateResponse {

    public static final PositionsResponseTO EMPTY = new PositionsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to ListTO.EMPTY, not null; setPositions sends each new value through checkIfNull
     * before storing it.
     */
    private ListTO positions = ListTO.EMPTY;
    private PositionsRequestTO request = PositionsRequestTO.EMPTY;

    public ListTO getPositions() {
        return positions;
    }

    public PositionsRequestTO getRequest() {
        return request;
    }

    public void setPositions(ListTO positions) {
        checkReadOnly();
        checkIfNull(positions);
        this.positions = positions;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The value returned by change() becomes the stored request, so getRequest and
        // getChangeRequest see it afterwards.
        request = (PositionsRequestTO) request.change();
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
        PositionsResponseTO clone = new PositionsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionsResponseTO to) {
        super.copySelf(to);
        // Reference copies: the clone shares the list and request objects with this instance.
        to.positions = positions;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionsResponseTO other = (PositionsResponseTO) obj;
        // Each field is replaced by the result of Util.diff against the other response's field,
        // cast back to its type.
        positions = (ListTO) Util.diff(positions, other.positions);
        request = (PositionsRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionsResponseTO other = (PositionsResponseTO) obj;
        positions = (ListTO) Util.patch(positions, other.positions);
        request = (PositionsRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionsResponseTO other = (PositionsResponseTO) obj;
        // Objects.equals compares the lists and the requests and tolerates nulls on either side.
        return java.util.Objects.equals(positions, other.positions)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), positions, request);
    }

    @Override
    public boolean setReadOnly() {
        // When the base call returns false, this returns false without freezing the nested list or
        // request.
        if (!super.setReadOnly()) {
            return false;
        }
        if (positions != null) {
            positions.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must read in writeSelf's order, positions before request, or each cast gets the wrong
        // object.
        positions = (ListTO) in.readCustomSerializable();
        request = (PositionsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(positions);
        out.writeCustomSerializable(request);
    }

}
