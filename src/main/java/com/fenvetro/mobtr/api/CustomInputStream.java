/*
 * Decodes the byte layout CustomOutputStream produces, reading each value in the order it was
 * written. readObjectUnsafe reads a one-byte type tag and dispatches; an OBJECT tag leads to
 * readCustomSerializable, which reads a class name, resolves enum constants by ordinal, and
 * otherwise builds the object and lets its readSelf read its fields, which may call back into
 * these methods recursively. The protocol version is stored for readSelf implementations to
 * consult.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.dxmarket.api.ErrorTO;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.nio.charset.StandardCharsets;

/**
 * Reads what CustomOutputStream writes. Objects are created by class name through their public
 * no-argument constructor; enums resolve to their shared constants.
 */
public class CustomInputStream extends DataInputStream {
    private final int protocolVersion;

    public CustomInputStream(InputStream in, int protocolVersion) {
        super(in);
        this.protocolVersion = protocolVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int readCompactInt() throws IOException {
        int v = 0;
        // Zig-zag decoding of at most five 7-bit groups, low group first; a set high bit means
        // another byte follows. Example: bytes 0xD8 0x04 give v = 0x58 | (4 << 7) = 600, and 600
        // >>> 1 = 300; the single byte 0x03 gives (3 >>> 1) ^ -1 = -2.
        for (int shift = 0; shift < 35; shift += 7) {
            int b = readUnsignedByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return (v >>> 1) ^ -(v & 1);
        }
        // Reached when the fifth byte still has its high bit set.
        throw new InvalidObjectException("Malformed compact int");
    }

    public String readString() throws IOException {
        int length = readCompactInt();
        // Writers encode null as length -1, so any negative length reads as null.
        if (length < 0)
            return null;
        byte[] bytes = new byte[length];
        readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public CustomSerializable readCustomSerializable() throws IOException {
        String name = readString();
        if (name == null)
            return null;
        Class<? extends CustomSerializable> type;
        try {
            // The class is loaded without running its static initialisers; for enums
            // BaseEnum.values initialises it before the constants are looked up. A class that is
            // not CustomSerializable fails asSubclass and is reported like an unknown one.
            type = Class.forName(name, false, getClass().getClassLoader()).asSubclass(CustomSerializable.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new InvalidObjectException("Unknown class " + name);
        }
        if (BaseEnum.class.isAssignableFrom(type)) {
            // Enum constants carry only their ordinal after the class name, matching
            // BaseEnum.writeSelf.
            int ordinal = readCompactInt();
            try {
                return BaseEnum.valueOf(type.asSubclass(BaseEnum.class), ordinal);
            } catch (IllegalArgumentException e) {
                throw new InvalidObjectException("Unknown constant " + ordinal + " of " + name);
            }
        }
        CustomSerializable object;
        try {
            // Needs a public no-argument constructor; its absence or a throwing constructor
            // surfaces as InvalidObjectException.
            object = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InvalidObjectException("Cannot create " + name + ": " + e);
        }
        object.readSelf(this);
        // An empty error is the shared ErrorTO.EMPTY, which the app compares by identity.
        return ErrorTO.EMPTY.equals(object) ? ErrorTO.EMPTY : object;
    }

    public Object readObjectUnsafe() throws IOException {
        // read() returns -1 at end of stream, which falls to the default branch.
        int tag = read();
        switch (tag) {
            case CustomOutputStream.NULL:
                return null;
            case CustomOutputStream.STRING:
                return readString();
            case CustomOutputStream.INT:
                // INT values use the compact form, while LONG and DOUBLE are fixed eight-byte
                // values, as the writer emits them.
                return readCompactInt();
            case CustomOutputStream.LONG:
                return readLong();
            case CustomOutputStream.BOOLEAN:
                return readBoolean();
            case CustomOutputStream.DOUBLE:
                return readDouble();
            case CustomOutputStream.OBJECT:
                return readCustomSerializable();
            default:
                throw new InvalidObjectException("Unknown type tag " + tag);
        }
    }
}
