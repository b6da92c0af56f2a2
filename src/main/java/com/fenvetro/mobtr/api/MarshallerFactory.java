/*
 * Checks a header's parameters against the one supported combination and builds the Marshaller for
 * it; readSessionHeader reaches this check through getInstance. Each string is compared with
 * equals on the constant, so a null field fails like any other. The version must also parse as an
 * int.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.api.zip.CompressFactory;

/**
 * Makes marshallers for the one supported combination: RSA/AES256 encryption, CUSTOM
 * serialisation with a numeric protocol version, and JZLIB compression.
 */
public class MarshallerFactory {
    public static final String RSA_AES256 = "RSA/AES256";
    public static final String CUSTOM = "CUSTOM";
    public static final String JZLIB = "JZLIB";

    private static final MarshallerFactory INSTANCE = new MarshallerFactory();

    public static MarshallerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Example: version "5" gives protocol version 5, while "v5" or null fails parseInt and is
     * reported as unsupported. Compression is fixed to CompressFactory.JZLIB here.
     */
    public Marshaller createMarshaller(MarshallerParams params) throws UnsupportedMarshallerParamsException {
        if (!RSA_AES256.equals(params.getEncryption()))
            throw new UnsupportedMarshallerParamsException("Unsupported encryption: " + params.getEncryption());
        if (!CUSTOM.equals(params.getSerialization()))
            throw new UnsupportedMarshallerParamsException("Unsupported serialization: " + params.getSerialization());
        if (!JZLIB.equals(params.getCompression()))
            throw new UnsupportedMarshallerParamsException("Unsupported compression: " + params.getCompression());
        int version;
        try {
            version = Integer.parseInt(params.getVersion());
        } catch (NumberFormatException e) {
            throw new UnsupportedMarshallerParamsException("Unsupported version: " + params.getVersion());
        }
        return new Marshaller(params, version, CompressFactory.JZLIB);
    }
}
