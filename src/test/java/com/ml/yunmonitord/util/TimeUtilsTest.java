/*
 * Pins conversions between text and epoch milliseconds in TimeUtils and TimeSetBean. The default
 * zone is set to GMT+08:00 so the expected numbers are fixed, and the earlier zone is restored
 * after each test. It also covers clock strings, hour and minute lists, week names, day distances
 * and MonthBinaryUtils' year and month packing.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.ml.yunmonitord.model.TimeSetBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    /**
     * JUnit builds a fresh instance for each test, so this captures the zone in force before setUp
     * replaces it.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        ToastUtils.getToastUtils().addContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void deviceTimeSurvivesParseAndAssemble() {
        TimeSetBean bean = new TimeSetBean();
        bean.setTime("2020-01-02T03:04:05+08:00");
        bean.parseTime();
        // The text is 19:04:05 UTC on the previous day, which is 1577905445000 ms, and
        // assembleTime turns that instant back into the same text.
        assertEquals(1577905445000L, bean.getMillisecond());
        assertEquals("2020-01-02T03:04:05+08:00", bean.assembleTime(bean.getMillisecond()));
        // Text that does not parse gives 0 rather than throwing.
        assertEquals(0, TimeUtils.dayToMillisecond("not a time"));
        // 1577894400000 is local midnight at +08:00, which is 16:00 UTC the day before.
        assertEquals(1577894400000L, TimeUtils.dateToMillisecond("2020-01-02"));
        // The time of day is dropped, and the instant above formats to its local date.
        assertEquals("2020-01-02", TimeUtils.millisecondToDate(1577905445000L));
    }

    @Test
    public void dayDistanceIsNegativeOnlyForFutureDays() throws ParseException {
        long day = 24L * 60 * 60 * 1000, now = System.currentTimeMillis();
        // isYeaterday2 counts whole days from the given date to today: 0 for today, 1 for
        // yesterday and -1 for tomorrow.
        assertEquals(0, TimeUtils.isYeaterday2(TimeUtils.getNowTimeDay()));
        assertEquals(1, TimeUtils.isYeaterday2(TimeUtils.millisecondToDate(now - day)));
        assertEquals(-1, TimeUtils.isYeaterday2(TimeUtils.millisecondToDate(now + day)));
        // A month and day without zero padding parse to the same day as the padded form.
        assertEquals(TimeUtils.isYeaterday2("2024-03-05"), TimeUtils.isYeaterday2("2024-3-5"));
    }

    @Test
    public void clockTextsAndWeekLists() {
        // 75 seconds is 1 minute and 15 seconds.
        assertEquals("01:15", TimeUtils.intTo_ms(75));
        // 1577898123000 is 17:02:03 UTC, which is 01:02:03 at +08:00; in seconds that is 3600 +
        // 120 + 3 = 3723.
        assertEquals(3723, TimeUtils.hourToSecond2(TimeUtils.msecToString_hms(1577898123000L)));
        // The hour list holds two-digit strings at indexes 0 to 23.
        assertEquals("23", TimeUtils.creatHourList().get(23));
        assertEquals(60, TimeUtils.creaMintueList().size());
        assertEquals(2024, TimeUtils.getYearByDate("2024-03-05"));
        assertEquals(3, TimeUtils.getMonthByDate("2024-03-05"));
        // intToWeek2 and stringToWeek2 undo each other, and text they do not know gives -1.
        assertEquals(3, TimeUtils.stringToWeek2(TimeUtils.intToWeek2(3)));
        assertEquals(-1, TimeUtils.stringToWeek2("no day"));
        // intToWeek counts from Monday as 1 to Sunday as 7.
        assertEquals("Monday", TimeUtils.intToWeek(1));
        assertEquals("Sunday", TimeUtils.intToWeek(7));
        // Packing a year and month and splitting them again returns the pair unchanged, checked
        // here at month 12.
        assertArrayEquals(new int[]{2024, 12}, MonthBinaryUtils.yearMonthSeparation(MonthBinaryUtils.yearMonthPolymerization(2024, 12)));
    }
}
