/*
 * Describes how a sorted list changes, using three lists: indices of removed elements, inserted
 * elements, and a change list with one slot per old element, where a non-null slot marks a changed
 * element. Instances go through the DiffableObject diff and patch cycle. They are serialized by
 * readSelf and writeSelf behind a bit mask that skips empty lists. setReadOnly freezes the object
 * together with its three lists. EMPTY is a shared frozen instance returned by getEmptyInstance.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public class SortedListTODiff extends DiffableObject {
    /**
     * Marked read-only in the static block below, which runs during class initialisation, before
     * any caller can reach it through getEmptyInstance.
     */
    public static final SortedListTODiff EMPTY = new SortedListTODiff();

    static {
        EMPTY.setReadOnly();
    }
    /**
     * The lists are transient, so Java serialization skips them; they travel only through the
     * masked readSelf and writeSelf format.
     */
    transient IntListTO remove;
    transient ListTO insert;
    /**
     * getOldElementsCount returns this list's size, and isChanged treats a null slot as an
     * unchanged element.
     */
    transient ListTO change;
    public SortedListTODiff() {
        remove = new IntListTO(0);
        insert = new ListTO(0);
        change = new ListTO(0);
    }

    private void readSelfCustom(CustomInputStream in) throws IOException {
        // Bit 1 marks remove, bit 2 insert and bit 4 change, matching writeSelfCustom. A list
        // whose bit is clear keeps the value it already has, such as the empty list from the
        // constructor, so the reads must follow the same order as the writes.
        int mask = in.readCompactInt();
        if ((mask & 1) != 0)
            remove = (IntListTO) in.readObjectUnsafe();
        if ((mask & 2) != 0)
            insert = (ListTO) in.readObjectUnsafe();
        if ((mask & 4) != 0)
            change = (ListTO) in.readObjectUnsafe();
    }

    private void writeSelfCustom(CustomOutputStream out) throws IOException {
        // A mask of 0 means isEmpty() holds, and then only the mask is written. For example, a
        // diff with only inserts writes mask 2 followed by the insert list.
        int mask = 0;
        if (!remove.isEmpty())
            mask |= 1;
        if (!insert.isEmpty())
            mask |= 2;
        if (!change.isEmpty())
            mask |= 4;
        out.writeCompactInt(mask);
        if (!remove.isEmpty())
            out.writeObjectUnsafe(remove);
        if (!insert.isEmpty())
            out.writeObjectUnsafe(insert);
        if (!change.isEmpty())
            out.writeObjectUnsafe(change);
    }

    @Override
    public Object clone() {
        SortedListTODiff result = (SortedListTODiff) super.clone();
        result.remove = (IntListTO) remove.clone();
        result.insert = (ListTO) insert.clone();
        result.change = (ListTO) change.clone();
        return result;
    }

    @Override
    protected void diffImpl(DiffableObject base) {
        // The base is not read; each list is diffed against an empty list instead, the change list
        // through its ExcludingData variant.
        remove.diffEmpty();
        insert.diffEmpty();
        change.diffEmptyExcludingData();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SortedListTODiff))
            return false;
        SortedListTODiff that = (SortedListTODiff) obj;
        return this.remove.equals(that.remove) &&
            this.insert.equals(that.insert) &&
            this.change.equals(that.change);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    public int getInsertedCount() {
        return insert.size();
    }

    public Object getInsertedElement(int index) {
        return insert.get(index);
    }

    public int getNewElementsCount() {
        // Old size minus removals plus insertions: 5 old elements with 2 removed and 3 inserted
        // give 5 - 2 + 3 = 6 new elements.
        return change.size() - remove.size() + insert.size();
    }

    public int getOldElementsCount() {
        return change.size();
    }

    public int getRemovedCount() {
        return remove.size();
    }

    public int getRemovedIndex(int index) {
        return remove.getInt(index);
    }

    @Override
    public int hashCode() {
        // Combines the same three lists that equals compares, so equal diffs hash alike.
        int h = change.hashCode();
        h = h * 17 + insert.hashCode();
        h = h * 17 + remove.hashCode();
        return h;
    }

    public boolean isChanged(int index) {
        // An empty change list means no element changed, so index is not looked up at all;
        // otherwise the slot at index must be non-null.
        return !change.isEmpty() && change.get(index) != null;
    }

    public boolean isEmpty() {
        // True exactly when writeSelfCustom would write a zero mask.
        return remove.isEmpty() && insert.isEmpty() && change.isEmpty();
    }

    @Override
    protected void patchImpl(DiffableObject diff) {
        // As in diffImpl, the argument is not read; each list is patched against empty.
        remove.patchEmpty();
        insert.patchEmpty();
        change.patchEmptyExcludingData();
    }

    public boolean setReadOnly() {
        // A false result means the object was already read-only and its lists were frozen then, so
        // they are left alone.
        if (!(super.setReadOnly()))
            return false;
        remove.setReadOnly();
        insert.setReadOnly();
        change.setReadOnly();
        return true;
    }

    public String toString() {
        return "[remove=" + remove + ", insert=" + insert + ", change=" + change + "]";
    }

    protected Object cloneInternal() {
        // Used by TransferObject.clone, which then marks the copy read-only and clears only the
        // copy's own flag.
        SortedListTODiff result = new SortedListTODiff();
        copySelf(result);
        return result;
    }

    /**
     * Gives the copy clones of the lists, so the freezing in TransferObject.clone leaves this
     * object's lists writable; clone() then replaces the copy's frozen lists with writable ones.
     */
    protected void copySelf(SortedListTODiff to) {
        super.copySelf(to);
        to.remove = (IntListTO) remove.clone();
        to.insert = (ListTO) insert.clone();
        to.change = (ListTO) change.clone();
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Superclass state is read first and the masked lists second, the same order writeSelf
        // uses.
        super.readSelf(in);
        readSelfCustom(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        writeSelfCustom(out);
    }
}
