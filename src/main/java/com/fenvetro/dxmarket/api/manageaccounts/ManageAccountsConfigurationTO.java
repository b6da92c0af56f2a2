/*
 * Wraps a single list, regulationConfigs, which per its class comment says what new accounts the
 * user may open. It gives that list the same copy, diff, patch, equality, freeze and stream
 * handling as the other transfer objects here. Both CreateTradingAccountResponse and
 * ManageAccountsResponse hold one of these in their configuration field, and default to this
 * class's EMPTY.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** What new accounts the user may open (RegulationConfigTO per kind). */
public class ManageAccountsConfigurationTO extends DiffableObject {

    /**
     * Shared empty instance, frozen in the static block and returned by getEmptyInstance.
     */
    public static final ManageAccountsConfigurationTO EMPTY = new ManageAccountsConfigurationTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared ListTO.EMPTY; the setter calls checkReadOnly and then checkIfNull
     * before replacing it.
     */
    private ListTO regulationConfigs = ListTO.EMPTY;

    public ListTO getRegulationConfigs() {
        return regulationConfigs;
    }

    public void setRegulationConfigs(ListTO regulationConfigs) {
        checkReadOnly();
        checkIfNull(regulationConfigs);
        this.regulationConfigs = regulationConfigs;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ManageAccountsConfigurationTO clone = new ManageAccountsConfigurationTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ManageAccountsConfigurationTO to) {
        super.copySelf(to);
        // The clone gets the same list reference, not a copy of the list.
        to.regulationConfigs = regulationConfigs;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ManageAccountsConfigurationTO other = (ManageAccountsConfigurationTO) obj;
        // The field is replaced by what Util.diff returns for the two lists.
        regulationConfigs = (ListTO) Util.diff(regulationConfigs, other.regulationConfigs);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ManageAccountsConfigurationTO other = (ManageAccountsConfigurationTO) obj;
        // The field is replaced by what Util.patch returns for the current list and the other
        // object's list.
        regulationConfigs = (ListTO) Util.patch(regulationConfigs, other.regulationConfigs);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ManageAccountsConfigurationTO other = (ManageAccountsConfigurationTO) obj;
        return java.util.Objects.equals(regulationConfigs, other.regulationConfigs);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), regulationConfigs);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // When the superclass freeze succeeds, it is passed on to the list itself, provided the
        // list is not null.
        if (regulationConfigs != null) {
            regulationConfigs.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Mirrors writeSelf: one custom-serialized value, cast back to ListTO.
        regulationConfigs = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(regulationConfigs);
    }

}
