/*
 * Packs dates into longs by shifting fields left, so the packed values sort by year, then month,
 * then day.
 */
package com.ml.yunmonitord.util;

/**
 * Packs a year and month (and day) into one number, used as map keys and in bus messages:
 * year in the high bits, then month in 4 bits, then day in 5 bits.
 */
public class MonthBinaryUtils {

    public static long yearMonthPolymerization(int year, int month) {
        // For example, year 3 and month 5 give 3 * 16 + 5 = 53. A month above 15 loses its high
        // bits.
        return ((long) year << 4) | (month & 0x0F);
    }

    public static long yearMonthDayPolymerization(int year, int month, int day) {
        // The day adds five more bits: year 3, month 5, day 9 give 53 * 32 + 9 = 1705.
        return (yearMonthPolymerization(year, month) << 5) | (day & 0x1F);
    }

    /** {year, month} of a yearMonthPolymerization value */
    public static int[] yearMonthSeparation(long yearMonth) {
        // Valid only for yearMonthPolymerization values; a value that includes a day must be
        // shifted right by 5 first.
        return new int[]{(int) (yearMonth >> 4), (int) (yearMonth & 0x0F)};
    }
}
