/*
 * A change request whose only field is a MapTO of setting values to apply;
 * UpdatePlatformSettingsResponse keeps one as the request behind its result. The map is refused as
 * null on set, passed through Util in diff and patch, included in equality, hashing, cloning and
 * the stream form, and frozen by setReadOnly after the base. isEmpty compares the whole object
 * with the read-only EMPTY.
 */
package com.fenvetro.dxmarket.api.platform.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** Changes the named platform settings. */
public class UpdatePlatformSettingsRequest extends ChangeRequest {

    /**
     * Frozen in the static block and used as both getEmptyInstance() and each response's starting
     * request.
     */
    public static final UpdatePlatformSettingsRequest EMPTY = new UpdatePlatformSettingsRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to the shared MapTO.EMPTY, so a new request matches EMPTY on this field.
     */
    private MapTO settings = MapTO.EMPTY;

    public MapTO getSettings() {
        return settings;
    }

    public void setSettings(MapTO settings) {
        checkReadOnly();
        // checkReadOnly guards frozen instances such as EMPTY, and checkIfNull keeps the map set.
        checkIfNull(settings);
        this.settings = settings;
    }

    @Override
    public boolean isEmpty() {
        // True only when the map and the base state both compare equal to EMPTY's.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UpdatePlatformSettingsRequest clone = new UpdatePlatformSettingsRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UpdatePlatformSettingsRequest to) {
        super.copySelf(to);
        // The clone shares the same map object.
        to.settings = settings;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        UpdatePlatformSettingsRequest other = (UpdatePlatformSettingsRequest) obj;
        // The map is replaced by Util.diff of this map against the other's, with the cast
        // restoring the MapTO type.
        settings = (MapTO) Util.diff(settings, other.settings);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        UpdatePlatformSettingsRequest other = (UpdatePlatformSettingsRequest) obj;
        settings = (MapTO) Util.patch(settings, other.settings);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        UpdatePlatformSettingsRequest other = (UpdatePlatformSettingsRequest) obj;
        return java.util.Objects.equals(settings, other.settings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), settings);
    }

    @Override
    public boolean setReadOnly() {
        // Children are frozen only when the base actually switched this object to read-only.
        if (!super.setReadOnly()) {
            return false;
        }
        if (settings != null) {
            settings.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The base fields come first, then the map, in the order writeSelf wrote them.
        settings = (MapTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(settings);
    }

}
