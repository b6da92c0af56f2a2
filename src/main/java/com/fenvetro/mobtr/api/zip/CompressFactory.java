package com.fenvetro.mobtr.api.zip;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import z9.i_2;
import z9.j_2;

/**
 * Static factory only; the private constructor stops instantiation. JZLIB is the only supported
 * type, so any other value throws IllegalArgumentException.
 */
public final class CompressFactory {
    public static final int JZLIB = 2;
    public static final int DEFAULT = JZLIB;

    private CompressFactory() {
    }

    /**
     * Creates compressed input stream using default compression algorithm
     */
    public static InputStream createInputStream(InputStream original) {
        // Uses DEFAULT, which equals JZLIB (2).
        return createInputStream(DEFAULT, original);
    }

    /**
     * Creates compressed output stream using default compression algorithm
     */
    public static OutputStream createOutputStream(OutputStream original) {
        return createOutputStream(DEFAULT, original);
    }

    /**
     * Creates compressed input stream using given compression algorithm
     */
    public static InputStream createInputStream(final int compableType, final InputStream stream) {
        switch (compableType) {
            case JZLIB:
                // The returned input stream is not buffered, unlike the output side.
                return new i_2(stream);
            default:
                throw new IllegalArgumentException("Unknown compression type");
        }
    }

    /**
     * Creates compressed output stream using given compression algorithm
     */
    public static OutputStream createOutputStream(final int compableType, final OutputStream stream) {
        final OutputStream zipOutputStream;
        switch (compableType) {
            case JZLIB:
                zipOutputStream = new j_2(stream, 9);
                ((j_2) zipOutputStream).f(1);
                // Wrapped in a 4 * 1024 = 4096-byte buffer so small writes are batched before
                // reaching j_2. Callers must flush or close the returned stream, or buffered bytes
                // never get through.
                return new BufferedOutputStream(zipOutputStream, 4 * 1024); // 4k
            default:
                throw new IllegalArgumentException("Unknown compress_type!");
        }
    }
}
