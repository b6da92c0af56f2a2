/*
 * Carries a quiz stage number and the list of chosen answers as a ChangeRequest that can be
 * cloned, compared, marked read-only and serialized. setAnswers replaces null with ListTO.EMPTY,
 * and isEmpty is true only when this object equals the shared EMPTY instance. Serialization writes
 * the stage as a compact int followed by the list, and readSelf reads them back in that order.
 */
package com.fenvetro.dxmobile.markets.api.quiz;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * Sends the client's quiz answers for the quiz stage: per question, the number of the chosen
 * answer (counted from 1).
 */
public class QuizAnswersRequestTO extends ChangeRequest {
    /**
     * Read-only default used by getEmptyInstance and isEmpty, and as the initial request held by
     * QuizAnswersResponse.
     */
    public static final QuizAnswersRequestTO EMPTY = new QuizAnswersRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private int quizStage = 0;
    private ListTO answers = ListTO.EMPTY;

    public int getQuizStage() {
        return quizStage;
    }

    public void setQuizStage(int quizStage) {
        checkReadOnly();
        this.quizStage = quizStage;
    }

    public ListTO getAnswers() {
        return answers;
    }

    public void setAnswers(ListTO answers) {
        checkReadOnly();
        // Null becomes ListTO.EMPTY, so equals, hashCode and writeSelf get a list rather than null
        // from this setter.
        this.answers = answers == null ? ListTO.EMPTY : answers;
    }

    @Override
    public boolean isEmpty() {
        // A request whose stage is 0 and whose answers equal ListTO.EMPTY, with matching
        // superclass state, counts as empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuizAnswersRequestTO clone = new QuizAnswersRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(QuizAnswersRequestTO to) {
        super.copySelf(to);
        to.quizStage = quizStage;
        // The list reference is shared with the clone, not copied.
        to.answers = answers;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Marks the answer list read-only along with the request, so a read-only request also
        // holds a read-only list.
        if (answers != null) {
            answers.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuizAnswersRequestTO other = (QuizAnswersRequestTO) obj;
        return quizStage == other.quizStage && Objects.equals(answers, other.answers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), quizStage, answers);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        quizStage = in.readCompactInt();
        answers = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(quizStage);
        out.writeCustomSerializable(answers);
    }
}
