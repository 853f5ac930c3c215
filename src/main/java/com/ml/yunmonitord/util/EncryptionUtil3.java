/*
 * Joins the values in their given order, appends a six-digit random nonce and returns the nonce
 * together with the lower-case MD5 hex of the whole.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ParameterVerifyBean;

import java.security.SecureRandom;
import java.util.List;

/**
 * Signs the parameters of a request to the cloud-storage server: a random nonce ("random") is
 * appended to the parameters in their order and the whole is hashed (MD5, "sign").
 */
public class EncryptionUtil3 {

    public static ParameterVerifyBean httParameterMd5(List<String> values) {
        // nextInt(900000) yields 0..899999, so the nonce is always between 100000 and 999999 and
        // has exactly six digits.
        String nonce = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        // For example, values "a" and "b" with nonce 123456 are hashed as "ab123456".
        return new ParameterVerifyBean(nonce, MD5Util.getStringMD5Lower(joined + nonce));
    }
}
