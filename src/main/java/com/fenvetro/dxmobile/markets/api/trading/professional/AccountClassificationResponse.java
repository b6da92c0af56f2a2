/*
 * Pairs a questionnaire status and an error object with the AccountClassificationRequest behind
 * them. They follow the same UpdateResponse lifecycle as the other responses: setters guarded by
 * checkReadOnly, a frozen shared EMPTY, shallow cloning, cascading setReadOnly, field-wise
 * equality and ordered serialization. changeRequest stores request.change() as the current
 * request. readSelf must read status, error and request in the order writeSelf writes them.
 */
package com.fenvetro.dxmobile.markets.api.trading.professional;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireStatusEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The state of the client's professional classification questionnaire, or the error.
 */
public class AccountClassificationResponse extends UpdateResponse {
    public static final AccountClassificationResponse EMPTY = new AccountClassificationResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are NOT_STARTED and the shared ErrorTO.EMPTY, so a fresh instance carries no error
     * object of its own.
     */
    private QuestionnaireStatusEnum status = QuestionnaireStatusEnum.NOT_STARTED;
    private ErrorTO error = ErrorTO.EMPTY;
    private AccountClassificationRequest request = AccountClassificationRequest.EMPTY;

    public QuestionnaireStatusEnum getStatus() {
        return status;
    }

    public void setStatus(QuestionnaireStatusEnum status) {
        checkReadOnly();
        // Null is kept as given for status and error; only setRequest rejects null, through
        // checkIfNull.
        this.status = status;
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
        // The field is replaced by request.change() before being returned, with no checkReadOnly
        // call, so getChangeRequest and writeSelf see the new request afterwards.
        request = (AccountClassificationRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public AccountClassificationRequest getRequest() {
        return request;
    }

    public void setRequest(AccountClassificationRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AccountClassificationResponse clone = new AccountClassificationResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountClassificationResponse to) {
        super.copySelf(to);
        // Shallow copy: the clone shares the error and request objects with the source.
        to.status = status;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // A false from super.setReadOnly is returned at once and nothing nested is frozen;
        // otherwise each non-null field gets setReadOnly.
        if (!super.setReadOnly()) {
            return false;
        }
        if (status != null) {
            status.setReadOnly();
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
        AccountClassificationResponse other = (AccountClassificationResponse) obj;
        // Reached only after super.equals returned true; Objects.equals treats a null on both
        // sides as equal.
        return Objects.equals(status, other.status)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), status, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Status, error, request must match the writeSelf order; each slot is cast to its expected
        // type, so a reordering fails the cast.
        status = (QuestionnaireStatusEnum) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (AccountClassificationRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(status);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
