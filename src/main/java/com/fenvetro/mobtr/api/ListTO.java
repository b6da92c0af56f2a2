/*
 * Stores elements in an array with a separate count and implements java.util.List over it. Direct
 * methods such as add, get, remove and clear work on the array; the other List methods either read
 * through an Arrays.asList view or rebuild the array from an edited ArrayList copy, and
 * listIterator and subList go through an AbstractList adapter so their changes land in this list.
 * Diffs go element by element through Util, serialisation writes each element behind a type tag,
 * and freezing the list also freezes its transfer-object elements.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A list of transfer objects or plain values. Its diff is element by element (see Util): an
 * unchanged element becomes null, a changed transfer object becomes its own diff.
 */
public class ListTO<T> extends DiffableObject implements List<T>, RandomAccess {
    private static final long serialVersionUID = 1L;

    public static final ListTO EMPTY = new ListTO(0);

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Slots from size up to data.length are spare; removals null them so no stale references stay.
     */
    private Object[] data;
    private int size;

    public ListTO() {
        this(10);
    }

    public ListTO(int capacity) {
        data = new Object[capacity];
    }

    public ListTO(Collection<? extends T> items) {
        // The array is exactly as long as the collection, so the first add grows it to max(4, 2 *
        // size).
        data = items.toArray();
        size = data.length;
    }

    public ListTO(ListTO<? extends T> list) {
        data = list.toArray();
        size = data.length;
    }

    public boolean add(T element) {
        checkReadOnly();
        // Doubling with a floor of four: a list made with capacity 0 grows to 4, then 8.
        if (size == data.length)
            data = Arrays.copyOf(data, Math.max(4, size * 2));
        data[size++] = element;
        return true;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        return (T) data[index];
    }

    public Object getElement(int index) {
        return get(index);
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            // Matches null by identity and other values with equals, so indexOf(null) finds a null
            // element.
            if (element == null ? data[i] == null : element.equals(data[i]))
                return i;
        }
        return -1;
    }

    public boolean remove(Object element) {
        checkReadOnly();
        int index = indexOf(element);
        if (index < 0)
            return false;
        // Shifts the tail left by one; for size 3 and index 0 it moves two elements, then clears
        // the old last slot.
        System.arraycopy(data, index + 1, data, index, size - index - 1);
        data[--size] = null;
        return true;
    }

    public void clear() {
        checkReadOnly();
        // Only used slots are nulled; the capacity is kept for reuse.
        Arrays.fill(data, 0, size, null);
        size = 0;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int next;

            @Override
            public boolean hasNext() {
                // Reads size on every call, so elements added while iterating are visited.
                return next < size;
            }

            @Override
            public T next() {
                return get(next++);
            }
        };
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    /**
     * Only the list's own structure is diffed against empty; element data is left as it is.
     * Against the empty list that is also what diffEmpty does, elements staying whole values.
     */
    public void diffEmptyExcludingData() {
        checkReadOnly();
    }

    public void patchEmptyExcludingData() {
        // Like diffEmptyExcludingData, it only checks the read-only state and changes nothing.
        checkReadOnly();
    }

    @Override
    protected void diffImpl(DiffableObject base) {
        super.diffImpl(base);
        // Diffs a trimmed copy, so the old array and the base's elements stay as they were; size
        // is left unchanged.
        Object[] target = Arrays.copyOf(data, size);
        // Util.diff works in place; its null result (nothing changed) leaves all elements null.
        Util.diff(target, ((ListTO) base).toArray());
        data = target;
    }

    @Override
    protected void patchImpl(DiffableObject base) {
        super.patchImpl(base);
        // size is reset from the array Util.patch returns rather than kept from the diff.
        data = Util.patch(Arrays.copyOf(data, size), ((ListTO) base).toArray());
        size = data.length;
    }

    public Object[] toArray() {
        // Returns a trimmed copy: changes to the array do not reach the list, though the elements
        // themselves are shared.
        return Arrays.copyOf(data, size);
    }

    // The rest of java.util.List (callers hand the list to the collections API): reads go through
    // a view of the elements, changes through a copy that then becomes the elements.
    @SuppressWarnings("unchecked")
    private List<T> view() {
        // Arrays.asList writes through to data, so set works on it, but it cannot change size;
        // edit handles that.
        return (List<T>) Arrays.asList(data).subList(0, size);
    }

    private List<T> edit() {
        checkReadOnly();
        // Structural changes go to an ArrayList copy; done then makes that copy the new array.
        return new ArrayList<>(view());
    }

    private List<T> live() {
        // An adapter whose element methods call back into this list, so iterators and sublists
        // built by AbstractList read and write the live elements.
        return new AbstractList<T>() {
            public T get(int i) { return ListTO.this.get(i); }
            public int size() { return ListTO.this.size; }
            public T set(int i, T e) { return ListTO.this.set(i, e); }
            public void add(int i, T e) { ListTO.this.add(i, e); }
            public T remove(int i) { return ListTO.this.remove(i); }
        };
    }

    private <R> R done(List<T> list, R result) {
        // The new array has no spare slots, so the next add grows it.
        data = list.toArray();
        size = data.length;
        return result;
    }

    public <A> A[] toArray(A[] a) { return view().toArray(a); }
    public boolean containsAll(Collection<?> c) { return view().containsAll(c); }
    public int lastIndexOf(Object o) { return view().lastIndexOf(o); }
    public ListIterator<T> listIterator() { return listIterator(0); }
    public ListIterator<T> listIterator(int index) { return live().listIterator(index); }
    public List<T> subList(int from, int to) { return live().subList(from, to); }
    /**
     * Writes into data through the view; the read-only check comes first because the view has none
     * of its own.
     */
    public T set(int index, T element) { checkReadOnly(); return view().set(index, element); }
    public void add(int index, T element) { List<T> l = edit(); l.add(index, element); done(l, null); }
    /**
     * l.remove runs as an argument before done, so the removed element is returned after the array
     * is replaced.
     */
    public T remove(int index) { List<T> l = edit(); return done(l, l.remove(index)); }
    public boolean addAll(Collection<? extends T> c) { List<T> l = edit(); return done(l, l.addAll(c)); }
    public boolean addAll(int index, Collection<? extends T> c) { List<T> l = edit(); return done(l, l.addAll(index, c)); }
    public boolean removeAll(Collection<?> c) { List<T> l = edit(); return done(l, l.removeAll(c)); }
    public boolean retainAll(Collection<?> c) { List<T> l = edit(); return done(l, l.retainAll(c)); }

    @Override
    public boolean setReadOnly() {
        // Elements are frozen only when super.setReadOnly returns true; plain values such as
        // strings and numbers are left alone.
        if (!super.setReadOnly())
            return false;
        for (int i = 0; i < size; i++) {
            if (data[i] instanceof TransferObject)
                ((TransferObject) data[i]).setReadOnly();
        }
        return true;
    }

    @Override
    protected Object cloneInternal() {
        ListTO<T> result = new ListTO<>(0);
        // copySelf gives the copy its own array, but the elements are shared with the original.
        copySelf(result);
        return result;
    }

    protected void copySelf(ListTO<T> to) {
        super.copySelf(to);
        to.data = toArray();
        to.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        ListTO other = (ListTO) obj;
        // Compares element by element with equals over the first size slots only; spare capacity
        // plays no part, and hashCode uses the same slots.
        return size == other.size && Arrays.equals(toArray(), other.toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toArray());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Each element is read with its own type tag, in the order writeSelf wrote them, so a list
        // may mix strings, numbers, nulls and transfer objects.
        size = in.readCompactInt();
        data = new Object[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readObjectUnsafe();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(size);
        for (int i = 0; i < size; i++)
            out.writeObjectUnsafe(data[i]);
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
