/*
 * Holds one notification as a kind from NotificationEventEnum plus a MapTO of parameters, inside
 * the diffable object framework. Clone, diff, patch, equality, freezing and stream serialization
 * all handle the two fields in the same order, after the base class. A shared read-only EMPTY
 * instance serves as the empty instance, and the setters refuse changes on a read-only object as
 * well as null values.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** A notification about the account (position opened or closed, margin call, bonus offers) with its parameters. */
public class NotificationEventTO extends DiffableObject {

    public static final NotificationEventTO EMPTY = new NotificationEventTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are UNDEFINED and the shared empty map; the setters never store null.
     */
    private NotificationEventEnum action = NotificationEventEnum.UNDEFINED;
    private MapTO params = MapTO.EMPTY;

    public NotificationEventEnum getAction() {
        return action;
    }

    public MapTO getParams() {
        return params;
    }

    public void setAction(NotificationEventEnum action) {
        checkReadOnly();
        checkIfNull(action);
        this.action = action;
    }

    public void setParams(MapTO params) {
        checkReadOnly();
        checkIfNull(params);
        this.params = params;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        NotificationEventTO clone = new NotificationEventTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(NotificationEventTO to) {
        // References are copied, so the clone shares the params map with this object.
        super.copySelf(to);
        to.action = action;
        to.params = params;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        NotificationEventTO other = (NotificationEventTO) obj;
        // After the base class step, each field becomes Util.diff of its own value and the other
        // object's value.
        action = (NotificationEventEnum) Util.diff(action, other.action);
        params = (MapTO) Util.diff(params, other.params);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        NotificationEventTO other = (NotificationEventTO) obj;
        action = (NotificationEventEnum) Util.patch(action, other.action);
        params = (MapTO) Util.patch(params, other.params);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        NotificationEventTO other = (NotificationEventTO) obj;
        return java.util.Objects.equals(action, other.action)
            && java.util.Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), action, params);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (action != null) {
            // The action is a shared enum constant, so this call freezes that constant itself.
            action.setReadOnly();
        }
        if (params != null) {
            params.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the order writeSelf writes: base state, action, then params. Both values are
        // cast after reading, so a stream holding another type there fails with a
        // ClassCastException.
        action = (NotificationEventEnum) in.readCustomSerializable();
        params = (MapTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(action);
        out.writeCustomSerializable(params);
    }

}
