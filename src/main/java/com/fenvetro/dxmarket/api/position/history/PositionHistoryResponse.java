/*
 * Carries one page of position history back to the caller, together with the request it answers,
 * through the copy, diff, patch, freeze and stream steps that UpdateResponse defines. Each
 * override walks the same four fields in the same order: result, totalSize, totalProfitLoss,
 * request. A field added to the class needs matching lines in copySelf, diffImpl, patchImpl,
 * equals, hashCode, readSelf and writeSelf, and in setReadOnly when it holds a mutable object.
 * There is no setter for the request, so it changes only through changeRequest, diff, patch or
 * readSelf.
 */
package com.fenvetro.dxmarket.api.position.history;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Closed positions matching the request: the ones sent, how many match in all and their total profit or loss. */
public class PositionHistoryResponse extends UpdateResponse {

    /**
     * Shared default instance, frozen in the static block below and handed out by
     * getEmptyInstance; every setter runs checkReadOnly before assigning, so that frozen state is
     * consulted on each change.
     */
    public static final PositionHistoryResponse EMPTY = new PositionHistoryResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts at the shared frozen ListTO.EMPTY; setResult replaces the reference rather than
     * filling that list.
     */
    private ListTO result = ListTO.EMPTY;
    private int totalSize = 0;
    /**
     * Starts as LongDecimal.NaN rather than a literal 0 until setTotalProfitLoss runs, and equals
     * compares it with ==.
     */
    private long totalProfitLoss = LongDecimal.NaN;
    private PositionHistoryRequest request = PositionHistoryRequest.EMPTY;

    public ListTO getResult() {
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public long getTotalProfitLoss() {
        return totalProfitLoss;
    }

    public PositionHistoryRequest getRequest() {
        return request;
    }

    public void setResult(ListTO result) {
        checkReadOnly();
        checkIfNull(result);
        this.result = result;
    }

    /**
     * No range check: any int, negative ones included, is stored as given.
     */
    public void setTotalSize(int totalSize) {
        checkReadOnly();
        this.totalSize = totalSize;
    }

    public void setTotalProfitLoss(long totalProfitLoss) {
        checkReadOnly();
        this.totalProfitLoss = totalProfitLoss;
    }

    @Override
    public ChangeRequest changeRequest() {
        request = (PositionHistoryRequest) request.change();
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
        // Shallow copy: copySelf gives the clone the same ListTO and request references, so they
        // are shared with this response, not duplicated.
        PositionHistoryResponse clone = new PositionHistoryResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionHistoryResponse to) {
        super.copySelf(to);
        to.result = result;
        to.totalSize = totalSize;
        to.totalProfitLoss = totalProfitLoss;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // Superclass fields go first, then each field becomes Util.diff of its own value and the
        // other's; patchImpl below applies Util.patch to the same fields in the same order.
        super.diffImpl(obj);
        PositionHistoryResponse other = (PositionHistoryResponse) obj;
        result = (ListTO) Util.diff(result, other.result);
        totalSize = Util.diff(totalSize, other.totalSize);
        totalProfitLoss = Util.diff(totalProfitLoss, other.totalProfitLoss);
        request = (PositionHistoryRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionHistoryResponse other = (PositionHistoryResponse) obj;
        result = (ListTO) Util.patch(result, other.result);
        totalSize = Util.patch(totalSize, other.totalSize);
        totalProfitLoss = Util.patch(totalProfitLoss, other.totalProfitLoss);
        request = (PositionHistoryRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below is reached only after super.equals has returned true.
        if (!super.equals(obj)) {
            return false;
        }
        PositionHistoryResponse other = (PositionHistoryResponse) obj;
        return java.util.Objects.equals(result, other.result)
            && totalSize == other.totalSize
            && totalProfitLoss == other.totalProfitLoss
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal responses give equal hashes.
        return java.util.Objects.hash(super.hashCode(), result, totalSize, totalProfitLoss, request);
    }

    @Override
    public boolean setReadOnly() {
        // When the superclass call returns false, nested objects are left untouched and false is
        // passed on; otherwise result and request are frozen too, skipping any that are null.
        if (!super.setReadOnly()) {
            return false;
        }
        if (result != null) {
            result.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Must read field for field in writeSelf's order: superclass data, the list, totalSize as
        // a compact int, profit or loss as a full long, then the request.
        super.readSelf(in);
        result = (ListTO) in.readCustomSerializable();
        totalSize = in.readCompactInt();
        totalProfitLoss = in.readLong();
        request = (PositionHistoryRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(result);
        out.writeCompactInt(totalSize);
        out.writeLong(totalProfitLoss);
        out.writeCustomSerializable(request);
    }

}
