/*
 * Holds the two password strings of a change request as a DiffableObject. Clone, diff, patch,
 * equals and the stream methods all handle the pair in the order currentPassword then newPassword.
 * isEmpty compares against the frozen EMPTY instance that getEmptyInstance also returns.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to change the password of the signed-in user from the current one to the new one. */
public class ChangePasswordRequestTO extends ChangeRequest {

    /**
     * Frozen template for isEmpty and getEmptyInstance; a fresh instance starts with the same
     * field values.
     */
    public static final ChangePasswordRequestTO EMPTY = new ChangePasswordRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private String currentPassword = "";
    private String newPassword = "";

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * checkReadOnly comes first so a frozen request, EMPTY included, is checked before its field
     * changes.
     */
    public void setCurrentPassword(String currentPassword) {
        checkReadOnly();
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        checkReadOnly();
        this.newPassword = newPassword;
    }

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
        ChangePasswordRequestTO clone = new ChangePasswordRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Strings are immutable, so sharing the references with the clone is as good as copying them.
     */
    protected void copySelf(ChangePasswordRequestTO to) {
        super.copySelf(to);
        to.currentPassword = currentPassword;
        to.newPassword = newPassword;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ChangePasswordRequestTO other = (ChangePasswordRequestTO) obj;
        // Each password becomes Util.diff of this and the other value; patchImpl below applies the
        // same two fields with Util.patch.
        currentPassword = (String) Util.diff(currentPassword, other.currentPassword);
        newPassword = (String) Util.diff(newPassword, other.newPassword);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ChangePasswordRequestTO other = (ChangePasswordRequestTO) obj;
        currentPassword = (String) Util.patch(currentPassword, other.currentPassword);
        newPassword = (String) Util.patch(newPassword, other.newPassword);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Reached only after super.equals passes, which the cast relies on to rule out other
        // types.
        ChangePasswordRequestTO other = (ChangePasswordRequestTO) obj;
        return java.util.Objects.equals(currentPassword, other.currentPassword)
            && java.util.Objects.equals(newPassword, other.newPassword);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), currentPassword, newPassword);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        currentPassword = in.readString();
        newPassword = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(currentPassword);
        out.writeString(newPassword);
    }

}
