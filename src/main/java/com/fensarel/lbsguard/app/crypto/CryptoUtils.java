/*
 * encrypt turns text into raw AES bytes and encode turns bytes into Base64, while decrypt undoes
 * both in one call: Base64 decoding, then AES with PKCS5 padding in ECB mode.
 */
package com.fensarel.lbsguard.app.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key shared with the server: request bodies are encrypted and encoded with it, and
 * the server's encrypted fields (the IM credentials) are decoded and decrypted with it.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "lbsguard-child-k".getBytes(StandardCharsets.UTF_8);

    public static byte[] getKey() {
        // Returns a copy, so callers can't alter the shared key array.
        return KEY.clone();
    }

    public static byte[] encrypt(String plain, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // init throws InvalidKeyException unless the key is 16, 24 or 32 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String encoded, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Bad Base64 throws IllegalArgumentException. A wrong key or damaged data usually fails
        // the padding check with BadPaddingException.
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }
}
