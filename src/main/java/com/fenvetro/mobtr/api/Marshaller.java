/*
 * Sets up a session's encryption and frames its messages. On the client, writeSessionHeader makes
 * an AES key and wraps it. On the server, readSessionHeader checks the parameters through
 * MarshallerFactory and unwraps that key into the marshaller it returns. One of the two must run
 * before writeMessage or readMessage, since crypt throws while sessionKey is null. A message goes
 * as a count and objects through CustomOutputStream, the compressor and AES/CBC, then out as a
 * length, a 16-byte IV and the ciphertext; readMessage undoes these steps in reverse.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.api.crypto.AsymmetricCipher;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;
import com.fenvetro.mobtr.api.zip.CompressFactory;
import com.fenvetro.mobtr.util.ArrayList;
import com.fenvetro.mobtr.util.List;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes a session's messages. A session starts with a header: the parameters and a fresh
 * AES-256 session key wrapped with the server's RSA public key. Each message is then a list of
 * custom-serialised objects, compressed, AES-encrypted under a random IV and framed by its length.
 */
public class Marshaller {
    /**
     * Upper bound of 16 MiB for every length read by readLength, which covers both the wrapped key
     * and a message frame.
     */
    private static final int MAX_FRAME = 16 * 1024 * 1024;
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final SecureRandom random = new SecureRandom();

    private final MarshallerParams params;
    private final int protocolVersion;
    private final int compression;
    /**
     * Set by writeSessionHeader or readSessionHeader; this one key then encrypts and decrypts
     * every message of the session.
     */
    private SecretKeySpec sessionKey;

    Marshaller(MarshallerParams params, int protocolVersion, int compression) {
        this.params = params;
        this.protocolVersion = protocolVersion;
        this.compression = compression;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public MarshallerParams getParams() {
        return params;
    }

    /**
     * Client side: makes a new session key and writes the header that hands it to the server.
     */
    public void writeSessionHeader(DataOutputStream out) throws IOException {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, random);
            sessionKey = new SecretKeySpec(generator.generateKey().getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot make a session key", e);
        }
        // getCipher throws IllegalStateException when no RSA public key has been loaded.
        byte[] wrapped = AsymmetricCipherFactory.getCipher().encrypt(sessionKey.getEncoded());
        // The four strings go in the order readSessionHeader reads them, followed by the wrapped
        // key framed by its length.
        out.writeUTF(params.getEncryption());
        out.writeUTF(params.getSerialization());
        out.writeUTF(params.getVersion());
        out.writeUTF(params.getCompression());
        out.writeInt(wrapped.length);
        out.write(wrapped);
        out.flush();
    }

    /**
     * Server side: reads a client's header and unwraps its session key with the private key.
     */
    public static Marshaller readSessionHeader(DataInputStream in, AsymmetricCipher cipher)
            throws IOException, UnsupportedMarshallerParamsException {
        MarshallerParams params = new MarshallerParams();
        params.setEncryption(in.readUTF());
        String serialization = in.readUTF();
        String version = in.readUTF();
        params.setSerialization(serialization, version, in.readUTF());
        // The parameters are checked here, before the wrapped key is read, so an unsupported
        // header throws with the key bytes still unread in the stream.
        Marshaller marshaller = MarshallerFactory.getInstance().createMarshaller(params);
        byte[] wrapped = new byte[readLength(in)];
        in.readFully(wrapped);
        try {
            marshaller.sessionKey = new SecretKeySpec(cipher.decrypt(wrapped), "AES");
        } catch (IllegalArgumentException e) {
            throw new InvalidObjectException("Bad session key: " + e.getMessage());
        }
        return marshaller;
    }

    public void writeMessage(java.util.List<?> objects, DataOutputStream out) throws IOException {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        OutputStream zip = CompressFactory.createOutputStream(compression, plain);
        CustomOutputStream cos = new CustomOutputStream(zip, protocolVersion);
        cos.writeCompactInt(objects.size());
        // Each element must be a CustomSerializable, or the cast throws ClassCastException.
        for (Object object : objects)
            cos.writeCustomSerializable((CustomSerializable) object);
        // Closed before plain is read, so output still buffered in the stream chain reaches it.
        cos.close();
        // A fresh 16-byte IV, the AES block size, is drawn for each message; it travels in clear
        // ahead of the ciphertext.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] sealed = crypt(Cipher.ENCRYPT_MODE, iv, plain.toByteArray());
        // Example: a 40-byte compressed payload pads to 48 bytes under PKCS5, so the frame length
        // is 16 + 48 = 64.
        out.writeInt(iv.length + sealed.length);
        out.write(iv);
        out.write(sealed);
        out.flush();
    }

    public List readMessage(DataInputStream in) throws IOException {
        byte[] frame = new byte[readLength(in)];
        in.readFully(frame);
        // A frame must hold at least the IV; the rest of it is the ciphertext.
        if (frame.length < 16)
            throw new InvalidObjectException("Short frame");
        byte[] plain = crypt(Cipher.DECRYPT_MODE, java.util.Arrays.copyOf(frame, 16),
                java.util.Arrays.copyOfRange(frame, 16, frame.length));
        CustomInputStream cis = new CustomInputStream(
                CompressFactory.createInputStream(compression, new ByteArrayInputStream(plain)), protocolVersion);
        int n = cis.readCompactInt();
        // n comes from the stream, so the starting capacity is kept between 0 and 1024. A negative
        // n reads no objects, and a larger one lets the list grow as it is filled.
        ArrayList<Object> result = new ArrayList<>(Math.max(0, Math.min(n, 1024)));
        for (int i = 0; i < n; i++)
            result.add(cis.readCustomSerializable());
        return result;
    }

    private byte[] crypt(int mode, byte[] iv, byte[] data) throws IOException {
        if (sessionKey == null)
            throw new IllegalStateException("No session key: the session header was not exchanged");
        try {
            // A new Cipher is made for each call, because each message has its own IV.
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(mode, sessionKey, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException("Message encryption failed", e);
        }
    }

    private static int readLength(DataInputStream in) throws IOException {
        int length = in.readInt();
        // Negative lengths and lengths over MAX_FRAME are refused before an array of that size is
        // allocated.
        if (length < 0 || length > MAX_FRAME)
            throw new InvalidObjectException("Bad frame length " + length);
        return length;
    }
}
