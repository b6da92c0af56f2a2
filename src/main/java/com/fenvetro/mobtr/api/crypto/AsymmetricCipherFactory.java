package com.fenvetro.mobtr.api.crypto;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import java.io.IOException;
import java.util.Base64;

/**
 * Holds the server's RSA public key, loaded from PEM, and makes the cipher that wraps session
 * keys with it.
 */
public final class AsymmetricCipherFactory {
    private static AsymmetricCipherKeyPair rsaKey;

    private AsymmetricCipherFactory() {
    }

    /**
     * Loads a "-----BEGIN PUBLIC KEY-----" PEM (X.509 SubjectPublicKeyInfo); a key already loaded
     * is kept, so dropRSAKey first to replace it.
     */
    public static synchronized void loadRSAKey(String pem) {
        if (rsaKey != null)
            return;
        String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            rsaKey = new AsymmetricCipherKeyPair(PublicKeyFactory.createKey(Base64.getDecoder().decode(base64)), null);
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Bad RSA public key", e);
        }
    }

    public static synchronized void dropRSAKey() {
        rsaKey = null;
    }

    public static synchronized AsymmetricCipher getCipher() {
        if (rsaKey == null)
            throw new IllegalStateException("No RSA key loaded");
        return new BCRSACipher(rsaKey);
    }
}
