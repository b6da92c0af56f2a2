/*
 * Holds one questionnaire text as a key plus fallback text and plugs it into the DiffableObject
 * framework. Setters call checkReadOnly first, which guards the shared EMPTY instance that the
 * static block marks read-only. cloneInternal and copySelf copy both strings, while diffImpl and
 * patchImpl run each field through Util.diff and Util.patch after the superclass step. readSelf
 * and writeSelf must keep the same field order, key then text, after the superclass data.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A text of the questionnaire: its localization key (which also identifies the question or option) and the text shown when the key has no localization. */
public class TitleInfoTO extends DiffableObject {

    /**
     * Shared default returned by getEmptyInstance; it is marked read-only in the static block
     * below.
     */
    public static final TitleInfoTO EMPTY = new TitleInfoTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Both strings start empty, so a new instance matches EMPTY on these two fields until a setter
     * runs.
     */
    private String key = "";
    private String text = "";

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setKey(String key) {
        checkReadOnly();
        this.key = key;
    }

    public void setText(String text) {
        checkReadOnly();
        this.text = text;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TitleInfoTO clone = new TitleInfoTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TitleInfoTO to) {
        super.copySelf(to);
        to.key = key;
        to.text = text;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        TitleInfoTO other = (TitleInfoTO) obj;
        key = (String) Util.diff(key, other.key);
        text = (String) Util.diff(text, other.text);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        TitleInfoTO other = (TitleInfoTO) obj;
        key = (String) Util.patch(key, other.key);
        text = (String) Util.patch(text, other.text);
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below relies on super.equals having returned false for objects that are not
        // TitleInfoTO.
        if (!super.equals(obj)) {
            return false;
        }
        TitleInfoTO other = (TitleInfoTO) obj;
        return java.util.Objects.equals(key, other.key)
            && java.util.Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), key, text);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the same order writeSelf writes; swapping the two calls on one side would
        // exchange key and text on the other.
        key = in.readString();
        text = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(key);
        out.writeString(text);
    }

}
