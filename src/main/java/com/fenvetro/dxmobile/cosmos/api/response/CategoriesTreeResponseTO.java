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
public class CategoriesTreeResponseTO extends UpdateResponse {

    public static final CategoriesTreeResponseTO EMPTY = new CategoriesTreeResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO categories = ListTO.EMPTY;
    private CategoriesTreeRequestTO request = CategoriesTreeRequestTO.EMPTY;

    public ListTO getCategories() {
        return categories;
    }

    public CategoriesTreeRequestTO getRequest() {
        return request;
    }

    public void setCategories(ListTO categories) {
        checkReadOnly();
        checkIfNull(categories);
        this.categories = categories;
    }

    @Override
    public ChangeRequest changeRequest() {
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
        CategoriesTreeResponseTO clone = new CategoriesTreeResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CategoriesTreeResponseTO to) {
        super.copySelf(to);
        to.categories = categories;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CategoriesTreeResponseTO other = (CategoriesTreeResponseTO) obj;
        categories = (ListTO) Util.diff(categories, other.categories);
        request = (CategoriesTreeRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CategoriesTreeResponseTO other = (CategoriesTreeResponseTO) obj;
        categories = (ListTO) Util.patch(categories, other.categories);
        request = (CategoriesTreeRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CategoriesTreeResponseTO other = (CategoriesTreeResponseTO) obj;
        return java.util.Objects.equals(categories, other.categories)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), categories, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (categories != null) {
            categories.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        categories = (ListTO) in.readCustomSerializable();
        request = (CategoriesTreeRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(categories);
        out.writeCustomSerializable(request);
    }

}
