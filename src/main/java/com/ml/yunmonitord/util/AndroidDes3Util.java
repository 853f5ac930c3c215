/*
 * Encrypts a UTF-8 string with Triple-DES in CBC mode under a fixed key and IV, and returns the
 * ciphertext as a single Base64 line.
 */
package com.ml.yunmonitord.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5 padding) with the key shared with the vendor's server, Base64 encoded,
 * for the device password the app forwards.
 */
public class AndroidDes3Util {
    /**
     * DESedeKeySpec reads the first 24 bytes of this array, so it must be at least that long. The
     * server decrypts with the same bytes, so changing them breaks the exchange.
     */
    private static final byte[] KEY = "yunmonitord-des3-key-v01".getBytes(StandardCharsets.US_ASCII);
    /**
     * CBC mode with DESede needs an IV of exactly one 8-byte block.
     */
    private static final byte[] IV = "01234567".getBytes(StandardCharsets.US_ASCII);

    public static String encode2(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY)),
                    new IvParameterSpec(IV));
            // PKCS5 padding turns a 3-byte input into one 8-byte block, which Base64 renders as 12
            // characters. NO_WRAP adds no line breaks. A null plainText throws
            // NullPointerException here.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
