/*
 * Public-key encryption of byte arrays; Marshaller wraps and unwraps session keys with it.
 */
package com.fenvetro.mobtr.api.crypto;

public interface AsymmetricCipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
