/*
 * Holds one state-machine action and a list of intermediate actions, and runs them through the
 * DiffableObject lifecycle. Setters call checkReadOnly, a shared EMPTY instance is frozen, cloning
 * is shallow and freezing cascades to both fields. Equality compares the fields, and serialization
 * goes through the stream. writeSelf and readSelf must keep the same field order, with the
 * superclass state first, so that a written instance reads back field for field.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * One step the server's client state machine offers: the action, and the actions that must be
 * done before it (e.g. a full registration before a trade).
 */
public class StateMachineActionTO extends DiffableObject {
    /**
     * Shared default that getEmptyInstance returns, frozen by the static block below; new
     * instances start from the same values, UNDEFINED and ListTO.EMPTY.
     */
    public static final StateMachineActionTO EMPTY = new StateMachineActionTO();

    static {
        EMPTY.setReadOnly();
    }

    private StateMachineActionEnum action = StateMachineActionEnum.UNDEFINED;
    private ListTO intermediateActions = ListTO.EMPTY;

    public StateMachineActionEnum getAction() {
        return action;
    }

    public void setAction(StateMachineActionEnum action) {
        checkReadOnly();
        this.action = action;
    }

    public ListTO getIntermediateActions() {
        return intermediateActions;
    }

    public void setIntermediateActions(ListTO intermediateActions) {
        checkReadOnly();
        // A null list is stored as ListTO.EMPTY, so after this call the getter returns
        // ListTO.EMPTY rather than null; setAction has no such substitution and keeps a null as
        // given.
        this.intermediateActions = intermediateActions == null ? ListTO.EMPTY : intermediateActions;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        StateMachineActionTO clone = new StateMachineActionTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone receives the same action and list references, so source and clone
     * share one list object.
     */
    protected void copySelf(StateMachineActionTO to) {
        super.copySelf(to);
        to.action = action;
        to.intermediateActions = intermediateActions;
    }

    @Override
    public boolean setReadOnly() {
        // Children are frozen only when super.setReadOnly returns true; otherwise that false is
        // passed back and neither field is touched.
        if (!super.setReadOnly()) {
            return false;
        }
        if (action != null) {
            action.setReadOnly();
        }
        if (intermediateActions != null) {
            intermediateActions.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        StateMachineActionTO other = (StateMachineActionTO) obj;
        return Objects.equals(action, other.action)
                && Objects.equals(intermediateActions, other.intermediateActions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), action, intermediateActions);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Fields are read in the exact order writeSelf writes them and assigned directly, which
        // skips checkReadOnly and the setter's null-to-EMPTY substitution.
        action = (StateMachineActionEnum) in.readCustomSerializable();
        intermediateActions = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(action);
        out.writeCustomSerializable(intermediateActions);
    }
}
