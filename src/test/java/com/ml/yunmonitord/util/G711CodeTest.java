/*
 * Encodes fixed samples with both G.711 laws. Silence becomes 0xFF in mu-law and 0xD5 in A-law,
 * and each positive and negative pair differs only in the top, sign bit.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class G711CodeTest {

    @Test
    public void encodesTheReferenceValuesOfBothLaws() {
        short[] pcm = {0, 32767, -32768, 1000, -1000};
        byte[] out = new byte[pcm.length];
        G711Code.encode(pcm, out, pcm.length, G711Code.G711_MU_LAW);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0x80, 0x00, (byte) 0xCE, 0x4E}, out);
        G711Code.encode(pcm, out, pcm.length, G711Code.G711_A_LAW);
        assertArrayEquals(new byte[]{(byte) 0xD5, (byte) 0xAA, 0x2A, (byte) 0xFA, 0x7A}, out);
    }
}
