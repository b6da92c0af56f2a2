package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Request side of the user info: raising stateMachineUpdate asks the server to recompute the
 * client's state machine now.
 */
public class UserInfoRequestTO extends ChangeRequest {
    public static final UserInfoRequestTO EMPTY = new UserInfoRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private int stateMachineUpdate = 0;

    public int getStateMachineUpdate() {
        return stateMachineUpdate;
    }

    public void setStateMachineUpdate(int stateMachineUpdate) {
        checkReadOnly();
        this.stateMachineUpdate = stateMachineUpdate;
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
        UserInfoRequestTO clone = new UserInfoRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UserInfoRequestTO to) {
        super.copySelf(to);
        to.stateMachineUpdate = stateMachineUpdate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        UserInfoRequestTO other = (UserInfoRequestTO) obj;
        return stateMachineUpdate == other.stateMachineUpdate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stateMachineUpdate);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        stateMachineUpdate = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(stateMachineUpdate);
    }
}
