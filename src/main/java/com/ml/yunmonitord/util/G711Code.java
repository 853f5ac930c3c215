/*
 * Converts 16-bit linear samples to 8-bit A-law or u-law codes, one output byte per sample. Any
 * law value other than G711_MU_LAW selects A-law.
 */
package com.ml.yunmonitord.util;

/**
 * G.711 encoding of 16-bit PCM samples (ITU-T G.711 A-law and u-law).
 */
public class G711Code {
    public static final int G711_A_LAW = 0;
    public static final int G711_MU_LAW = 1;
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    /** Encodes the first len samples of pcm into out, one byte per sample. */
    public static void encode(short[] pcm, byte[] out, int len, int law) {
        // pcm and out must both hold at least len elements, else ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            out[i] = law == G711_MU_LAW ? linearToMuLaw(pcm[i]) : linearToALaw(pcm[i]);
        }
    }

    static byte linearToMuLaw(short sample) {
        int value = sample;
        int sign = value < 0 ? 0x80 : 0;
        if (value < 0) {
            value = -value;
        }
        // Clipping before adding BIAS keeps the sum within 15 bits, so the search down from bit 14
        // always stops at the top set bit. For example, 1000 + 132 = 1132 has bit 10 as its top
        // bit, giving exponent 3 and mantissa (1132 >> 6) & 15 = 1.
        value = Math.min(value, CLIP) + BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (value & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (value >> (exponent + 3)) & 0x0F;
        // The u-law format inverts every bit of the code; sign 0x80 marks a negative sample.
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static byte linearToALaw(short sample) {
        int value = sample;
        int sign = value >= 0 ? 0x80 : 0;
        if (value < 0) {
            // -value - 1 maps -32768 to 32767 without overflow.
            value = -value - 1;
        }
        value = Math.min(value, 32767) >> 3;
        int encoded;
        if (value < 32) {
            encoded = value >> 1;
        } else {
            int exponent = 1;
            while (value >= 64 && exponent < 7) {
                value >>= 1;
                exponent++;
            }
            encoded = (exponent << 4) | ((value >> 1) & 0x0F);
        }
        // XOR with 0x55 flips alternate bits as the A-law format requires; here it is the positive
        // samples that carry 0x80.
        return (byte) ((sign | encoded) ^ 0x55);
    }
}
