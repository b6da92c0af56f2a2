/*
 * A change request holding a ListTO of setting names, which PlatformSettingsResponse keeps as the
 * request it answers. The name list takes part in equality, hashing, cloning and serialization.
 * isEmpty compares the whole object with the read-only EMPTY, whose list is ListTO.EMPTY.
 */
package com.fenvetro.dxmarket.api.platform.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the user's platform settings (those named, or all when no names are given). */
public class PlatformSettingsRequest extends ChangeRequest {

    /**
     * Frozen in the static block; it serves both as getEmptyInstance() and as the starting request
     * of every PlatformSettingsResponse.
     */
    public static final PlatformSettingsRequest EMPTY = new PlatformSettingsRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to the shared ListTO.EMPTY, so a new request matches EMPTY on this field until a
     * list is set.
     */
    private ListTO settingNames = ListTO.EMPTY;

    public ListTO getSettingNames() {
        return settingNames;
    }

    public void setSettingNames(ListTO settingNames) {
        // checkReadOnly is the base guard for frozen instances such as EMPTY, so the shared
        // default cannot be given names through this setter.
        checkReadOnly();
        this.settingNames = settingNames;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is equality with EMPTY, so it depends on settingNames comparing equal to
        // ListTO.EMPTY as well as on the base state.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PlatformSettingsRequest clone = new PlatformSettingsRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PlatformSettingsRequest to) {
        super.copySelf(to);
        // Shares the list reference with the clone rather than copying the list.
        to.settingNames = settingNames;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PlatformSettingsRequest other = (PlatformSettingsRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PlatformSettingsRequest other = (PlatformSettingsRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PlatformSettingsRequest other = (PlatformSettingsRequest) obj;
        // Compared with Objects.equals, which also copes with a null list, since the setter does
        // not reject one.
        return java.util.Objects.equals(settingNames, other.settingNames);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), settingNames);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must stay in step with writeSelf: the base fields, then the single name list.
        settingNames = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(settingNames);
    }

}
