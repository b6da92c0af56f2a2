/*
 * Carries the reply to a push data request; its only state beyond UpdateResponse is the request it
 * answers. There is no setter for that field, so it changes only through changeRequest, copySelf,
 * diffImpl, patchImpl and readSelf. diffImpl and patchImpl handle it through Util after the base
 * class's part, and setReadOnly freezes it along with this object.
 */
package com.fenvetro.dxmobile.markets.api.push;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The server's acknowledgement of the device's push data. */
public class PushNotificationDataResponseTO extends UpdateResponse {

    public static final PushNotificationDataResponseTO EMPTY = new PushNotificationDataResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the frozen PushNotificationDataRequestTO.EMPTY, so a fresh response answers an
     * empty request until changeRequest, readSelf, copySelf, diffImpl or patchImpl replaces it.
     */
    private PushNotificationDataRequestTO request = PushNotificationDataRequestTO.EMPTY;

    public PushNotificationDataRequestTO getRequest() {
        return request;
    }

    /**
     * Stores whatever request.change() returns and returns the same object, which getRequest and
     * getChangeRequest then give back.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (PushNotificationDataRequestTO) request.change();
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
        PushNotificationDataResponseTO clone = new PushNotificationDataResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PushNotificationDataResponseTO to) {
        super.copySelf(to);
        to.request = request;
    }

    /**
     * Runs the base diff first, then sets request to Util.diff of the two requests; patchImpl
     * applies Util.patch at the same step, keeping the two methods in step.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PushNotificationDataResponseTO other = (PushNotificationDataResponseTO) obj;
        request = (PushNotificationDataRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PushNotificationDataResponseTO other = (PushNotificationDataResponseTO) obj;
        request = (PushNotificationDataRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PushNotificationDataResponseTO other = (PushNotificationDataResponseTO) obj;
        return java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), request);
    }

    /**
     * Returns false at once when super.setReadOnly() does; otherwise it freezes a non-null request
     * and returns true.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // request is the only field after the base class's part, in the same position where
        // writeSelf writes it.
        super.readSelf(in);
        request = (PushNotificationDataRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(request);
    }

}
