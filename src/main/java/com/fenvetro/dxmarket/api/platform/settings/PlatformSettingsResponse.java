/*
 * Carries the user's settings as a MapTO together with the PlatformSettingsRequest that asked for
 * them. changeRequest() writes request.change() back into the field before returning it. diff and
 * patch fold both fields through Util, and equality and hashing include both. setReadOnly freezes
 * the map and request only once the base has frozen this object. The stream form is the base
 * fields, then settings, then request, and readSelf reads them in that order.
 */
package com.fenvetro.dxmarket.api.platform.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** The user's platform settings by name (such as "userTimezone"). */
public class PlatformSettingsResponse extends UpdateResponse {

    public static final PlatformSettingsResponse EMPTY = new PlatformSettingsResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared MapTO.EMPTY, which setSettings replaces.
     */
    private MapTO settings = MapTO.EMPTY;
    private PlatformSettingsRequest request = PlatformSettingsRequest.EMPTY;

    public MapTO getSettings() {
        return settings;
    }

    public PlatformSettingsRequest getRequest() {
        return request;
    }

    public void setSettings(MapTO settings) {
        checkReadOnly();
        // Null is refused here, so this setter never leaves settings unset.
        checkIfNull(settings);
        this.settings = settings;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Assigning before returning makes the caller's edits land on the request this response
        // holds and later serializes.
        request = (PlatformSettingsRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PlatformSettingsResponse clone = new PlatformSettingsResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PlatformSettingsResponse to) {
        super.copySelf(to);
        // Reference copies only; the clone shares the map and the request with this response.
        to.settings = settings;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PlatformSettingsResponse other = (PlatformSettingsResponse) obj;
        // Each field becomes Util.diff of its own value against the other's, the request included.
        settings = (MapTO) Util.diff(settings, other.settings);
        request = (PlatformSettingsRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PlatformSettingsResponse other = (PlatformSettingsResponse) obj;
        // Same shape as diffImpl, applying Util.patch field by field.
        settings = (MapTO) Util.patch(settings, other.settings);
        request = (PlatformSettingsRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PlatformSettingsResponse other = (PlatformSettingsResponse) obj;
        return java.util.Objects.equals(settings, other.settings)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), settings, request);
    }

    @Override
    public boolean setReadOnly() {
        // A false from the base stops here without touching the children and is passed on.
        if (!super.setReadOnly()) {
            return false;
        }
        // These null guards cover fields filled by readSelf, which casts the stream's objects
        // without a null check.
        if (settings != null) {
            settings.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads must mirror writeSelf exactly: base fields, then the settings map, then the
        // request.
        settings = (MapTO) in.readCustomSerializable();
        request = (PlatformSettingsRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(settings);
        out.writeCustomSerializable(request);
    }

}
