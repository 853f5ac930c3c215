/*
 * Converts between epoch milliseconds and the date texts the screens show and the devices send.
 * Each call uses a fresh SimpleDateFormat in Locale.US and the phone's default time zone, so
 * digits stay ASCII and results follow the phone's zone. It also builds the two-digit lists for
 * hour and minute pickers. Weekday numbers and week-list entries are mapped to localized strings
 * through the application context held by ToastUtils.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times as the screens show and the devices send them, in the phone's time zone:
 * "yyyy-MM-dd HH:mm:ss" for a moment, "yyyy-MM-dd" for a day, "HH:mm:ss" for a time of day.
 */
public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    /**
     * Milliseconds in a day: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static String format(String pattern, long ms) {
        // A new formatter per call means no SimpleDateFormat, which keeps mutable state, is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm:ss" to ms; 0 when the text is not such a time. */
    public static long dayToMillisecond(String time) {
        try {
            // parse is lenient by default and ignores text after a match, so out-of-range fields
            // roll over instead of failing.
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long dateToMillisecondv3(String time) {
        return dayToMillisecond(time);
    }

    /** "yyyy-MM-dd" to the ms of that day's midnight; 0 when the text is not a date. */
    public static long dateToMillisecond(String date) {
        try {
            // The parsed day starts at local midnight, so two dates around a daylight-saving
            // change can be 23 or 25 hours apart.
            return new SimpleDateFormat(DATE, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String millisecondToTime(long ms) {
        return format(DATE_TIME, ms);
    }

    public static String msecToString(long ms) {
        return format(DATE_TIME, ms);
    }

    public static String millisecondToDate(long ms) {
        return format(DATE, ms);
    }

    public static String msecToString_ymd(long ms) {
        return format(DATE, ms);
    }

    public static String msecToString_hms(long ms) {
        return format("HH:mm:ss", ms);
    }

    public static String getNowTime() {
        return millisecondToTime(System.currentTimeMillis());
    }

    public static String getNowTimeDay() {
        return millisecondToDate(System.currentTimeMillis());
    }

    /**
     * Whole days from the given day ("yyyy-MM-dd", padding optional) to today: 0 for today, 1 for
     * yesterday, negative for a day after today.
     */
    public static long isYeaterday2(String day) throws ParseException {
        Date date = new SimpleDateFormat(DATE, Locale.US).parse(day);
        // Today is formatted and parsed back to get its local midnight, the same way day is
        // parsed.
        Date today = new SimpleDateFormat(DATE, Locale.US).parse(getNowTimeDay());
        // Rounding absorbs the 23- or 25-hour days around a daylight-saving change, e.g. 25 h / 24
        // h rounds to 1.
        return Math.round((today.getTime() - date.getTime()) / (double) DAY);
    }

    /** "HH:mm:ss" to seconds since midnight. */
    public static int hourToSecond2(String hms) {
        String[] parts = hms.split(":");
        // Needs three colon-separated numbers, e.g. 01:02:03 gives 3723; fewer parts throw
        // ArrayIndexOutOfBoundsException, non-digits NumberFormatException.
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String intTo_ms(int seconds) {
        // Minutes are not capped at 59, e.g. 3700 gives "61:40".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getYearByDate(String date) {
        // The year is the text before the first '-', trimmed; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(date.split("-")[0].trim());
    }

    public static int getMonthByDate(String date) {
        // The month is the text after the first '-'; a text without '-' throws
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(date.split("-")[1].trim());
    }

    /** "00" to "23" */
    public static List<String> creatHourList() {
        return twoDigits(24);
    }

    /** "00" to "59", for minutes and seconds */
    public static List<String> creaMintueList() {
        return twoDigits(60);
    }

    private static List<String> twoDigits(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    /** Day of a daylight-saving rule, 1 Monday to 7 Sunday (0 is taken as Sunday), as its name. */
    public static String intToWeek(int day) {
        int[] names = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday};
        // The double modulo keeps the index in 0 to 6 for any int, e.g. 7 gives Sunday, 1 Monday
        // and -1 Saturday.
        return ToastUtils.appContext().getString(names[((day % 7) + 7) % 7]);
    }

    /** Entry index of the week list (R.array.week_array) shown by the record-plan screens. */
    public static String intToWeek2(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return weekArray()[index];
    }

    /** Index of a week-list entry, -1 for a text that is not in the list. */
    public static int stringToWeek2(String week) {
        // Matches whole strings exactly, so a difference in case or spacing gives -1.
        return Arrays.asList(weekArray()).indexOf(week);
    }

    private static String[] weekArray() {
        // The array is loaded on every call, so the texts follow the current language.
        return ToastUtils.appContext().getResources().getStringArray(R.array.week_array);
    }
}
