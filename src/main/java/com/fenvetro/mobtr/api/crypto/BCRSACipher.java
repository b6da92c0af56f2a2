/*
 * Encrypts with the key pair's public key and decrypts with its private key, using RSA with OAEP
 * padding from Bouncy Castle. Input of any length is split into cipher-sized blocks and the
 * processed blocks are joined.
 */
package com.fenvetro.mobtr.api.crypto;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.engines.RSAEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

public class BCRSACipher implements AsymmetricCipher {
    private final AsymmetricCipherKeyPair key_pair;
    /**
     * One cipher instance is re-initialised on every encrypt or decrypt call, so calls on the same
     * object share its state.
     */
    private AsymmetricBlockCipher cipher;

    public BCRSACipher(AsymmetricCipherKeyPair key_pair) {
        Objects.requireNonNull(key_pair, "key pair is not defined");
        this.key_pair = key_pair;
        cipher = new OAEPEncoding(new RSAEngine());
    }

    private byte[] processBytes(AsymmetricBlockCipher cipher, byte[] src) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(cipher.getOutputBlockSize());
        int offset = 0;
        int block_size = cipher.getInputBlockSize();
        try {
            do {
                // When encrypting, OAEP makes each input chunk smaller than an output block: a
                // 2048-bit key with the default SHA-1 digest takes 214-byte chunks and emits
                // 256-byte blocks. Empty input still passes through processBlock once, with length
                // zero, because the loop tests its condition after the first pass.
                int dataChunkSize = Math.min(block_size, src.length - offset);
                byte[] outbuf = cipher.processBlock(src, offset, dataChunkSize);
                baos.write(outbuf);
                offset += dataChunkSize;
            } while (offset != src.length);
        } catch (InvalidCipherTextException e) {
            // Bad padding or malformed ciphertext is reported as an invalid argument.
            throw new IllegalArgumentException(e.getMessage());
        } catch (IOException e) {
            throw new InternalError(e.getMessage());
        }
        return baos.toByteArray();
    }

    public byte[] decrypt(byte[] crypt) {
        // With the private key the input block is the full modulus size, so ciphertext from
        // encrypt splits back on the same block boundaries.
        cipher.init(false, key_pair.getPrivate());
        return processBytes(cipher, crypt);
    }

    public byte[] encrypt(byte[] crypt) {
        cipher.init(true, key_pair.getPublic());
        return processBytes(cipher, crypt);
    }
}
