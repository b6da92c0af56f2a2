/*
 * Describes one question for display: title and description texts, a render style, a list of
 * answer options and a list of validators. Every field has a non-null default and its setter
 * rejects null, so a new instance can be used without setting anything. Clone, diff, patch,
 * equals, hashCode, setReadOnly and stream I/O each walk the five fields in the same order after
 * delegating to DiffableObject. A change to the field set has to be made in all of them together,
 * or serialization and comparison drift apart.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A question: its title (whose key identifies it), description, how it is shown, its options (AnswerOptionTO) and rules (ValidatorTO). */
public class QuestionTO extends DiffableObject {

    public static final QuestionTO EMPTY = new QuestionTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Both text fields start at TitleInfoTO.EMPTY, the shared read-only default.
     */
    private TitleInfoTO titleInfo = TitleInfoTO.EMPTY;
    private TitleInfoTO descriptionInfo = TitleInfoTO.EMPTY;
    /**
     * LABEL is the style a question has unless setQuestionRenderStyle is called.
     */
    private RenderStyleEnum questionRenderStyle = RenderStyleEnum.LABEL;
    /**
     * options and validators both start as the shared ListTO.EMPTY instance.
     */
    private ListTO options = ListTO.EMPTY;
    private ListTO validators = ListTO.EMPTY;

    public TitleInfoTO getTitleInfo() {
        return titleInfo;
    }

    public TitleInfoTO getDescriptionInfo() {
        return descriptionInfo;
    }

    public RenderStyleEnum getQuestionRenderStyle() {
        return questionRenderStyle;
    }

    public ListTO getOptions() {
        return options;
    }

    public ListTO getValidators() {
        return validators;
    }

    public void setTitleInfo(TitleInfoTO titleInfo) {
        checkReadOnly();
        checkIfNull(titleInfo);
        this.titleInfo = titleInfo;
    }

    public void setDescriptionInfo(TitleInfoTO descriptionInfo) {
        checkReadOnly();
        checkIfNull(descriptionInfo);
        this.descriptionInfo = descriptionInfo;
    }

    public void setQuestionRenderStyle(RenderStyleEnum questionRenderStyle) {
        checkReadOnly();
        checkIfNull(questionRenderStyle);
        this.questionRenderStyle = questionRenderStyle;
    }

    public void setOptions(ListTO options) {
        checkReadOnly();
        checkIfNull(options);
        this.options = options;
    }

    public void setValidators(ListTO validators) {
        checkReadOnly();
        checkIfNull(validators);
        this.validators = validators;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuestionTO clone = new QuestionTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references only: the clone and the original share the same TitleInfoTO, enum and
     * ListTO objects.
     */
    protected void copySelf(QuestionTO to) {
        super.copySelf(to);
        to.titleInfo = titleInfo;
        to.descriptionInfo = descriptionInfo;
        to.questionRenderStyle = questionRenderStyle;
        to.options = options;
        to.validators = validators;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuestionTO other = (QuestionTO) obj;
        // Each field is passed to Util.diff with the matching field of the other question, and the
        // result replaces this object's field; patchImpl mirrors this with Util.patch in the same
        // order.
        titleInfo = (TitleInfoTO) Util.diff(titleInfo, other.titleInfo);
        descriptionInfo = (TitleInfoTO) Util.diff(descriptionInfo, other.descriptionInfo);
        questionRenderStyle = (RenderStyleEnum) Util.diff(questionRenderStyle, other.questionRenderStyle);
        options = (ListTO) Util.diff(options, other.options);
        validators = (ListTO) Util.diff(validators, other.validators);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuestionTO other = (QuestionTO) obj;
        titleInfo = (TitleInfoTO) Util.patch(titleInfo, other.titleInfo);
        descriptionInfo = (TitleInfoTO) Util.patch(descriptionInfo, other.descriptionInfo);
        questionRenderStyle = (RenderStyleEnum) Util.patch(questionRenderStyle, other.questionRenderStyle);
        options = (ListTO) Util.patch(options, other.options);
        validators = (ListTO) Util.patch(validators, other.validators);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuestionTO other = (QuestionTO) obj;
        return java.util.Objects.equals(titleInfo, other.titleInfo)
            && java.util.Objects.equals(descriptionInfo, other.descriptionInfo)
            && java.util.Objects.equals(questionRenderStyle, other.questionRenderStyle)
            && java.util.Objects.equals(options, other.options)
            && java.util.Objects.equals(validators, other.validators);
    }

    /**
     * Hashes exactly the fields compared in equals, plus the superclass hash, so equal questions
     * get equal hash codes.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), titleInfo, descriptionInfo, questionRenderStyle, options, validators);
    }

    /**
     * Cascades read-only state to every non-null nested value, the render style enum included. The
     * null guards cover values assigned directly, as readSelf does, without passing through the
     * null-checked setters.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (titleInfo != null) {
            titleInfo.setReadOnly();
        }
        if (descriptionInfo != null) {
            descriptionInfo.setReadOnly();
        }
        if (questionRenderStyle != null) {
            questionRenderStyle.setReadOnly();
        }
        if (options != null) {
            options.setReadOnly();
        }
        if (validators != null) {
            validators.setReadOnly();
        }
        return true;
    }

    /**
     * Five values are read in exactly the order writeSelf writes them; each cast expects the
     * matching type at that position, and a stream holding another type there throws
     * ClassCastException.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        titleInfo = (TitleInfoTO) in.readCustomSerializable();
        descriptionInfo = (TitleInfoTO) in.readCustomSerializable();
        questionRenderStyle = (RenderStyleEnum) in.readCustomSerializable();
        options = (ListTO) in.readCustomSerializable();
        validators = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(titleInfo);
        out.writeCustomSerializable(descriptionInfo);
        out.writeCustomSerializable(questionRenderStyle);
        out.writeCustomSerializable(options);
        out.writeCustomSerializable(validators);
    }

}
