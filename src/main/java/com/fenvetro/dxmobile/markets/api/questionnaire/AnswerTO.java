/*
 * Carries a user's answer to one question as a diffable transfer object: a list of chosen option
 * keys plus a free-text string. It follows the same DiffableObject pattern as the other
 * questionnaire types. A frozen EMPTY instance is the default, and setters are guarded by
 * checkReadOnly. Clone, diff, patch, equals and serialization run the superclass step first.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The answer to a question: the keys of the chosen options (StringTO) and the free text given with them. */
public class AnswerTO extends DiffableObject {

    public static final AnswerTO EMPTY = new AnswerTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to the shared ListTO.EMPTY; setAnswerKeys rejects null through checkIfNull.
     */
    private ListTO answerKeys = ListTO.EMPTY;
    /**
     * Unlike answerKeys, setOther makes no null check, so null can be stored here; equals and
     * hashCode use java.util.Objects methods, which accept null.
     */
    private String other = "";

    public ListTO getAnswerKeys() {
        return answerKeys;
    }

    public String getOther() {
        return other;
    }

    public void setAnswerKeys(ListTO answerKeys) {
        checkReadOnly();
        checkIfNull(answerKeys);
        this.answerKeys = answerKeys;
    }

    public void setOther(String other) {
        checkReadOnly();
        this.other = other;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AnswerTO clone = new AnswerTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone shares the same ListTO instance as the original.
     */
    protected void copySelf(AnswerTO to) {
        super.copySelf(to);
        to.answerKeys = answerKeys;
        to.other = other;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AnswerTO that = (AnswerTO) obj;
        // Both fields go through Util.diff; patchImpl below applies Util.patch to the same two
        // fields in the same order.
        answerKeys = (ListTO) Util.diff(answerKeys, that.answerKeys);
        other = (String) Util.diff(other, that.other);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AnswerTO that = (AnswerTO) obj;
        answerKeys = (ListTO) Util.patch(answerKeys, that.answerKeys);
        other = (String) Util.patch(other, that.other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AnswerTO that = (AnswerTO) obj;
        return java.util.Objects.equals(answerKeys, that.answerKeys)
            && java.util.Objects.equals(other, that.other);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), answerKeys, other);
    }

    /**
     * Freezing cascades to the key list; the String needs no freezing because Java strings are
     * immutable.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (answerKeys != null) {
            answerKeys.setReadOnly();
        }
        return true;
    }

    /**
     * Read order mirrors writeSelf: superclass state, then the key list, then the text.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        answerKeys = (ListTO) in.readCustomSerializable();
        other = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(answerKeys);
        out.writeString(other);
    }

}
