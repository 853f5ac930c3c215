/*
 * Builds a random permutation of the parameter indices with SecureRandom, joins the values in that
 * order and hashes the result with MD5Util. The permutation, as a comma list, and the hex digest
 * are returned together in a ParameterVerifyBean.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ParameterVerifyBean;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signs the parameters of a request to the vendor's server: they are hashed (MD5) in a random
 * order, and the order is sent along ("state", indices joined with ",") so that the server can
 * hash them the same way and compare with "encode".
 */
public class EncryptionUtil {

    public static ParameterVerifyBean httParameterMd5(List<String> values) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            order.add(i);
        }
        // For example, values a, b, c shuffled to 2,0,1 give the state "2,0,1" and the digest of
        // "cab".
        Collections.shuffle(order, new SecureRandom());
        StringBuilder indices = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        for (int index : order) {
            // A comma goes only between indices, never before the first. An empty list gives an
            // empty state and the digest of no bytes.
            indices.append(indices.length() == 0 ? "" : ",").append(index);
            joined.append(values.get(index));
        }
        return new ParameterVerifyBean(indices.toString(),
                MD5Util.toHex(MD5Util.md5(joined.toString().getBytes(StandardCharsets.UTF_8))));
    }
}
