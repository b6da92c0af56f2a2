package com.fenvetro.mobtr.api.zip;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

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
    public static InputStream createInputStream(InputStream original) throws IOException {
        // Uses DEFAULT, which equals JZLIB (2).
        return createInputStream(DEFAULT, original);
    }

    /**
     * Creates compressed output stream using default compression algorithm
     */
    public static OutputStream createOutputStream(OutputStream original) throws IOException {
        return createOutputStream(DEFAULT, original);
    }

    /**
     * Creates compressed input stream using given compression algorithm
     */
    public static InputStream createInputStream(final int compableType, final InputStream stream) throws IOException {
        switch (compableType) {
            case JZLIB:
                // The returned input stream is not buffered, unlike the output side.
                return new ZInputStream(stream);
            default:
                throw new IllegalArgumentException("Unknown compression type");
        }
    }

    /**
     * Creates compressed output stream using given compression algorithm
     */
    public static OutputStream createOutputStream(final int compableType, final OutputStream stream) throws IOException {
        final OutputStream zipOutputStream;
        switch (compableType) {
            case JZLIB:
                zipOutputStream = new ZOutputStream(stream, 9);
                ((ZOutputStream) zipOutputStream).setFlushMode(1);
                // Wrapped in a 4 * 1024 = 4096-byte buffer so small writes are batched before
                // reaching ZOutputStream. Callers must flush or close the returned stream, or buffered bytes
                // never get through.
                return new BufferedOutputStream(zipOutputStream, 4 * 1024); // 4k
            default:
                throw new IllegalArgumentException("Unknown compress_type!");
        }
    }
}
