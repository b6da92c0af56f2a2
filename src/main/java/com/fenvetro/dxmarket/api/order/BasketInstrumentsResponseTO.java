/*
 * Carries the basket instruments as a MapTO together with the BasketInstrumentsRequestTO they
 * belong to, as an UpdateResponse. changeRequest replaces the held request with what
 * request.change() returns, and getChangeRequest returns the held one, so both calls see the same
 * request afterwards. Both fields take part in clone, diff, patch, equality, hashing, read-only
 * marking and serialisation, after the superclass's own state.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** The basket instruments by symbol. */
public class BasketInstrumentsResponseTO extends UpdateResponse {

    public static final BasketInstrumentsResponseTO EMPTY = new BasketInstrumentsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared MapTO.EMPTY; setBaskets refuses null through checkIfNull before
     * storing.
     */
    private MapTO baskets = MapTO.EMPTY;
    /**
     * Has no setter; only changeRequest, copySelf, diffImpl, patchImpl and readSelf replace it.
     */
    private BasketInstrumentsRequestTO request = BasketInstrumentsRequestTO.EMPTY;

    public MapTO getBaskets() {
        return baskets;
    }

    public BasketInstrumentsRequestTO getRequest() {
        return request;
    }

    public void setBaskets(MapTO baskets) {
        checkReadOnly();
        checkIfNull(baskets);
        this.baskets = baskets;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field is reassigned before returning, so the object from change() is the one
        // getChangeRequest later returns and writeSelf writes.
        request = (BasketInstrumentsRequestTO) request.change();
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
        BasketInstrumentsResponseTO clone = new BasketInstrumentsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BasketInstrumentsResponseTO to) {
        super.copySelf(to);
        // Both references are shared, so a clone and this response point to the same map and
        // request.
        to.baskets = baskets;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        BasketInstrumentsResponseTO other = (BasketInstrumentsResponseTO) obj;
        baskets = (MapTO) Util.diff(baskets, other.baskets);
        request = (BasketInstrumentsRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        BasketInstrumentsResponseTO other = (BasketInstrumentsResponseTO) obj;
        baskets = (MapTO) Util.patch(baskets, other.baskets);
        request = (BasketInstrumentsRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BasketInstrumentsResponseTO other = (BasketInstrumentsResponseTO) obj;
        return java.util.Objects.equals(baskets, other.baskets)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), baskets, request);
    }

    @Override
    public boolean setReadOnly() {
        // When super.setReadOnly returns false, the map and the request are left alone and false
        // is returned.
        if (!super.setReadOnly()) {
            return false;
        }
        if (baskets != null) {
            baskets.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        baskets = (MapTO) in.readCustomSerializable();
        // Reads the map and then the request, the same order writeSelf uses.
        request = (BasketInstrumentsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(baskets);
        out.writeCustomSerializable(request);
    }

}
