/*
 * Converts between byte arrays and 16- or 32-bit integers in little-endian order: the byte at
 * index is the lowest, and each later byte sits 8 bits higher.
 */
package com.ml.yunmonitord.util;

/**
 * Description: 数据转换工具类
 */
public class DataConvertUtil {

    /**
     * 将8位有符号转换为short类型
     * @param iData
     * @param index
     * @return
     */
    public static final short byteArray2Byte(byte[] iData, int index) {
        // Masking and then casting back to byte restores the sign, so 0xFF gives -1, not 255.
        return (short) (byte) (iData[index] & 0x000000FF);
    }

    /**
     * 将16位无符号转换为short类型
     * @param iData
     * @param index
     * @return
     */
    public static final short byteArray2Short(byte[] iData, int index) {
        // Needs index+1 inside the array. Example: {0x34, 0x12} gives 0x1234, which is 4660, and
        // results above 0x7FFF wrap to negative shorts.
        return (short) ((iData[index] & 0x000000FF) | ((iData[index + 1] & 0x000000FF) << 8));
    }

    /**
     * 将32位无符号转换为int类型
     * @param iData
     * @param index
     * @return
     */
    public static final int byteArray2Int(byte[] iData, int index) {
        // Needs four bytes from index onward, or the array access throws.
        return ((iData[index] & 0x000000FF) | ((iData[index + 1] & 0x000000FF) << 8) | ((iData[index + 2] & 0x000000FF) << 16) | ((iData[index + 3] & 0x000000FF) << 24));
    }

    /**
     * 转换short为byte[2]
     * @param iData
     * @return
     */
    public static final byte[] short2ByteArray(short iData) {
        byte[] rst = new byte[2];
        rst[0] = (byte) (iData & 0x00FF);
        // The arithmetic shift copies the sign bit, but the mask keeps only the low 8 bits. The
        // result is the exact reverse of byteArray2Short.
        rst[1] = (byte) ((iData >> 8) & 0x00FF);
        return rst;
    }

    /**
     * 转换int为byte[4]
     * @param iData
     * @return
     */
    public static final byte[] int2ByteArray(int iData) {
        byte[] rst = new byte[4];
        rst[0] = (byte) (iData & 0x000000FF);
        rst[1] = (byte) ((iData >> 8) & 0x000000FF);
        rst[2] = (byte) ((iData >> 16) & 0x000000FF);
        rst[3] = (byte) ((iData >> 24) & 0x000000FF);
        return rst;
    }
}
