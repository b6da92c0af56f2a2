/*
 * Carries the account's leverage choices, a modifiable flag and the request that produced them, as
 * a diffable, freezable and streamable response. The list and the error start at EMPTY instances
 * and their setters reject null. There is no setRequest, so the private request field changes only
 * through changeRequest, copySelf, diffImpl, patchImpl and readSelf. The stream methods use the
 * order error, list, flag, request after the superclass state.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The leverages (LeverageItemTO) of the account and whether the user may change it. */
public class LeverageResponseTO extends UpdateResponse {

    /**
     * Frozen shared instance returned by getEmptyInstance.
     */
    public static final LeverageResponseTO EMPTY = new LeverageResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults keep a new response at no error, an empty list, not modifiable, and the empty
     * request.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO leverageList = ListTO.EMPTY;
    private boolean leverageModifiable = false;
    private LeverageRequestTO request = LeverageRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    /**
     * The raw field is returned under the typed signature with an unchecked conversion, so element
     * types are not checked here; setLeverageList must be given LeverageItemTO elements for
     * callers reading them as such.
     */
    public ListTO<LeverageItemTO> getLeverageList() {
        return leverageList;
    }

    public boolean isLeverageModifiable() {
        return leverageModifiable;
    }

    public LeverageRequestTO getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setLeverageList(ListTO leverageList) {
        checkReadOnly();
        checkIfNull(leverageList);
        this.leverageList = leverageList;
    }

    public void setLeverageModifiable(boolean leverageModifiable) {
        checkReadOnly();
        this.leverageModifiable = leverageModifiable;
    }

    @Override
    public ChangeRequest changeRequest() {
        request = (LeverageRequestTO) request.change();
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
        LeverageResponseTO clone = new LeverageResponseTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references; the clone shares the error, list and request objects with this response.
     */
    protected void copySelf(LeverageResponseTO to) {
        super.copySelf(to);
        to.error = error;
        to.leverageList = leverageList;
        to.leverageModifiable = leverageModifiable;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        LeverageResponseTO other = (LeverageResponseTO) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        leverageList = (ListTO) Util.diff(leverageList, other.leverageList);
        request = (LeverageRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        LeverageResponseTO other = (LeverageResponseTO) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        leverageList = (ListTO) Util.patch(leverageList, other.leverageList);
        request = (LeverageRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LeverageResponseTO other = (LeverageResponseTO) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(leverageList, other.leverageList)
            && leverageModifiable == other.leverageModifiable
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, leverageList, leverageModifiable, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (leverageList != null) {
            leverageList.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        leverageList = (ListTO) in.readCustomSerializable();
        leverageModifiable = in.readBoolean();
        request = (LeverageRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(leverageList);
        out.writeBoolean(leverageModifiable);
        out.writeCustomSerializable(request);
    }

}
