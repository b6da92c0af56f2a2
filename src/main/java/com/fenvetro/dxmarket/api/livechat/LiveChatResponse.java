/*
 * Holds the live chat reply: an error object, an active flag and the LiveChatRequest it answers.
 * The request has no setter and changes only through changeRequest, which stores what
 * request.change() returns. Clone, equality, hashing and serialization cover all three fields,
 * while diff and patch cover the error and the request.
 */
package com.fenvetro.dxmarket.api.livechat;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Whether the user is served by the premium live chat group. */
public class LiveChatResponse extends UpdateResponse {

    public static final LiveChatResponse EMPTY = new LiveChatResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The error starts as the shared empty error object and active starts as false; setError
     * rejects null.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private boolean active = false;
    private LiveChatRequest request = LiveChatRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public boolean isActive() {
        return active;
    }

    public LiveChatRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setActive(boolean active) {
        checkReadOnly();
        this.active = active;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores what request.change() returns and hands it back; getRequest and getChangeRequest
        // then return that object.
        request = (LiveChatRequest) request.change();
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
        LiveChatResponse clone = new LiveChatResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(LiveChatResponse to) {
        super.copySelf(to);
        // Shares the error and request references with the clone; active is copied by value.
        to.error = error;
        to.active = active;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        LiveChatResponse other = (LiveChatResponse) obj;
        // The error and the request each become Util.diff of their own value and the value in obj.
        error = (ErrorTO) Util.diff(error, other.error);
        request = (LiveChatRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        LiveChatResponse other = (LiveChatResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        request = (LiveChatRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LiveChatResponse other = (LiveChatResponse) obj;
        // Compared after super.equals accepts obj: the error and the request with Objects.equals,
        // active by value.
        return java.util.Objects.equals(error, other.error)
            && active == other.active
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, active, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the base call returns false, nothing nested is frozen and false is returned;
        // otherwise the error and the request become read-only as well.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The order must match writeSelf: base state, error, the active boolean, then the request;
        // moving a field on one side alone misreads every field after it.
        error = (ErrorTO) in.readCustomSerializable();
        active = in.readBoolean();
        request = (LiveChatRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeBoolean(active);
        out.writeCustomSerializable(request);
    }

}
