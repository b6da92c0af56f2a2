/*
 * Answers a SignUpInfoRequest with a MarketsSignUpTO or an ErrorTO, and keeps the request it
 * answers. changeRequest replaces the stored request with the result of change() so edits made
 * through it stay in this response. Clones share all three fields, setReadOnly freezes each
 * non-null one, and readSelf and writeSelf handle them in the same order after the base fields.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The registration form as the server has it (what the client entered so far, and the allowed
 * countries), or the error.
 */
public class SignUpInfoResponse extends UpdateResponse {
    public static final SignUpInfoResponse EMPTY = new SignUpInfoResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * These start at the shared EMPTY constants; the two setters below store null as given, which
     * the null checks in setReadOnly and equals allow for.
     */
    private MarketsSignUpTO marketsSignUpTO = MarketsSignUpTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    private SignUpInfoRequest request = SignUpInfoRequest.EMPTY;

    public MarketsSignUpTO getMarketsSignUpTO() {
        return marketsSignUpTO;
    }

    public void setMarketsSignUpTO(MarketsSignUpTO marketsSignUpTO) {
        checkReadOnly();
        this.marketsSignUpTO = marketsSignUpTO;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Storing the result means the caller's edits land in the request that getChangeRequest,
        // equals and writeSelf later use.
        request = (SignUpInfoRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public SignUpInfoRequest getRequest() {
        return request;
    }

    public void setRequest(SignUpInfoRequest request) {
        checkReadOnly();
        // The request may not be null, while the other two setters accept null.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpInfoResponse clone = new SignUpInfoResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpInfoResponse to) {
        super.copySelf(to);
        to.marketsSignUpTO = marketsSignUpTO;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Each field is frozen only once the base call returns true, and only when it is not null.
        if (marketsSignUpTO != null) {
            marketsSignUpTO.setReadOnly();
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
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SignUpInfoResponse other = (SignUpInfoResponse) obj;
        // Objects.equals keeps each comparison null-safe, matching the setters that allow null.
        return Objects.equals(marketsSignUpTO, other.marketsSignUpTO)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), marketsSignUpTO, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order mirrors writeSelf: form data, error, request; changing it on one side only would
        // misread the stream.
        marketsSignUpTO = (MarketsSignUpTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (SignUpInfoRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(marketsSignUpTO);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
