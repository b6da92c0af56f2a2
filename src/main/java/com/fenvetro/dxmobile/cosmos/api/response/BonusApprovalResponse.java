/*
 * Answers a bonus approval with an ErrorTO and the BonusApprovalRequest it belongs to.
 * getChangeRequest returns the current request. changeRequest replaces the request with whatever
 * request.change() returns and hands that back. The setters check read-only first; setRequest also
 * passes its argument through checkIfNull, while setError stores null as given. Serialization
 * writes the base fields, then the error, then the request.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The answer to a bonus approval: the error, if any.
 */
public class BonusApprovalResponse extends UpdateResponse {
    public static final BonusApprovalResponse EMPTY = new BonusApprovalResponse();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    /**
     * Starts as the frozen EMPTY request, so callers that need to edit it go through
     * changeRequest.
     */
    private BonusApprovalRequest request = BonusApprovalRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        // Unlike setRequest, this has no null check; equals, hashCode and setReadOnly tolerate a
        // null error.
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field is reassigned to the result of change(), so later calls to getRequest and
        // getChangeRequest see the changed request, not the previous object.
        request = (BonusApprovalRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public BonusApprovalRequest getRequest() {
        return request;
    }

    public void setRequest(BonusApprovalRequest request) {
        checkReadOnly();
        // The request goes through checkIfNull before it is assigned.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusApprovalResponse clone = new BonusApprovalResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusApprovalResponse to) {
        super.copySelf(to);
        to.error = error;
        // Shares the error and request objects with the clone.
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            // Freezing the response also freezes the request it holds.
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BonusApprovalResponse other = (BonusApprovalResponse) obj;
        return Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Error before request, the same order writeSelf uses.
        error = (ErrorTO) in.readCustomSerializable();
        request = (BonusApprovalRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
