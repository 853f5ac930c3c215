/*
 * Hashes bytes with the MD5 MessageDigest and writes the 16-byte digest as 32 lower-case hex
 * characters; getStringMD5Lower does both for UTF-8 text.
 */
package com.ml.yunmonitord.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Util {

    public static String getStringMD5Lower(String text) {
        return toHex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] md5(byte[] data) {
        try {
            // A new digest object on each call keeps calls from different threads apart.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff turns a negative byte into 0..255, so -1 gives "ff"; %02x pads 10 to "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
