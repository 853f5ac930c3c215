/*
 * Checks how TimeZoneUtil and ShareRuleBean decide whether a sharing rule allows access now, and
 * how they move rule times and zones to and from GMT. A rule holds a seven-bit day mask, the
 * sharer's zone in hours and a list of start and end ranges as HH:mm text. Each test sets its own
 * default zone, and restore puts the earlier one back.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareTimeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /**
     * Monday gives bit 0, which is 1, and Sunday gives bit 6, which is 64, matching the low seven
     * bits of week.
     */
    private static int dayBit(ZonedDateTime time) {
        return 1 << (time.getDayOfWeek().getValue() - 1);
    }

    /**
     * startEnd is read in pairs, start then end; with no strings the rule has an empty range list.
     */
    private static ShareRuleBean rule(int week, float zone, String... startEnd) {
        ShareRuleBean rule = new ShareRuleBean();
        rule.week = week;
        rule.weekTimeZone = zone;
        rule.time = new ArrayList<>();
        for (int i = 0; i < startEnd.length; i += 2) {
            ShareTimeBean range = new ShareTimeBean();
            range.start = startEnd[i];
            range.end = startEnd[i + 1];
            rule.time.add(range);
        }
        return rule;
    }

    private static String hhmm(ZonedDateTime time) {
        return time.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    @Test
    public void shareRuleAllowsItsDaysAndRangesOnly() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(8));
        int today = dayBit(now);
        // A range from an hour ago to an hour ahead contains the present moment.
        assertTrue(TimeZoneUtil.checkRuleTime(rule(today, 8, hhmm(now.minusHours(1)), hhmm(now.plusHours(1)))));
        assertFalse(TimeZoneUtil.checkRuleTime(rule(today, 8, hhmm(now.plusHours(2)), hhmm(now.plusHours(3)))));
        assertTrue("a range with equal ends is the whole day", TimeZoneUtil.checkRuleTime(rule(today, 8, "Zero hour", "Zero hour")));
        // The same whole-day range fails when the mask holds only tomorrow's bit.
        assertFalse(TimeZoneUtil.checkRuleTime(rule(dayBit(now.plusDays(1)), 8, "Zero hour", "Zero hour")));
    }

    @Test
    public void shareDaysCountInTheSharersZoneAndRangesInThePhoneClock() {
        // The phone is at -12 and the sharer at +14, 26 hours apart, so their calendars never show
        // the same weekday at the same moment.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        ZonedDateTime phone = ZonedDateTime.now(ZoneOffset.ofHours(-12));
        ZonedDateTime sharer = phone.withZoneSameInstant(ZoneOffset.ofHours(14));
        // With no ranges, only the day is checked: the sharer's weekday passes and the phone's
        // fails.
        assertTrue(TimeZoneUtil.checkRuleTime(rule(dayBit(sharer), 14)));
        assertFalse(TimeZoneUtil.checkRuleTime(rule(dayBit(phone), 14)));
        // With all seven day bits set, only the range matters, and the range is read against the
        // phone's own clock.
        assertTrue(TimeZoneUtil.checkRuleTime(rule(0x7F, 14, hhmm(phone.minusHours(1)), hhmm(phone.plusHours(1)))));
        assertFalse(TimeZoneUtil.checkRuleTime(rule(0x7F, 14, hhmm(phone.plusHours(2)), hhmm(phone.plusHours(3)))));
    }

    @Test
    public void sharedRuleTimesAndZoneTravelInGmt() {
        // Kolkata keeps +05:30 all year, so the expected offset is fixed at 5.5.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals(5.5f, TimeZoneUtil.localTimeToGMTHour(), 0f);
        // 05:00 minus 5 hours 30 minutes wraps to 23:30 on the day before, and GMTToLocalTime
        // undoes that.
        assertEquals("23:30", TimeZoneUtil.localTimeToGMT("05:00"));
        assertEquals("05:00", TimeZoneUtil.GMTToLocalTime("23:30"));
        // 0x15 sets bits 0, 2 and 4, which are Monday, Wednesday and Friday.
        ShareRuleBean sent = rule(0x15, 5.5f, "08:00", "09:30", "Zero hour", "Zero hour");
        sent.toGMTTimeZone();
        sent.toGMTWeekTimeZone();
        // 08:00 at +05:30 is 02:30 GMT, while the whole-day marker is left unchanged.
        assertEquals("02:30", sent.time.get(0).start);
        assertEquals("Zero hour", sent.time.get(1).end);
        // The receiver starts with weekTimeZone 0 and only the packed week, so zone 5.5 and mask
        // 0x15 can come only from the high bits of week.
        ShareRuleBean received = rule(sent.week, 0, sent.time.get(0).start, sent.time.get(0).end);
        received.correctTimeZone();
        received.correctWeekTimeZone();
        assertEquals(5.5f, received.weekTimeZone, 0f);
        assertEquals("08:00", received.time.get(0).start);
        assertEquals(0x15, received.week);
        // Compares a zone with the phone's 5.5: 0 when they are equal, 1 when the given zone is
        // lower and -1 when it is higher.
        assertEquals(1, TimeZoneUtil.CompareTimeZoneIsSame(0));
        assertEquals(0, TimeZoneUtil.CompareTimeZoneIsSame(5.5));
        assertEquals(-1, TimeZoneUtil.CompareTimeZoneIsSame(9.5));
        // The zone travels in week as hundredths of an hour shifted left by 16. Here -350 << 16 is
        // negative, and correctWeekTimeZone still recovers -3.5 and the mask 0x7F.
        ShareRuleBean west = rule(((int) (-3.5f * 100) << 16) + 0x7F, 0);
        west.correctWeekTimeZone();
        assertEquals(-3.5f, west.weekTimeZone, 0f);
        assertEquals(0x7F, west.week);
    }

    @Test
    public void deviceZoneTablesShareTheirLabels() {
        // Argument 1 keys the labels by offset in minutes, so 480 is +08:00, -210 is -03:30 and
        // 330 is +05:30. Argument 0 keys the same labels by their position in that map's key
        // order.
        HashMap<Integer, String> byMinutes = TimeZoneUtil.getTimeZoneHashMap(1);
        HashMap<Integer, String> byIndex = TimeZoneUtil.getTimeZoneHashMap(0);
        // Characters 4 to 9 of a label hold the signed offset, the part after (GMT.
        assertEquals("+08:00", byMinutes.get(480).substring(4, 10));
        assertEquals("(GMT-03:30)", byMinutes.get(-210));
        assertEquals(new ArrayList<>(byMinutes.values()), new ArrayList<>(byIndex.values()));
        assertEquals(byMinutes.get(330), byIndex.get(new ArrayList<>(byMinutes.keySet()).indexOf(330)));
        // 13 * 3600 + 5 * 60 + 9 = 47109 seconds, which formats as 13:05:09.
        assertEquals("13:05:09", TimeZoneUtil.secToTime(13 * 3600 + 5 * 60 + 9));
    }
}
