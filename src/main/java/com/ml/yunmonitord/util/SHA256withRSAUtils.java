/*
 * Derives a token by decoding two hex strings to bytes, appending the UTF-8 bytes of a third
 * string, hashing the result with SHA-256 and returning the first 16 digest bytes as 32 lowercase
 * hex characters, using hexToByteArray and hexToByte to decode and byte2Hex to encode.
 */
package com.ml.yunmonitord.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class SHA256withRSAUtils {

    public static String token(String opena, String verifyCode, String ken1) {
        byte[] openaByte = hexToByteArray(opena);
        byte[] nonceByte = hexToByteArray(verifyCode);

        byte[] endByte = new byte[1];
        endByte[0] = ((byte) 0x00);

        String result = "";
        try {
            // Order is opena bytes, then verifyCode bytes, then ken1; changing the order changes
            // the digest.
            byte[] origin = ArrayUtils.addAll(ArrayUtils.addAll(openaByte, nonceByte), ken1.getBytes("UTF-8"));
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(origin);
            byte[] encodeOrigin = messageDigest.digest();

            // On an exception the result stays the empty string.
            result = byte2Hex(Arrays.copyOfRange(encodeOrigin, 0, 16));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String byte2Hex(byte[] encodeByte) {
        StringBuilder encodeResult = new StringBuilder();
        for (byte b : encodeByte) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits are zero-padded,
            // e.g. (byte) 0x0A gives "a", written as "0a".
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) encodeResult.append("0");
            encodeResult.append(str);
        }
        return encodeResult.toString();
    }

    public static byte hexToByte(String hex) {
        // Parsing "ff" gives 255, which the cast turns into -1.
        return (byte) Integer.parseInt(hex, 16);
    }

    public static byte[] hexToByteArray(String hex) {
        int m = 0, n = 0;
        int byteLen = hex.length() / 2;
        // Odd-length input is left-padded, e.g. "abc" becomes "0abc" and decodes to {0x0a, (byte)
        // 0xbc}.
        if (hex.length() % 2 == 1) {
            byteLen++;
            hex = "0" + hex;
        }
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            n = m + 2;
            ret[i] = SHA256withRSAUtils.hexToByte(hex.substring(m, n));
        }
        return ret;
    }
}
