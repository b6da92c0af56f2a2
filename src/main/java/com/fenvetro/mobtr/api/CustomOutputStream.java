package com.fenvetro.mobtr.api;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the CUSTOM serialisation: compact integers, nullable strings and custom-serializable
 * objects tagged with their class name. The protocol version lets objects pick the fields that
 * version carries.
 */
public class CustomOutputStream extends DataOutputStream {
    static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, BOOLEAN = 4, DOUBLE = 5, OBJECT = 6;

    private final int protocolVersion;

    public CustomOutputStream(OutputStream out, int protocolVersion) {
        super(out);
        this.protocolVersion = protocolVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Zig-zag variable-length int: small values of either sign take one byte.
     */
    public void writeCompactInt(int value) throws IOException {
        int v = (value << 1) ^ (value >> 31);
        while ((v & ~0x7F) != 0) {
            write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        write(v);
    }

    /**
     * A null string is written as length -1.
     */
    public void writeString(String s) throws IOException {
        if (s == null) {
            writeCompactInt(-1);
            return;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeCompactInt(bytes.length);
        write(bytes);
    }

    /**
     * Writes the class name (null for a null object) and then the object's own state.
     */
    public void writeCustomSerializable(CustomSerializable object) throws IOException {
        if (object == null) {
            writeString(null);
            return;
        }
        writeString(object.getClass().getName());
        object.writeSelf(this);
    }

    /**
     * Writes a value of any supported type behind a one-byte type tag.
     */
    public void writeObjectUnsafe(Object object) throws IOException {
        if (object == null) {
            write(NULL);
        } else if (object instanceof String) {
            write(STRING);
            writeString((String) object);
        } else if (object instanceof Integer) {
            write(INT);
            writeCompactInt((Integer) object);
        } else if (object instanceof Long) {
            write(LONG);
            writeLong((Long) object);
        } else if (object instanceof Boolean) {
            write(BOOLEAN);
            writeBoolean((Boolean) object);
        } else if (object instanceof Double) {
            write(DOUBLE);
            writeDouble((Double) object);
        } else if (object instanceof CustomSerializable) {
            write(OBJECT);
            writeCustomSerializable((CustomSerializable) object);
        } else {
            throw new IOException("Unsupported type " + object.getClass());
        }
    }
}
