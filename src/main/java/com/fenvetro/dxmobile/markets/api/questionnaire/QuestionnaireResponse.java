/*
 * Carries the server's reply to a questionnaire request: an error, the page, the answers held so
 * far, the questionnaire state and the request it answers. It extends UpdateResponse.
 * changeRequest and getChangeRequest expose the held QuestionnaireRequest, which has no setter and
 * is replaced only by change(), cloning, diff, patch or reading. Every field defaults to its
 * type's EMPTY instance, and the other four setters reject null. Clone, diff, patch, equals,
 * setReadOnly and stream I/O each delegate to the superclass first and then handle the five fields
 * in the same order.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** The page asked for, the answers the server holds (question key to AnswerTO) and the questionnaire's state. */
public class QuestionnaireResponse extends UpdateResponse {

    public static final QuestionnaireResponse EMPTY = new QuestionnaireResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as ErrorTO.EMPTY, and setError rejects null.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private QuestionnairePageTO page = QuestionnairePageTO.EMPTY;
    /**
     * The answers map defaults to the shared MapTO.EMPTY, as in QuestionnaireRequest.
     */
    private MapTO answers = MapTO.EMPTY;
    private QuestionnaireHolderTO questionnaireHolder = QuestionnaireHolderTO.EMPTY;
    /**
     * No setter exists for request; it is reassigned only in changeRequest, copySelf, diffImpl,
     * patchImpl and readSelf.
     */
    private QuestionnaireRequest request = QuestionnaireRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public QuestionnairePageTO getPage() {
        return page;
    }

    public MapTO getAnswers() {
        return answers;
    }

    public QuestionnaireHolderTO getQuestionnaireHolder() {
        return questionnaireHolder;
    }

    public QuestionnaireRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setPage(QuestionnairePageTO page) {
        checkReadOnly();
        checkIfNull(page);
        this.page = page;
    }

    public void setAnswers(MapTO answers) {
        checkReadOnly();
        checkIfNull(answers);
        this.answers = answers;
    }

    public void setQuestionnaireHolder(QuestionnaireHolderTO questionnaireHolder) {
        checkReadOnly();
        checkIfNull(questionnaireHolder);
        this.questionnaireHolder = questionnaireHolder;
    }

    /**
     * Replaces the held request with whatever request.change() returns and hands back that same
     * object, so a following getChangeRequest returns it too. Each call applies change() again to
     * the current request.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (QuestionnaireRequest) request.change();
        return request;
    }

    /**
     * Returns the held request without calling change(), so it is still the EMPTY default until
     * changeRequest or one of the other assigning methods has run.
     */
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
        QuestionnaireResponse clone = new QuestionnaireResponse();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone shares the error, page, answers, holder and request objects with the
     * original.
     */
    protected void copySelf(QuestionnaireResponse to) {
        super.copySelf(to);
        to.error = error;
        to.page = page;
        to.answers = answers;
        to.questionnaireHolder = questionnaireHolder;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuestionnaireResponse other = (QuestionnaireResponse) obj;
        // Each of the five fields is replaced by Util.diff against the matching field of the other
        // response. patchImpl applies Util.patch over the same fields in the same order, so a
        // field added to one must be added to the other.
        error = (ErrorTO) Util.diff(error, other.error);
        page = (QuestionnairePageTO) Util.diff(page, other.page);
        answers = (MapTO) Util.diff(answers, other.answers);
        questionnaireHolder = (QuestionnaireHolderTO) Util.diff(questionnaireHolder, other.questionnaireHolder);
        request = (QuestionnaireRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuestionnaireResponse other = (QuestionnaireResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        page = (QuestionnairePageTO) Util.patch(page, other.page);
        answers = (MapTO) Util.patch(answers, other.answers);
        questionnaireHolder = (QuestionnaireHolderTO) Util.patch(questionnaireHolder, other.questionnaireHolder);
        request = (QuestionnaireRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuestionnaireResponse other = (QuestionnaireResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(page, other.page)
            && java.util.Objects.equals(answers, other.answers)
            && java.util.Objects.equals(questionnaireHolder, other.questionnaireHolder)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, page, answers, questionnaireHolder, request);
    }

    /**
     * Freezes all five nested objects once the superclass call succeeds. This reaches the held
     * request too, and through QuestionnaireRequest.setReadOnly its type and answers map.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (page != null) {
            page.setReadOnly();
        }
        if (answers != null) {
            answers.setReadOnly();
        }
        if (questionnaireHolder != null) {
            questionnaireHolder.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    /**
     * The five casts expect the error, page, answers, holder and request at these positions, in
     * writeSelf's order; a mismatched stream throws ClassCastException at the first wrong type.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        page = (QuestionnairePageTO) in.readCustomSerializable();
        answers = (MapTO) in.readCustomSerializable();
        questionnaireHolder = (QuestionnaireHolderTO) in.readCustomSerializable();
        request = (QuestionnaireRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(page);
        out.writeCustomSerializable(answers);
        out.writeCustomSerializable(questionnaireHolder);
        out.writeCustomSerializable(request);
    }

}
