/*
 * Holds a growable array of doubles with a separate count; only the first size slots are
 * meaningful. It overrides neither diffImpl nor patchImpl, so a diff keeps every element. EMPTY is
 * frozen at class load and serves as the base for diffEmpty and patchEmpty.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.util.Arrays;

/**
 * A list of doubles (chart prices and study values), sent whole like IntListTO: its diff is the
 * list itself. NaN marks a missing value.
 */
public class DoubleListTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    public static final DoubleListTO EMPTY = new DoubleListTO(0);

    static {
        EMPTY.setReadOnly();
    }

    private double[] data;
    private int size;

    public DoubleListTO() {
        this(10);
    }

    public DoubleListTO(int capacity) {
        data = new double[capacity];
    }

    public void addDouble(double value) {
        checkReadOnly();
        // Doubling with a floor of four lets a zero-capacity list grow: capacities go 0, 4, 8, 16.
        if (size == data.length)
            data = Arrays.copyOf(data, Math.max(4, size * 2));
        data[size++] = value;
    }

    public double getDouble(int index) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        return data[index];
    }

    public int size() {
        return size;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        DoubleListTO result = new DoubleListTO(0);
        copySelf(result);
        return result;
    }

    protected void copySelf(DoubleListTO to) {
        super.copySelf(to);
        // The copy is trimmed to size, so the clone has its own array with no spare slots.
        to.data = Arrays.copyOf(data, size);
        to.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        // Arrays.equals on double arrays compares bit patterns, so NaN equals NaN here while 0.0
        // and -0.0 differ; only the first size values count, and hashCode uses the same slots.
        return super.equals(obj) && Arrays.equals(Arrays.copyOf(data, size), Arrays.copyOf(((DoubleListTO) obj).data, ((DoubleListTO) obj).size));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(data, size));
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The array is sized exactly to the read count; each value is a fixed eight-byte double,
        // read in the order writeSelf wrote them.
        size = in.readCompactInt();
        data = new double[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readDouble();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(size);
        for (int i = 0; i < size; i++)
            out.writeDouble(data[i]);
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(data, size));
    }
}
