/*
 * Holds the server's handshake reply together with the request it answers. Each object field
 * starts at its type's EMPTY instance and each object setter rejects null. changeRequest swaps the
 * held request for the result of its change() call and returns it, which is how the request is
 * exposed as this response's ChangeRequest. setReadOnly freezes the nested request, data and error
 * along with the response, and the copy, diff, patch, equality and stream methods each run the
 * superclass step before visiting the fields in a fixed order.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.io.IOException;
import java.util.Objects;

/**
 * The server's answer to the handshake: the session id, whether the app must be updated, session data such as
 * "country_code", and an error when the server refuses the client.
 */
public class HandshakeResponseTO extends UpdateResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Shared blank response returned by getEmptyInstance; its setReadOnly call also reaches the
     * nested EMPTY request, data map and error.
     */
    public static final HandshakeResponseTO EMPTY = new HandshakeResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults share the EMPTY instances of the nested types, so a new value is installed through
     * the setter or, for the request, through changeRequest.
     */
    private HandshakeRequestTO request = HandshakeRequestTO.EMPTY;
    /**
     * Zero until set; travels with the compact int encoding.
     */
    private int sessionId;
    private boolean shouldBeMandatoryUpdated = false;
    private String mandatoryUpdateLink = "";
    private MapTO data = MapTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;

    @Override
    public ChangeRequest changeRequest() {
        // Reassigns the field before returning, so getRequest and getChangeRequest afterwards
        // return the same object this call returned.
        request = (HandshakeRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public HandshakeRequestTO getRequest() {
        return request;
    }

    public void setRequest(HandshakeRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * A primitive needs no null check, only the read-only guard.
     */
    public void setSessionId(int sessionId) {
        checkReadOnly();
        this.sessionId = sessionId;
    }

    public boolean isShouldBeMandatoryUpdated() {
        return shouldBeMandatoryUpdated;
    }

    public void setShouldBeMandatoryUpdated(boolean shouldBeMandatoryUpdated) {
        checkReadOnly();
        this.shouldBeMandatoryUpdated = shouldBeMandatoryUpdated;
    }

    /** Where the app store offers the update the server asks for. */
    public String getMandatoryUpdateLink() {
        return mandatoryUpdateLink;
    }

    public void setMandatoryUpdateLink(String mandatoryUpdateLink) {
        checkReadOnly();
        checkIfNull(mandatoryUpdateLink);
        this.mandatoryUpdateLink = mandatoryUpdateLink;
    }

    public MapTO getData() {
        return data;
    }

    public void setData(MapTO data) {
        checkReadOnly();
        checkIfNull(data);
        this.data = data;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        HandshakeResponseTO clone = new HandshakeResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(HandshakeResponseTO to) {
        super.copySelf(to);
        // Copies references, so the clone shares the request, data map and error objects with this
        // response.
        to.request = request;
        to.sessionId = sessionId;
        to.shouldBeMandatoryUpdated = shouldBeMandatoryUpdated;
        to.mandatoryUpdateLink = mandatoryUpdateLink;
        to.data = data;
        to.error = error;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Throws ClassCastException for an obj of another type; the nested request, data and error
        // go through Util.diff just like the string and the int.
        HandshakeResponseTO base = (HandshakeResponseTO) obj;
        request = (HandshakeRequestTO) Util.diff(request, base.request);
        sessionId = Util.diff(sessionId, base.sessionId);
        mandatoryUpdateLink = (String) Util.diff(mandatoryUpdateLink, base.mandatoryUpdateLink);
        data = (MapTO) Util.diff(data, base.data);
        error = (ErrorTO) Util.diff(error, base.error);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        // Same fields and order as diffImpl, applied through Util.patch.
        HandshakeResponseTO base = (HandshakeResponseTO) obj;
        request = (HandshakeRequestTO) Util.patch(request, base.request);
        sessionId = Util.patch(sessionId, base.sessionId);
        mandatoryUpdateLink = (String) Util.patch(mandatoryUpdateLink, base.mandatoryUpdateLink);
        data = (MapTO) Util.patch(data, base.data);
        error = (ErrorTO) Util.patch(error, base.error);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        HandshakeResponseTO o = (HandshakeResponseTO) obj;
        // Nested request, data and error compare through their own equals; the int and the boolean
        // compare with ==.
        return Objects.equals(request, o.request)
            && sessionId == o.sessionId
            && shouldBeMandatoryUpdated == o.shouldBeMandatoryUpdated
            && Objects.equals(mandatoryUpdateLink, o.mandatoryUpdateLink)
            && Objects.equals(data, o.data)
            && Objects.equals(error, o.error);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal responses get equal hashes.
        return Objects.hash(request, sessionId, shouldBeMandatoryUpdated, mandatoryUpdateLink, data, error);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        // Cascades the freeze into the nested objects; skipped entirely when super.setReadOnly()
        // returns false.
        request.setReadOnly();
        data.setReadOnly();
        error.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read order and encodings must mirror writeSelf: nested objects as custom serializables,
        // sessionId as a compact int, the flag as a boolean.
        request = (HandshakeRequestTO) in.readCustomSerializable();
        sessionId = in.readCompactInt();
        shouldBeMandatoryUpdated = in.readBoolean();
        mandatoryUpdateLink = in.readString();
        data = (MapTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(request);
        out.writeCompactInt(sessionId);
        out.writeBoolean(shouldBeMandatoryUpdated);
        out.writeString(mandatoryUpdateLink);
        out.writeCustomSerializable(data);
        out.writeCustomSerializable(error);
    }

    @Override
    public String toString() {
        return "HandshakeResponseTO{" + "request=" + request + ", " + "sessionId=" + sessionId + ", " + "shouldBeMandatoryUpdated=" + shouldBeMandatoryUpdated + ", " + "mandatoryUpdateLink=" + mandatoryUpdateLink + ", " + "data=" + data + ", " + "error=" + error + "}";
    }
}
