/*
 * Holds one answer option as a diffable transfer object with a title and a flag marking a
 * free-text option, built on the DiffableObject protocol. A shared read-only EMPTY instance
 * supplies the default. Setters refuse changes once the object is read-only. Clone, diff, patch,
 * equality and stream serialization each run the superclass step first and then handle this
 * class's own fields.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** One option of a question; an other-field option asks for a free text too. */
public class AnswerOptionTO extends DiffableObject {

    /**
     * Shared default returned by getEmptyInstance and made read-only by the static block below, so
     * it can be reused wherever an option is absent.
     */
    public static final AnswerOptionTO EMPTY = new AnswerOptionTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as TitleInfoTO.EMPTY rather than null, and setTitleInfo rejects null through
     * checkIfNull.
     */
    private TitleInfoTO titleInfo = TitleInfoTO.EMPTY;
    private boolean otherField = false;

    public TitleInfoTO getTitleInfo() {
        return titleInfo;
    }

    public boolean isOtherField() {
        return otherField;
    }

    public void setTitleInfo(TitleInfoTO titleInfo) {
        checkReadOnly();
        checkIfNull(titleInfo);
        this.titleInfo = titleInfo;
    }

    public void setOtherField(boolean otherField) {
        checkReadOnly();
        this.otherField = otherField;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AnswerOptionTO clone = new AnswerOptionTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references, not deep copies, so a clone shares its TitleInfoTO object with the
     * original.
     */
    protected void copySelf(AnswerOptionTO to) {
        super.copySelf(to);
        to.titleInfo = titleInfo;
        to.otherField = otherField;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AnswerOptionTO other = (AnswerOptionTO) obj;
        titleInfo = (TitleInfoTO) Util.diff(titleInfo, other.titleInfo);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AnswerOptionTO other = (AnswerOptionTO) obj;
        titleInfo = (TitleInfoTO) Util.patch(titleInfo, other.titleInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AnswerOptionTO other = (AnswerOptionTO) obj;
        return java.util.Objects.equals(titleInfo, other.titleInfo)
            && otherField == other.otherField;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), titleInfo, otherField);
    }

    /**
     * Returns false without touching titleInfo when the superclass call returns false; otherwise
     * it also freezes the nested title, so the whole option becomes read-only together.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (titleInfo != null) {
            titleInfo.setReadOnly();
        }
        return true;
    }

    /**
     * Fields are read in the same order writeSelf writes them, after the superclass part;
     * reordering either side alone would misread every later value in the stream.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        titleInfo = (TitleInfoTO) in.readCustomSerializable();
        otherField = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(titleInfo);
        out.writeBoolean(otherField);
    }

}
