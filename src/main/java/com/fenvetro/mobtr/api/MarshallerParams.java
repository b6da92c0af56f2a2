/*
 * Holds the four header strings a Marshaller is built from; each one stays null until it is set.
 */
package com.fenvetro.mobtr.api;

/**
 * How a session's messages are encoded: the encryption, the serialisation with its protocol
 * (API) version, and the compression.
 */
public class MarshallerParams {
    private String encryption;
    private String serialization;
    private String version;
    private String compression;

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * Version and compression are set together with the serialisation, in the order the session
     * header carries them.
     */
    public void setSerialization(String serialization, String version, String compression) {
        this.serialization = serialization;
        this.version = version;
        this.compression = compression;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getSerialization() {
        return serialization;
    }

    public String getVersion() {
        return version;
    }

    public String getCompression() {
        return compression;
    }

    @Override
    public String toString() {
        // Example: "RSA/AES256, CUSTOM v5, JZLIB".
        return encryption + ", " + serialization + " v" + version + ", " + compression;
    }
}
