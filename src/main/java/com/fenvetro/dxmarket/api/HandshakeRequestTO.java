/*
 * Holds the values a client sends when a session opens as six strings, each defaulting to "" and
 * guarded against null by its setter. As a ChangeRequest it is the part of HandshakeResponseTO
 * that changeRequest hands out. Cloning, diffing, patching, equality and stream I/O each run the
 * superclass step first and then visit the six fields in declaration order. prepareEnvEntry builds
 * one piece of the env string.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * What the client tells the server when a session starts. env holds "key=value;" entries.
 */
public class HandshakeRequestTO extends ChangeRequest {
    private static final long serialVersionUID = 1L;

    /**
     * Shared blank request, frozen by the static block; HandshakeResponseTO starts its request
     * field at this instance.
     */
    public static final HandshakeRequestTO EMPTY = new HandshakeRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Built by appending prepareEnvEntry results, for example "a=1;b=2;".
     */
    private String env = "";
    private String appVersion = "";
    private String appsFlyerUserId = "";
    private String appsFlyerUID = "";
    private String deviceId = "";
    private String marketsLanguage = "";

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        // Each setter checks read-only state first and then rejects null, so setters never store
        // null.
        checkReadOnly();
        checkIfNull(env);
        this.env = env;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        checkReadOnly();
        checkIfNull(appVersion);
        this.appVersion = appVersion;
    }

    public String getAppsFlyerUserId() {
        return appsFlyerUserId;
    }

    public void setAppsFlyerUserId(String appsFlyerUserId) {
        checkReadOnly();
        checkIfNull(appsFlyerUserId);
        this.appsFlyerUserId = appsFlyerUserId;
    }

    public String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public void setAppsFlyerUID(String appsFlyerUID) {
        checkReadOnly();
        checkIfNull(appsFlyerUID);
        this.appsFlyerUID = appsFlyerUID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        checkReadOnly();
        checkIfNull(deviceId);
        this.deviceId = deviceId;
    }

    public String getMarketsLanguage() {
        return marketsLanguage;
    }

    public void setMarketsLanguage(String marketsLanguage) {
        checkReadOnly();
        checkIfNull(marketsLanguage);
        this.marketsLanguage = marketsLanguage;
    }

    @Override
    public boolean isEmpty() {
        // Overrides ChangeRequest's isEmpty: true when equals matches EMPTY, meaning all six
        // strings are "" and the superclass part matches too.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        HandshakeRequestTO clone = new HandshakeRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(HandshakeRequestTO to) {
        // Superclass state is copied first; the fields are then copied by reference.
        super.copySelf(to);
        to.env = env;
        to.appVersion = appVersion;
        to.appsFlyerUserId = appsFlyerUserId;
        to.appsFlyerUID = appsFlyerUID;
        to.deviceId = deviceId;
        to.marketsLanguage = marketsLanguage;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Throws ClassCastException for an obj of another type; every field is replaced by
        // Util.diff of its value and the base's matching field.
        HandshakeRequestTO base = (HandshakeRequestTO) obj;
        env = (String) Util.diff(env, base.env);
        appVersion = (String) Util.diff(appVersion, base.appVersion);
        appsFlyerUserId = (String) Util.diff(appsFlyerUserId, base.appsFlyerUserId);
        appsFlyerUID = (String) Util.diff(appsFlyerUID, base.appsFlyerUID);
        deviceId = (String) Util.diff(deviceId, base.deviceId);
        marketsLanguage = (String) Util.diff(marketsLanguage, base.marketsLanguage);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        HandshakeRequestTO base = (HandshakeRequestTO) obj;
        // Same fields and order as diffImpl, applied through Util.patch.
        env = (String) Util.patch(env, base.env);
        appVersion = (String) Util.patch(appVersion, base.appVersion);
        appsFlyerUserId = (String) Util.patch(appsFlyerUserId, base.appsFlyerUserId);
        appsFlyerUID = (String) Util.patch(appsFlyerUID, base.appsFlyerUID);
        deviceId = (String) Util.patch(deviceId, base.deviceId);
        marketsLanguage = (String) Util.patch(marketsLanguage, base.marketsLanguage);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        // The cast throws ClassCastException whenever super.equals accepts an object that is not a
        // HandshakeRequestTO.
        HandshakeRequestTO o = (HandshakeRequestTO) obj;
        return Objects.equals(env, o.env)
            && Objects.equals(appVersion, o.appVersion)
            && Objects.equals(appsFlyerUserId, o.appsFlyerUserId)
            && Objects.equals(appsFlyerUID, o.appsFlyerUID)
            && Objects.equals(deviceId, o.deviceId)
            && Objects.equals(marketsLanguage, o.marketsLanguage);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields equals compares, so equal requests get equal hashes.
        return Objects.hash(env, appVersion, appsFlyerUserId, appsFlyerUID, deviceId, marketsLanguage);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must read in writeSelf's order; all six fields are plain strings, so a swapped pair
        // would not be caught by any cast and would put, say, the device id into appVersion.
        env = in.readString();
        appVersion = in.readString();
        appsFlyerUserId = in.readString();
        appsFlyerUID = in.readString();
        deviceId = in.readString();
        marketsLanguage = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(env);
        out.writeString(appVersion);
        out.writeString(appsFlyerUserId);
        out.writeString(appsFlyerUID);
        out.writeString(deviceId);
        out.writeString(marketsLanguage);
    }

    @Override
    public String toString() {
        return "HandshakeRequestTO{" + "env=" + env + ", " + "appVersion=" + appVersion + ", " + "appsFlyerUserId=" + appsFlyerUserId + ", " + "appsFlyerUID=" + appsFlyerUID + ", " + "deviceId=" + deviceId + ", " + "marketsLanguage=" + marketsLanguage + "}";
    }

    /**
     * One env entry, "key=value;".
     */
    public static String prepareEnvEntry(String key, String value) {
        // Joins key and value as given with no escaping, e.g. ("a", "1") gives "a=1;"; a null
        // argument turns into "null" through string concatenation.
        return key + "=" + value + ";";
    }
}
