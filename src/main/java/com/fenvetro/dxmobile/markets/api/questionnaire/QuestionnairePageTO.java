/*
 * Holds one page of questions as a diffable transfer object: its number, the questions as a ListTO
 * and a flag marking the last page. The defaults are page 0, the shared empty list and not final,
 * and the EMPTY instance freezes those defaults for reuse. Setters, clone, diff, patch, equality
 * and stream I/O follow the same superclass-first DiffableObject pattern as the rest of the
 * package.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** One page of a questionnaire: its number, its questions (QuestionTO) and whether it is the last one. */
public class QuestionnairePageTO extends DiffableObject {

    public static final QuestionnairePageTO EMPTY = new QuestionnairePageTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * setPageNumber accepts any int, negative values included; the number goes over the wire as a
     * compact int.
     */
    private int pageNumber = 0;
    private ListTO questions = ListTO.EMPTY;
    private boolean finalPage = false;

    public int getPageNumber() {
        return pageNumber;
    }

    public ListTO getQuestions() {
        return questions;
    }

    public boolean isFinalPage() {
        return finalPage;
    }

    public void setPageNumber(int pageNumber) {
        checkReadOnly();
        this.pageNumber = pageNumber;
    }

    public void setQuestions(ListTO questions) {
        checkReadOnly();
        checkIfNull(questions);
        this.questions = questions;
    }

    public void setFinalPage(boolean finalPage) {
        checkReadOnly();
        this.finalPage = finalPage;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuestionnairePageTO clone = new QuestionnairePageTO();
        copySelf(clone);
        return clone;
    }

    /**
     * The clone shares the same questions list object with the original.
     */
    protected void copySelf(QuestionnairePageTO to) {
        super.copySelf(to);
        to.pageNumber = pageNumber;
        to.questions = questions;
        to.finalPage = finalPage;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuestionnairePageTO other = (QuestionnairePageTO) obj;
        // pageNumber is passed to Util.diff as a plain int with no cast, unlike the questions
        // list; patchImpl treats it the same way.
        pageNumber = Util.diff(pageNumber, other.pageNumber);
        questions = (ListTO) Util.diff(questions, other.questions);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuestionnairePageTO other = (QuestionnairePageTO) obj;
        pageNumber = Util.patch(pageNumber, other.pageNumber);
        questions = (ListTO) Util.patch(questions, other.questions);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuestionnairePageTO other = (QuestionnairePageTO) obj;
        // Equality covers the number, the questions and the final flag: two pages both numbered 2
        // but with different question lists are not equal.
        return pageNumber == other.pageNumber
            && java.util.Objects.equals(questions, other.questions)
            && finalPage == other.finalPage;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), pageNumber, questions, finalPage);
    }

    /**
     * Only the question list needs freezing; the int and the boolean are primitives.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (questions != null) {
            questions.setReadOnly();
        }
        return true;
    }

    /**
     * readCompactInt pairs with writeCompactInt in writeSelf; reading the number with any other
     * method would throw off every field after it.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        pageNumber = in.readCompactInt();
        questions = (ListTO) in.readCustomSerializable();
        finalPage = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(pageNumber);
        out.writeCustomSerializable(questions);
        out.writeBoolean(finalPage);
    }

}
