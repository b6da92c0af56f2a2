/*
 * Holds one long leverage ratio in a request object that can be cloned, diffed, patched and
 * streamed. isEmpty compares it with the frozen EMPTY instance, whose ratio is 0.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the leverages; a nonzero ratio also changes the account's leverage to it. */
public class LeverageRequestTO extends ChangeRequest {

    public static final LeverageRequestTO EMPTY = new LeverageRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Zero is the default and the value EMPTY holds, so an unset request is an empty one.
     */
    private long leverage = 0;

    public long getLeverage() {
        return leverage;
    }

    public void setLeverage(long leverage) {
        checkReadOnly();
        this.leverage = leverage;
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
        LeverageRequestTO clone = new LeverageRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(LeverageRequestTO to) {
        super.copySelf(to);
        to.leverage = leverage;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        LeverageRequestTO other = (LeverageRequestTO) obj;
        // Util.diff and Util.patch work on the long directly, with no cast.
        leverage = Util.diff(leverage, other.leverage);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        LeverageRequestTO other = (LeverageRequestTO) obj;
        leverage = Util.patch(leverage, other.leverage);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LeverageRequestTO other = (LeverageRequestTO) obj;
        return leverage == other.leverage;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), leverage);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        leverage = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(leverage);
    }

}
