/*
 * Records where a user stands with a questionnaire: its type, the name of the quiz in a
 * multiple-quiz flow, the score level and an eligibility flag. It uses the DiffableObject pattern
 * shared by the package. A frozen EMPTY instance is the default, and setters check the read-only
 * state first. Clone, diff, patch, equals and serialization run the superclass step before this
 * class's fields. QuestionnaireResponse carries one of these alongside the current page.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The state of a questionnaire: its type, the quiz being taken (multiple quizzes) and, once the last page is answered, the score level reached and whether another quiz may still be taken. */
public class QuestionnaireHolderTO extends DiffableObject {

    public static final QuestionnaireHolderTO EMPTY = new QuestionnaireHolderTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to ELECTIVE_PROFESSIONAL, the same default QuestionnaireRequest uses, so an empty
     * holder and an empty request name the same type.
     */
    private QuestionnaireTypeEnum type = QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL;
    /**
     * An empty string is the default name; setMultipleQuizzesQuizName makes no null check.
     */
    private String multipleQuizzesQuizName = "";
    /**
     * UNDEFINED is the default level; setScoreLevel rejects null.
     */
    private MarketsScoreLevelEnum scoreLevel = MarketsScoreLevelEnum.UNDEFINED;
    private boolean multipleQuizzesEligible = false;

    public QuestionnaireTypeEnum getType() {
        return type;
    }

    public String getMultipleQuizzesQuizName() {
        return multipleQuizzesQuizName;
    }

    public MarketsScoreLevelEnum getScoreLevel() {
        return scoreLevel;
    }

    public boolean isMultipleQuizzesEligible() {
        return multipleQuizzesEligible;
    }

    public void setType(QuestionnaireTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    public void setMultipleQuizzesQuizName(String multipleQuizzesQuizName) {
        checkReadOnly();
        this.multipleQuizzesQuizName = multipleQuizzesQuizName;
    }

    public void setScoreLevel(MarketsScoreLevelEnum scoreLevel) {
        checkReadOnly();
        checkIfNull(scoreLevel);
        this.scoreLevel = scoreLevel;
    }

    public void setMultipleQuizzesEligible(boolean multipleQuizzesEligible) {
        checkReadOnly();
        this.multipleQuizzesEligible = multipleQuizzesEligible;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuestionnaireHolderTO clone = new QuestionnaireHolderTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy of all four fields: the enums and the String are shared with the original, and
     * the boolean is copied by value.
     */
    protected void copySelf(QuestionnaireHolderTO to) {
        super.copySelf(to);
        to.type = type;
        to.multipleQuizzesQuizName = multipleQuizzesQuizName;
        to.scoreLevel = scoreLevel;
        to.multipleQuizzesEligible = multipleQuizzesEligible;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuestionnaireHolderTO other = (QuestionnaireHolderTO) obj;
        // Each field is replaced by the result of Util.diff against the other holder's field;
        // patchImpl mirrors this with Util.patch over the same fields.
        type = (QuestionnaireTypeEnum) Util.diff(type, other.type);
        multipleQuizzesQuizName = (String) Util.diff(multipleQuizzesQuizName, other.multipleQuizzesQuizName);
        scoreLevel = (MarketsScoreLevelEnum) Util.diff(scoreLevel, other.scoreLevel);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuestionnaireHolderTO other = (QuestionnaireHolderTO) obj;
        type = (QuestionnaireTypeEnum) Util.patch(type, other.type);
        multipleQuizzesQuizName = (String) Util.patch(multipleQuizzesQuizName, other.multipleQuizzesQuizName);
        scoreLevel = (MarketsScoreLevelEnum) Util.patch(scoreLevel, other.scoreLevel);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuestionnaireHolderTO other = (QuestionnaireHolderTO) obj;
        return java.util.Objects.equals(type, other.type)
            && java.util.Objects.equals(multipleQuizzesQuizName, other.multipleQuizzesQuizName)
            && java.util.Objects.equals(scoreLevel, other.scoreLevel)
            && multipleQuizzesEligible == other.multipleQuizzesEligible;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), type, multipleQuizzesQuizName, scoreLevel, multipleQuizzesEligible);
    }

    /**
     * Only the two enum fields get setReadOnly, since the String is immutable and the boolean is a
     * primitive. When the superclass call returns false, nothing nested is frozen and false is
     * returned.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (scoreLevel != null) {
            scoreLevel.setReadOnly();
        }
        return true;
    }

    /**
     * Read order mirrors writeSelf: superclass data, type, quiz name, score level, then the
     * eligibility flag. Changing one side alone would shift every later value.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        type = (QuestionnaireTypeEnum) in.readCustomSerializable();
        multipleQuizzesQuizName = in.readString();
        scoreLevel = (MarketsScoreLevelEnum) in.readCustomSerializable();
        multipleQuizzesEligible = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(type);
        out.writeString(multipleQuizzesQuizName);
        out.writeCustomSerializable(scoreLevel);
        out.writeBoolean(multipleQuizzesEligible);
    }

}
