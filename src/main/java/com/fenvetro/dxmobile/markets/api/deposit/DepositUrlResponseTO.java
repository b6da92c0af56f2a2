/*
 * Carries the reply to a deposit URL request: the URL string, a list of deposit bonuses, an error,
 * and the request it answers. Setters call checkReadOnly and replace a null URL or list with the
 * empty defaults, and setReadOnly freezes the list, error and request together with this object.
 * changeRequest swaps in request.change(). readSelf and writeSelf serialize the four fields in a
 * fixed order after the base class's part.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The cashier page to open and the first-deposit bonuses on offer (FirstDepositBonusTO), or the error.
 */
public class DepositUrlResponseTO extends UpdateResponse {
    public static final DepositUrlResponseTO EMPTY = new DepositUrlResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * depositUrl and depositBonusesList start as empty defaults rather than null, and their
     * setters keep them that way.
     */
    private String depositUrl = "";
    private ListTO depositBonusesList = ListTO.EMPTY;
    /**
     * setError stores null as given, so error may be null; setReadOnly and equals allow for that.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private DepositUrlRequestTO request = DepositUrlRequestTO.EMPTY;

    public String getDepositUrl() {
        return depositUrl;
    }

    public void setDepositUrl(String depositUrl) {
        checkReadOnly();
        this.depositUrl = depositUrl == null ? "" : depositUrl;
    }

    public ListTO getDepositBonusesList() {
        return depositBonusesList;
    }

    public void setDepositBonusesList(ListTO depositBonusesList) {
        checkReadOnly();
        this.depositBonusesList = depositBonusesList == null ? ListTO.EMPTY : depositBonusesList;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    /**
     * Replaces request with the object request.change() returns and returns it, so getRequest and
     * getChangeRequest give that same instance from then on.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (DepositUrlRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public DepositUrlRequestTO getRequest() {
        return request;
    }

    /**
     * checkIfNull runs after checkReadOnly; null is not turned into EMPTY here.
     */
    public void setRequest(DepositUrlRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        DepositUrlResponseTO clone = new DepositUrlResponseTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone holds the same list, error and request objects. Freezing one object
     * through setReadOnly therefore also freezes the nested objects the other one points to.
     */
    protected void copySelf(DepositUrlResponseTO to) {
        super.copySelf(to);
        to.depositUrl = depositUrl;
        to.depositBonusesList = depositBonusesList;
        to.error = error;
        to.request = request;
    }

    /**
     * Returns false without touching the nested objects when super.setReadOnly() does; otherwise
     * it freezes each non-null nested field and returns true.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (depositBonusesList != null) {
            depositBonusesList.setReadOnly();
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast happens only after super.equals(obj) has returned true; all four fields compare
        // through Objects.equals.
        DepositUrlResponseTO other = (DepositUrlResponseTO) obj;
        return Objects.equals(depositUrl, other.depositUrl)
                && Objects.equals(depositBonusesList, other.depositBonusesList)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), depositUrl, depositBonusesList, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // The order must match writeSelf exactly: depositUrl as a string, then the list, error and
        // request as custom serializables.
        super.readSelf(in);
        depositUrl = in.readString();
        depositBonusesList = (ListTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (DepositUrlRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(depositUrl);
        out.writeCustomSerializable(depositBonusesList);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
