/*
 * Converts times of day between the phone's zone and GMT or a sharer's zone, using the phone's
 * current offset in minutes and wrapping every result into one day. checkRuleTime moves the
 * current moment into the rule's zone to choose the weekday bit and the time of day. It shifts
 * each range of the rule into that zone and accepts ranges that wrap past midnight. The other
 * methods supply the zone list and the time labels for the device settings screens.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zones of the phone, the devices and the share rules.
 */
public class TimeZoneUtil {
    /**
     * Minutes in a day, the modulus used to wrap times of day.
     */
    private static final int DAY_MINUTES = 24 * 60;
    /** the zones a device can be set to, as offsets from GMT in minutes */
    private static final int[] ZONES = {-720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210,
            -180, -120, -60, 0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 525, 540, 570,
            600, 630, 660, 720, 765, 780, 840};

    /** The phone's current offset from GMT in hours, e.g. 8.0 or -3.5 (daylight saving included). */
    public static float localTimeToGMTHour() {
        // getOffset includes daylight saving at that moment, e.g. 19,800,000 ms gives 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }

    /** A local time of day "HH:mm" as the same moment's GMT time of day, e.g. "08:30" at GMT+8 is "00:30". */
    public static String localTimeToGMT(String localTime) {
        // Rounding hours × 60 keeps offsets such as 5.75 h exact as 345 minutes.
        return shift(localTime, -Math.round(localTimeToGMTHour() * 60));
    }

    /** A GMT time of day "HH:mm" in the phone's clock, e.g. "00:30" at GMT+8 is "08:30". */
    public static String GMTToLocalTime(String gmtTime) {
        return shift(gmtTime, Math.round(localTimeToGMTHour() * 60));
    }

    private static String shift(String hhmm, int minutes) {
        // Adding DAY_MINUTES after the first modulo also wraps negative sums, e.g. 00:30 minus 480
        // is -450, which becomes 990, that is 16:30.
        int minute = ((toMinute(hhmm) + minutes) % DAY_MINUTES + DAY_MINUTES) % DAY_MINUTES;
        return String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60);
    }

    /** 1 when the phone is east of the given zone (hours), -1 when west, 0 when both are the same. */
    public static int CompareTimeZoneIsSame(double weekTimeZone) {
        // Comparing hundredths avoids float error, e.g. 5.75 becomes 575 on both sides.
        return Integer.compare(Math.round(localTimeToGMTHour() * 100), (int) Math.round(weekTimeZone * 100));
    }

    /**
     * Whether a shared device may be used now: today must be one of the rule's days in the sharer's
     * zone (weekTimeZone) and the time of day inside one of its ranges (kept in the phone's clock;
     * a range with equal ends is the whole day). A rule without ranges limits days only, no rule
     * limits nothing.
     */
    public static boolean checkRuleTime(ShareRuleBean rule) {
        if (rule == null) {
            return true;
        }
        // weekTimeZone is in hours, e.g. -3.5 becomes -210 minutes.
        int ruleZone = Math.round(rule.weekTimeZone * 60);
        // Minutes to add to a phone-clock time to get the sharer's clock, e.g. a sharer at +8 and
        // a phone at +1 give 420.
        int shift = ruleZone - Math.round(localTimeToGMTHour() * 60);
        Calendar sharerClock = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Adding the zone offset and reading the calendar in UTC gives the sharer's wall clock
        // without a TimeZone for that offset.
        sharerClock.setTimeInMillis(System.currentTimeMillis() + ruleZone * 60000L);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; (d + 5) % 7 puts Monday on bit 0 and
        // Sunday on bit 6, e.g. Wednesday 4 gives 1 << 2.
        int dayBit = 1 << ((sharerClock.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        if ((rule.week & dayBit) == 0) {
            return false;
        }
        if (rule.time == null || rule.time.isEmpty()) {
            return true;
        }
        int now = sharerClock.get(Calendar.HOUR_OF_DAY) * 60 + sharerClock.get(Calendar.MINUTE);
        for (ShareTimeBean range : rule.time) {
            // A missing start is treated like equal ends and allows the whole day.
            if (range.start == null || range.start.equals(range.end)) {
                return true;
            }
            try {
                int start = ((toMinute(range.start) + shift) % DAY_MINUTES + DAY_MINUTES) % DAY_MINUTES;
                int end = ((toMinute(range.end) + shift) % DAY_MINUTES + DAY_MINUTES) % DAY_MINUTES;
                // Both ends are inclusive; when start is after end the range wraps past midnight,
                // e.g. 22:00 to 06:00 accepts 23:00 and 05:00.
                if (start <= end ? now >= start && now <= end : now >= start || now <= end) {
                    return true;
                }
            } catch (RuntimeException e) {
                // not a time of day: this range allows nothing
            }
        }
        return false;
    }

    /**
     * The zones a device can take, code to label "(GMT+08:00)", in order from west to east. Single
     * channel devices (type 1) name a zone by its offset in minutes, the others by its place in the
     * list.
     */
    public static HashMap<Integer, String> getTimeZoneHashMap(int deviceType) {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i < ZONES.length; i++) {
            // The sign is written separately and the absolute value is split into hours and
            // minutes, e.g. -210 gives (GMT-03:30).
            int offset = Math.abs(ZONES[i]);
            // Type 1 keys by offset, e.g. 330 for (GMT+05:30); other types key by position, 22 for
            // the same zone.
            map.put(deviceType == 1 ? ZONES[i] : i, String.format(Locale.US, "(GMT%s%02d:%02d)",
                    ZONES[i] < 0 ? "-" : "+", offset / 60, offset % 60));
        }
        return map;
    }

    /** Seconds since midnight as "HH:mm:ss". */
    public static String secToTime(int seconds) {
        // Hours are not wrapped, e.g. 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The NTP sync intervals to choose from: "1" to "24" hours. */
    public static List<String> dayHour() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static int toMinute(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        // Only hours and minutes are read and any seconds are ignored, e.g. 08:30:15 gives 510.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
