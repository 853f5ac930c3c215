/*
 * Checks that httParameterMd5 returns an index order and a digest that agree. Joining the values
 * in the order given by randomIndexString and hashing the result with MD5Util reproduces
 * md5VerifyString, which is what a holder of the same four values would compute.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;

import com.ml.yunmonitord.model.ParameterVerifyBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class EncryptionUtilTest {

    @Test
    public void signatureCanBeCheckedByTheServer() {
        List<String> values = Arrays.asList("uid", "token", "vendor", "1700000000");
        ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(values);
        StringBuilder joined = new StringBuilder();
        for (String index : verify.randomIndexString.split(",")) {
            joined.append(values.get(Integer.parseInt(index)));
        }
        assertEquals(4, verify.randomIndexString.split(",").length);
        assertEquals(MD5Util.getStringMD5Lower(joined.toString()), verify.md5VerifyString);
        // Pins MD5Util to the standard MD5 digest of abc, so the round trip above cannot pass with
        // the same wrong hash used on both sides.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getStringMD5Lower("abc"));
    }
}
