/*
 * Holds one node of a category tree for transfer, with its instruments and child nodes in ListTO
 * fields. Setters call checkReadOnly before changing a field and store null as an empty value.
 * setReadOnly also freezes both lists along with the node. Cloning, equality, hashing and
 * serialization all cover the same six fields, and readSelf reads them in the order writeSelf
 * writes them.
 */
package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * A node of the instrument category tree: its name, path and localization key, whether it has no
 * instruments, its instruments (InstrumentTO) and its child nodes (CategoryTreeItemTO).
 */
public class CategoryTreeItemTO extends DiffableObject {
    /**
     * Shared read-only default returned by getEmptyInstance; its lists are ListTO.EMPTY from the
     * field initializers.
     */
    public static final CategoryTreeItemTO EMPTY = new CategoryTreeItemTO();

    static {
        EMPTY.setReadOnly();
    }

    private String category = "";
    private String path = "";
    private String localizedNameKey = "";
    private boolean emptyCategory = false;
    /**
     * Both lists start as ListTO.EMPTY rather than null, and their setters store ListTO.EMPTY for
     * null input.
     */
    private ListTO instruments = ListTO.EMPTY;
    private ListTO treeNodeMap = ListTO.EMPTY;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        checkReadOnly();
        // null is stored as "", and setPath and setLocalizedNameKey follow the same rule.
        this.category = category == null ? "" : category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        checkReadOnly();
        this.path = path == null ? "" : path;
    }

    public String getLocalizedNameKey() {
        return localizedNameKey;
    }

    public void setLocalizedNameKey(String localizedNameKey) {
        checkReadOnly();
        this.localizedNameKey = localizedNameKey == null ? "" : localizedNameKey;
    }

    public boolean isEmptyCategory() {
        return emptyCategory;
    }

    public void setEmptyCategory(boolean emptyCategory) {
        checkReadOnly();
        this.emptyCategory = emptyCategory;
    }

    public ListTO getInstruments() {
        return instruments;
    }

    public void setInstruments(ListTO instruments) {
        checkReadOnly();
        // null is stored as ListTO.EMPTY, as in setTreeNodeMap below.
        this.instruments = instruments == null ? ListTO.EMPTY : instruments;
    }

    public ListTO getTreeNodeMap() {
        return treeNodeMap;
    }

    public void setTreeNodeMap(ListTO treeNodeMap) {
        checkReadOnly();
        this.treeNodeMap = treeNodeMap == null ? ListTO.EMPTY : treeNodeMap;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CategoryTreeItemTO clone = new CategoryTreeItemTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Lists are copied by reference: the clone and this node hold the same instruments and
     * treeNodeMap objects, so a change made to one of those lists shows through both nodes.
     */
    protected void copySelf(CategoryTreeItemTO to) {
        super.copySelf(to);
        to.category = category;
        to.path = path;
        to.localizedNameKey = localizedNameKey;
        to.emptyCategory = emptyCategory;
        to.instruments = instruments;
        to.treeNodeMap = treeNodeMap;
    }

    @Override
    public boolean setReadOnly() {
        // The lists are frozen only when the superclass call returns true; otherwise the method
        // returns false without touching them.
        if (!super.setReadOnly()) {
            return false;
        }
        // The null checks cover lists set by readSelf, which stores what readCustomSerializable
        // returns without the setters' null mapping.
        if (instruments != null) {
            instruments.setReadOnly();
        }
        if (treeNodeMap != null) {
            treeNodeMap.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CategoryTreeItemTO other = (CategoryTreeItemTO) obj;
        // Every serialized field takes part, and hashCode hashes the same fields, so equal nodes
        // hash alike.
        return Objects.equals(category, other.category)
                && Objects.equals(path, other.path)
                && Objects.equals(localizedNameKey, other.localizedNameKey)
                && emptyCategory == other.emptyCategory
                && Objects.equals(instruments, other.instruments)
                && Objects.equals(treeNodeMap, other.treeNodeMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), category, path, localizedNameKey, emptyCategory, instruments, treeNodeMap);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must follow writeSelf exactly: superclass fields, then category, path, localizedNameKey,
        // emptyCategory, instruments and treeNodeMap.
        category = in.readString();
        path = in.readString();
        localizedNameKey = in.readString();
        emptyCategory = in.readBoolean();
        instruments = (ListTO) in.readCustomSerializable();
        treeNodeMap = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(category);
        out.writeString(path);
        out.writeString(localizedNameKey);
        out.writeBoolean(emptyCategory);
        // Lists go through writeCustomSerializable, so readSelf gets them back with
        // readCustomSerializable and a cast to ListTO.
        out.writeCustomSerializable(instruments);
        out.writeCustomSerializable(treeNodeMap);
    }
}
