/*
 * Holds a growable array of ints with a separate count; only the first size slots are meaningful.
 * It overrides neither diffImpl nor patchImpl, so a diff keeps every element. EMPTY is frozen at
 * class load and serves as the base for diffEmpty and patchEmpty.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.util.Arrays;

/**
 * A list of ints, sent whole: its diff is the list itself.
 */
public class IntListTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    public static final IntListTO EMPTY = new IntListTO(0);

    static {
        EMPTY.setReadOnly();
    }

    private int[] data;
    /**
     * May be smaller than data.length; slots past it are spare capacity.
     */
    private int size;

    public IntListTO() {
        this(10);
    }

    public IntListTO(int capacity) {
        data = new int[capacity];
    }

    public void addInt(int value) {
        checkReadOnly();
        // Doubling with a floor of four lets a zero-capacity list grow: capacities go 0, 4, 8, 16.
        if (size == data.length)
            data = Arrays.copyOf(data, Math.max(4, size * 2));
        data[size++] = value;
    }

    public int getInt(int index) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        return data[index];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        IntListTO result = new IntListTO(0);
        copySelf(result);
        return result;
    }

    protected void copySelf(IntListTO to) {
        super.copySelf(to);
        // The copy is trimmed to size, so the clone has its own array with no spare slots.
        to.data = Arrays.copyOf(data, size);
        to.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the first size values count, so two lists with equal contents but different
        // capacities are equal; hashCode uses the same slots.
        return super.equals(obj) && Arrays.equals(Arrays.copyOf(data, size), Arrays.copyOf(((IntListTO) obj).data, ((IntListTO) obj).size));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(data, size));
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The array is sized exactly to the read count; each value is a compact int, so small
        // values of either sign take one byte.
        size = in.readCompactInt();
        data = new int[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(size);
        for (int i = 0; i < size; i++)
            out.writeCompactInt(data[i]);
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(data, size));
    }
}
