/*
 * Carries the reply to a withdrawal info request: an ErrorTO, a ListTO of accounts and the request
 * it answers. Each field starts at a shared EMPTY instance, and setters refuse null through
 * checkIfNull, while readSelf fills the fields straight from the stream. changeRequest swaps the
 * stored request for the result of change(), and getChangeRequest hands back whatever is stored.
 * Cloning, diffing, patching, equality, hashing, freezing and encoding all walk the same three
 * fields, error, tradingAccounts and request, in that order.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The accounts (TradingAccountTO) the user can withdraw from. */
public class GetWithdrawalInfoResponse extends UpdateResponse {

    public static final GetWithdrawalInfoResponse EMPTY = new GetWithdrawalInfoResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are the shared EMPTY objects, so a new response matches EMPTY on these fields until
     * a setter or readSelf replaces them.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO tradingAccounts = ListTO.EMPTY;
    /**
     * No setter exists for request; it changes only through changeRequest, copySelf, diffImpl,
     * patchImpl or readSelf.
     */
    private GetWithdrawalInfoRequest request = GetWithdrawalInfoRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public ListTO getTradingAccounts() {
        return tradingAccounts;
    }

    public GetWithdrawalInfoRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setTradingAccounts(ListTO tradingAccounts) {
        checkReadOnly();
        checkIfNull(tradingAccounts);
        this.tradingAccounts = tradingAccounts;
    }

    /**
     * The stored request starts as GetWithdrawalInfoRequest.EMPTY, made read-only in its static
     * block; this method stores whatever request.change() returns and returns that same object, so
     * later calls see the stored result.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (GetWithdrawalInfoRequest) request.change();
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
        GetWithdrawalInfoResponse clone = new GetWithdrawalInfoResponse();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references only: the clone shares the same ErrorTO, ListTO and request objects with
     * this response.
     */
    protected void copySelf(GetWithdrawalInfoResponse to) {
        super.copySelf(to);
        to.error = error;
        to.tradingAccounts = tradingAccounts;
        to.request = request;
    }

    /**
     * Overwrites this instance's own fields with the Util.diff results after the base class has
     * handled its part; patchImpl mirrors it with Util.patch on the same fields in the same order.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        GetWithdrawalInfoResponse other = (GetWithdrawalInfoResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        tradingAccounts = (ListTO) Util.diff(tradingAccounts, other.tradingAccounts);
        request = (GetWithdrawalInfoRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        GetWithdrawalInfoResponse other = (GetWithdrawalInfoResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        tradingAccounts = (ListTO) Util.patch(tradingAccounts, other.tradingAccounts);
        request = (GetWithdrawalInfoRequest) Util.patch(request, other.request);
    }

    /**
     * The cast below is reached only after super.equals accepts obj; hashCode hashes the same
     * three fields, keeping equal responses at equal hash codes.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        GetWithdrawalInfoResponse other = (GetWithdrawalInfoResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(tradingAccounts, other.tradingAccounts)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, tradingAccounts, request);
    }

    /**
     * If the base call returns false, the nested objects are left as they are; otherwise each
     * non-null field is frozen too. The null checks cover values taken from readSelf, which
     * bypasses checkIfNull.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (tradingAccounts != null) {
            tradingAccounts.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    /**
     * Must read in exactly the order writeSelf writes, the base state first, then error,
     * tradingAccounts and request; reordering either side alone breaks decoding by the other.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        tradingAccounts = (ListTO) in.readCustomSerializable();
        request = (GetWithdrawalInfoRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(tradingAccounts);
        out.writeCustomSerializable(request);
    }

}
