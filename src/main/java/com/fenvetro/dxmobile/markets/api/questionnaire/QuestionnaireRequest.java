/*
 * Builds the request a client sends for a questionnaire page, carrying the questionnaire type, the
 * page number and a MapTO of answers. As a ChangeRequest it adds an isEmpty test against the
 * frozen EMPTY instance. Otherwise it follows the package's DiffableObject pattern: setters
 * guarded by the read-only check, and superclass-first clone, diff, patch, equality and stream
 * I/O. QuestionnaireResponse keeps one of these and replaces it through change().
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** Asks for a page of a questionnaire, sending the answers (question key to AnswerTO) given so far; page 0 with no answers starts it. */
public class QuestionnaireRequest extends ChangeRequest {

    public static final QuestionnaireRequest EMPTY = new QuestionnaireRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * These three defaults are what EMPTY holds, so they also define what isEmpty counts as empty.
     */
    private QuestionnaireTypeEnum type = QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL;
    private int pageNumber = 0;
    private MapTO answers = MapTO.EMPTY;

    public QuestionnaireTypeEnum getType() {
        return type;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public MapTO getAnswers() {
        return answers;
    }

    public void setType(QuestionnaireTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    public void setPageNumber(int pageNumber) {
        checkReadOnly();
        this.pageNumber = pageNumber;
    }

    public void setAnswers(MapTO answers) {
        checkReadOnly();
        checkIfNull(answers);
        this.answers = answers;
    }

    /**
     * True only when equals reports a match with EMPTY. For example, type ELECTIVE_PROFESSIONAL,
     * page 0 and MapTO.EMPTY answers give true, while the same request with page 1 gives false.
     * Changing a field default changes this test as well.
     */
    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuestionnaireRequest clone = new QuestionnaireRequest();
        copySelf(clone);
        return clone;
    }

    /**
     * Shares the answers map with the clone instead of copying it.
     */
    protected void copySelf(QuestionnaireRequest to) {
        super.copySelf(to);
        to.type = type;
        to.pageNumber = pageNumber;
        to.answers = answers;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuestionnaireRequest other = (QuestionnaireRequest) obj;
        type = (QuestionnaireTypeEnum) Util.diff(type, other.type);
        // The int page number goes to Util.diff uncast, while the two object fields are cast back
        // from its result.
        pageNumber = Util.diff(pageNumber, other.pageNumber);
        answers = (MapTO) Util.diff(answers, other.answers);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuestionnaireRequest other = (QuestionnaireRequest) obj;
        type = (QuestionnaireTypeEnum) Util.patch(type, other.type);
        pageNumber = Util.patch(pageNumber, other.pageNumber);
        answers = (MapTO) Util.patch(answers, other.answers);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuestionnaireRequest other = (QuestionnaireRequest) obj;
        return java.util.Objects.equals(type, other.type)
            && pageNumber == other.pageNumber
            && java.util.Objects.equals(answers, other.answers);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), type, pageNumber, answers);
    }

    /**
     * Freezes the type enum and the answers map; pageNumber is a primitive and needs nothing.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (answers != null) {
            answers.setReadOnly();
        }
        return true;
    }

    /**
     * Reads the type, the compact-int page number and the answers in the order writeSelf writes
     * them.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        type = (QuestionnaireTypeEnum) in.readCustomSerializable();
        pageNumber = in.readCompactInt();
        answers = (MapTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(type);
        out.writeCompactInt(pageNumber);
        out.writeCustomSerializable(answers);
    }

}
