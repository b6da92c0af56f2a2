/*
 * Pairs a list of category tree items with the CategoriesTreeRequestTO it answers. Besides
 * cloning, freezing, equality and serialization, it overrides diffImpl and patchImpl. Both call
 * super and then replace each field with the result of Util.diff or Util.patch against the other
 * response's field. The request is changed only through changeRequest, copySelf, diffImpl,
 * patchImpl and readSelf, because no setter exists for it.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.dxmobile.cosmos.api.CategoriesTreeRequestTO;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The root nodes (CategoryTreeItemTO) of the tree of instrument categories. */
public class CategoriesTreeResponse extends UpdateResponse {

    public static final CategoriesTreeResponse EMPTY = new CategoriesTreeResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to ListTO.EMPTY.
     */
    private ListTO treePathList = ListTO.EMPTY;
    private CategoriesTreeRequestTO request = CategoriesTreeRequestTO.EMPTY;

    public ListTO getTreePathList() {
        return treePathList;
    }

    public CategoriesTreeRequestTO getRequest() {
        return request;
    }

    public void setTreePathList(ListTO treePathList) {
        checkReadOnly();
        checkIfNull(treePathList);
        // Unlike the list setters elsewhere in this package, a null list is not replaced by
        // ListTO.EMPTY; it goes through checkIfNull instead.
        this.treePathList = treePathList;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Reassigns the field to the result of change(), so getRequest and getChangeRequest then
        // return that object.
        request = (CategoriesTreeRequestTO) request.change();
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
        CategoriesTreeResponse clone = new CategoriesTreeResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CategoriesTreeResponse to) {
        super.copySelf(to);
        to.treePathList = treePathList;
        // Copies references, so the clone shares the list and request.
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // Runs the base diff first; the cast assumes obj is a CategoriesTreeResponse. Each field
        // is then replaced by Util.diff of this object's value and the other's.
        super.diffImpl(obj);
        CategoriesTreeResponse other = (CategoriesTreeResponse) obj;
        treePathList = (ListTO) Util.diff(treePathList, other.treePathList);
        request = (CategoriesTreeRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Mirrors diffImpl field by field, replacing each value with the result of Util.patch
        // against the other response's field.
        super.patchImpl(obj);
        CategoriesTreeResponse other = (CategoriesTreeResponse) obj;
        treePathList = (ListTO) Util.patch(treePathList, other.treePathList);
        request = (CategoriesTreeRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CategoriesTreeResponse other = (CategoriesTreeResponse) obj;
        return java.util.Objects.equals(treePathList, other.treePathList)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Includes the base hash so that hashCode stays consistent with equals, which also defers
        // to super.
        return java.util.Objects.hash(super.hashCode(), treePathList, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (treePathList != null) {
            treePathList.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the list before the request, matching writeSelf.
        treePathList = (ListTO) in.readCustomSerializable();
        request = (CategoriesTreeRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(treePathList);
        out.writeCustomSerializable(request);
    }

}
