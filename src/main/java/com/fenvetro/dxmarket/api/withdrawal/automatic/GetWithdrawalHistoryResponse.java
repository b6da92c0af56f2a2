/*
 * Holds the answer to a withdrawal history query: an error, the list of items and the request it
 * answers. The request slot also serves as the response's change request; changeRequest swaps it
 * out, and getChangeRequest and getRequest read it back. Cloning copies the three references, so a
 * clone shares its error, list and request objects with the source, and setReadOnly marks those
 * children along with the response. Diff, patch, equals, hashCode and both stream methods walk
 * error, items and request in that order after the base class.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The withdrawal requests (WithdrawalHistoryItemTO) asked for, newest first. */
public class GetWithdrawalHistoryResponse extends UpdateResponse {

    public static final GetWithdrawalHistoryResponse EMPTY = new GetWithdrawalHistoryResponse();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO items = ListTO.EMPTY;
    /**
     * Starts as the shared GetWithdrawalHistoryRequest.EMPTY, which that class's static block
     * marks read-only. There is no setter, so changeRequest is the way to put another request
     * here.
     */
    private GetWithdrawalHistoryRequest request = GetWithdrawalHistoryRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public ListTO getItems() {
        return items;
    }

    public GetWithdrawalHistoryRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        // Both checks run before the field is written, so if either one stops the call, the old
        // error stays in place.
        checkIfNull(error);
        this.error = error;
    }

    public void setItems(ListTO items) {
        checkReadOnly();
        checkIfNull(items);
        this.items = items;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns in place of the old request and returns that
        // same object, so getRequest and getChangeRequest see it afterwards.
        request = (GetWithdrawalHistoryRequest) request.change();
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
        GetWithdrawalHistoryResponse clone = new GetWithdrawalHistoryResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(GetWithdrawalHistoryResponse to) {
        super.copySelf(to);
        // These are reference copies, so the clone and this response share the same error, list
        // and request objects.
        to.error = error;
        to.items = items;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        GetWithdrawalHistoryResponse other = (GetWithdrawalHistoryResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        items = (ListTO) Util.diff(items, other.items);
        request = (GetWithdrawalHistoryRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        GetWithdrawalHistoryResponse other = (GetWithdrawalHistoryResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        items = (ListTO) Util.patch(items, other.items);
        request = (GetWithdrawalHistoryRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        GetWithdrawalHistoryResponse other = (GetWithdrawalHistoryResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(items, other.items)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, items, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the base call returns false, the children are left as they are; otherwise each
        // non-null child is marked read-only as well.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (items != null) {
            items.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Mirrors writeSelf: error, items, then request, each read as a custom serializable and
        // cast to its field type. A stream holding another type at one of these positions makes
        // the cast throw ClassCastException.
        error = (ErrorTO) in.readCustomSerializable();
        items = (ListTO) in.readCustomSerializable();
        request = (GetWithdrawalHistoryRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(items);
        out.writeCustomSerializable(request);
    }

}
