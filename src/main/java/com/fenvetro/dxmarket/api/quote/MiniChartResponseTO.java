/*
 * Pairs the list of mini charts with the MiniChartRequestTO they answer. Neither field has a
 * setter. Both change only through changeRequest, readSelf, diffImpl, patchImpl or cloning.
 * changeRequest replaces the stored request with the result of its change() and returns that
 * object, and getChangeRequest and getRequest then return it too. Freezing the response freezes
 * both the list and the request.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The quotes (MiniChartTO) of the requested instruments. */
public class MiniChartResponseTO extends UpdateResponse {

    public static final MiniChartResponseTO EMPTY = new MiniChartResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as ListTO.EMPTY. A filled list arrives only through readSelf, diffImpl, patchImpl or
     * a clone.
     */
    private ListTO miniCharts = ListTO.EMPTY;
    private MiniChartRequestTO request = MiniChartRequestTO.EMPTY;

    public ListTO getMiniCharts() {
        return miniCharts;
    }

    public MiniChartRequestTO getRequest() {
        return request;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Reassigning before returning keeps this response and the caller on one request object,
        // so later edits through the returned request are what getRequest and writeSelf see.
        request = (MiniChartRequestTO) request.change();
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
        MiniChartResponseTO clone = new MiniChartResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MiniChartResponseTO to) {
        super.copySelf(to);
        to.miniCharts = miniCharts;
        // The clone shares both the list and the request object with this response.
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        MiniChartResponseTO other = (MiniChartResponseTO) obj;
        miniCharts = (ListTO) Util.diff(miniCharts, other.miniCharts);
        request = (MiniChartRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        MiniChartResponseTO other = (MiniChartResponseTO) obj;
        miniCharts = (ListTO) Util.patch(miniCharts, other.miniCharts);
        request = (MiniChartRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Reached only when super.equals returned true; a different class accepted there would
        // make this cast throw.
        MiniChartResponseTO other = (MiniChartResponseTO) obj;
        return java.util.Objects.equals(miniCharts, other.miniCharts)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), miniCharts, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Nulls are skipped because readSelf and the diff and patch steps can assign values
        // without a null check.
        if (miniCharts != null) {
            miniCharts.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order must stay base fields, miniCharts, request, exactly as writeSelf writes them.
        miniCharts = (ListTO) in.readCustomSerializable();
        request = (MiniChartRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(miniCharts);
        out.writeCustomSerializable(request);
    }

}
