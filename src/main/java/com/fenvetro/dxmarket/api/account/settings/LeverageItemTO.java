/*
 * Describes one leverage choice as a flat value object with a long, a string and three flags. The
 * stream methods handle the fields in the fixed order ratio, value, active, enabled, showWarning.
 * equals and hashCode cover all five fields. Defaults are zero, an empty string and false, which
 * is what the frozen EMPTY instance holds.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A leverage: its ratio (30 for 1:30) and label, whether it is the current one, may be chosen, and needs a risk warning. */
public class LeverageItemTO extends DiffableObject {

    /**
     * Frozen shared instance returned by getEmptyInstance.
     */
    public static final LeverageItemTO EMPTY = new LeverageItemTO();

    static {
        EMPTY.setReadOnly();
    }

    private long ratio = 0;
    private String value = "";
    private boolean active = false;
    private boolean enabled = false;
    private boolean showWarning = false;

    public long getRatio() {
        return ratio;
    }

    public String getValue() {
        return value;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowWarning() {
        return showWarning;
    }

    public void setRatio(long ratio) {
        // Every setter runs checkReadOnly before assigning, so EMPTY and other frozen items keep
        // their values.
        checkReadOnly();
        this.ratio = ratio;
    }

    public void setValue(String value) {
        checkReadOnly();
        this.value = value;
    }

    public void setActive(boolean active) {
        checkReadOnly();
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        checkReadOnly();
        this.enabled = enabled;
    }

    public void setShowWarning(boolean showWarning) {
        checkReadOnly();
        this.showWarning = showWarning;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        LeverageItemTO clone = new LeverageItemTO();
        copySelf(clone);
        return clone;
    }

    /**
     * All fields are primitives or an immutable string, so the clone is fully independent of this
     * item.
     */
    protected void copySelf(LeverageItemTO to) {
        super.copySelf(to);
        to.ratio = ratio;
        to.value = value;
        to.active = active;
        to.enabled = enabled;
        to.showWarning = showWarning;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // obj must be a LeverageItemTO; fields listed here become Util.diff of this and the other
        // value, and patchImpl below must list the same ones.
        super.diffImpl(obj);
        LeverageItemTO other = (LeverageItemTO) obj;
        ratio = Util.diff(ratio, other.ratio);
        value = (String) Util.diff(value, other.value);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        LeverageItemTO other = (LeverageItemTO) obj;
        ratio = Util.patch(ratio, other.ratio);
        value = (String) Util.patch(value, other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LeverageItemTO other = (LeverageItemTO) obj;
        // Primitives compare with ==, the string with Objects.equals; hashCode below boxes the
        // same five values.
        return ratio == other.ratio
            && java.util.Objects.equals(value, other.value)
            && active == other.active
            && enabled == other.enabled
            && showWarning == other.showWarning;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), ratio, value, active, enabled, showWarning);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        ratio = in.readLong();
        value = in.readString();
        active = in.readBoolean();
        enabled = in.readBoolean();
        showWarning = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(ratio);
        out.writeString(value);
        out.writeBoolean(active);
        out.writeBoolean(enabled);
        out.writeBoolean(showWarning);
    }

}
