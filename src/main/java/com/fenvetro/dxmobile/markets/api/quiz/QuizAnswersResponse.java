/*
 * Reports a quiz status and an error for a quiz answers request, and keeps that request inside
 * itself as its change request. All three fields start at non-null defaults (ErrorTO.EMPTY,
 * INCOMPLETE, QuizAnswersRequestTO.EMPTY), and the setters pass each value through checkIfNull.
 * changeRequest swaps the stored request for the result of its change() call and returns it, and
 * getChangeRequest hands back whatever is stored. setReadOnly cascades to the error, status and
 * request, and serialization writes error, status, then request after the superclass data.
 */
package com.fenvetro.dxmobile.markets.api.quiz;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The client's quiz status after the answers were checked, or the error.
 */
public class QuizAnswersResponse extends UpdateResponse {
    public static final QuizAnswersResponse EMPTY = new QuizAnswersResponse();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    private QuizStatusEnum quizStatus = QuizStatusEnum.INCOMPLETE;
    /**
     * Starts as the shared QuizAnswersRequestTO.EMPTY, which its static block marks read-only.
     * setRequest, changeRequest and readSelf are the places that replace it.
     */
    private QuizAnswersRequestTO request = QuizAnswersRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public QuizStatusEnum getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatusEnum quizStatus) {
        checkReadOnly();
        checkIfNull(quizStatus);
        this.quizStatus = quizStatus;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Storing what change() returns means later getChangeRequest and getRequest calls see the
        // same object the caller received here.
        request = (QuizAnswersRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public QuizAnswersRequestTO getRequest() {
        return request;
    }

    public void setRequest(QuizAnswersRequestTO request) {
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
        QuizAnswersResponse clone = new QuizAnswersResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(QuizAnswersResponse to) {
        super.copySelf(to);
        to.error = error;
        to.quizStatus = quizStatus;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass returns false, the nested objects are not touched and false is
        // returned.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (quizStatus != null) {
            quizStatus.setReadOnly();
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
        QuizAnswersResponse other = (QuizAnswersResponse) obj;
        return Objects.equals(error, other.error)
                && Objects.equals(quizStatus, other.quizStatus)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), error, quizStatus, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        quizStatus = (QuizStatusEnum) in.readCustomSerializable();
        // The request is read last, matching writeSelf; changing the order on one side alone would
        // make these casts fail.
        request = (QuizAnswersRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(quizStatus);
        out.writeCustomSerializable(request);
    }
}
