/*
 * Returns the client's bonus list together with an ErrorTO and the BonusesProgressRequest it
 * answers. getChangeRequest returns the request as it stands. changeRequest swaps the request for
 * the result of request.change() and returns it. setBonuses turns null into ListTO.EMPTY, setError
 * stores null as given, and setRequest passes through checkIfNull. The stream holds the base
 * fields, then bonuses, error and request in that order.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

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
 * The client's bonuses being earned or ended (PendingBonusTO items), or the error.
 */
public class BonusesProgressResponse extends UpdateResponse {
    public static final BonusesProgressResponse EMPTY = new BonusesProgressResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to ListTO.EMPTY, so a response without results still returns a list rather than
     * null.
     */
    private ListTO bonuses = ListTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    private BonusesProgressRequest request = BonusesProgressRequest.EMPTY;

    public ListTO getBonuses() {
        return bonuses;
    }

    public void setBonuses(ListTO bonuses) {
        checkReadOnly();
        // Null becomes ListTO.EMPTY.
        this.bonuses = bonuses == null ? ListTO.EMPTY : bonuses;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        // No null check, unlike setBonuses and setRequest.
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Reassigns the field so later reads return the object from change() rather than the old
        // request.
        request = (BonusesProgressRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public BonusesProgressRequest getRequest() {
        return request;
    }

    public void setRequest(BonusesProgressRequest request) {
        checkReadOnly();
        // The request goes through checkIfNull before it is assigned.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusesProgressResponse clone = new BonusesProgressResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusesProgressResponse to) {
        super.copySelf(to);
        to.bonuses = bonuses;
        to.error = error;
        // Shares the list, error and request with the clone.
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Each child is frozen separately, after the base call has returned true.
        if (bonuses != null) {
            bonuses.setReadOnly();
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
        BonusesProgressResponse other = (BonusesProgressResponse) obj;
        return Objects.equals(bonuses, other.bonuses)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), bonuses, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must match the order in writeSelf: bonuses, error, request.
        bonuses = (ListTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (BonusesProgressRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(bonuses);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
