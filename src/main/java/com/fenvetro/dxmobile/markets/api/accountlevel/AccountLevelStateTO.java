/*
 * Wraps a single account level so it can be compared, cloned, frozen and sent over the custom
 * stream like the other transfer objects. The level starts as UNDEFINED and is stored unchanged by
 * setCurrent, null included. It is the only field written after the superclass state.
 */
package com.fenvetro.dxmobile.markets.api.accountlevel;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * The account level a client is on now.
 */
public class AccountLevelStateTO extends DiffableObject {
    /**
     * Frozen at class load together with the UNDEFINED constant it holds.
     */
    public static final AccountLevelStateTO EMPTY = new AccountLevelStateTO();

    static {
        EMPTY.setReadOnly();
    }

    private AccountLevelEnum current = AccountLevelEnum.UNDEFINED;

    public AccountLevelEnum getCurrent() {
        return current;
    }

    public void setCurrent(AccountLevelEnum current) {
        checkReadOnly();
        this.current = current;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AccountLevelStateTO clone = new AccountLevelStateTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountLevelStateTO to) {
        super.copySelf(to);
        to.current = current;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // setCurrent accepts null, so the level is frozen only when one is present.
        if (current != null) {
            current.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AccountLevelStateTO other = (AccountLevelStateTO) obj;
        return Objects.equals(current, other.current);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), current);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The cast needs an AccountLevelEnum or null at this point in the stream, which is what
        // writeSelf writes there.
        current = (AccountLevelEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(current);
    }
}
