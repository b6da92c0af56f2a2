/*
 * Holds a device id and a push-app id as a diffable value, both strings starting empty. Setters
 * check read-only state and null before storing; clone, diff, patch, equality, hashing, stream I/O
 * and toString each handle deviceId, then pushAppId. Neither member needs its own read-only
 * marking, as both are strings.
 */
package com.fenvetro.dxmarket.api.authentication;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * The device and its push token, sent with a login so the server can notify the device.
 */
public class PushAppTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    /**
     * Default push app of AuthActionTO, shared and made read-only by the static block.
     */
    public static final PushAppTO EMPTY = new PushAppTO();

    static {
        EMPTY.setReadOnly();
    }

    private String deviceId = "";
    private String pushAppId = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        checkReadOnly();
        checkIfNull(deviceId);
        this.deviceId = deviceId;
    }

    public String getPushAppId() {
        return pushAppId;
    }

    public void setPushAppId(String pushAppId) {
        checkReadOnly();
        checkIfNull(pushAppId);
        this.pushAppId = pushAppId;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PushAppTO clone = new PushAppTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PushAppTO to) {
        super.copySelf(to);
        // String references are shared with the clone; strings cannot change, so in effect this is
        // a full copy.
        to.deviceId = deviceId;
        to.pushAppId = pushAppId;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PushAppTO base = (PushAppTO) obj;
        // Each id is replaced by Util.diff of it against the base's id, deviceId first.
        deviceId = (String) Util.diff(deviceId, base.deviceId);
        pushAppId = (String) Util.diff(pushAppId, base.pushAppId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PushAppTO base = (PushAppTO) obj;
        deviceId = (String) Util.patch(deviceId, base.deviceId);
        pushAppId = (String) Util.patch(pushAppId, base.pushAppId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        PushAppTO o = (PushAppTO) obj;
        // Runs only after super.equals returns true; both ids must match exactly, case included.
        return Objects.equals(deviceId, o.deviceId)
            && Objects.equals(pushAppId, o.pushAppId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, pushAppId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads deviceId, then pushAppId, after the base fields, in the order writeSelf writes
        // them.
        deviceId = in.readString();
        pushAppId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(deviceId);
        out.writeString(pushAppId);
    }

    @Override
    public String toString() {
        return "PushAppTO{" + "deviceId=" + deviceId + ", " + "pushAppId=" + pushAppId + "}";
    }
}
