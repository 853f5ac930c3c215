/*
 * Carries the daylight saving settings from a device reply, lets the screens edit them as numbers,
 * and turns them back into the strings the device expects. After reading a reply, call
 * parseMonthWeekDay and parseTime on each DayBean before using the number getters. After editing,
 * call formatMonthWeekDay and formatTime before sending, because only the string fields are
 * exposed. Across parcels the whole bean travels as Gson text.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Daylight saving time (SummerTimeConfig, frmDSTConfig): on or off, the offset, the rule type and the
 * start and stop days. A day is sent as MonthWeekDay "month.week.weekday" (month and week counted
 * from 0) and Time "HH:mm:ss"; the parse methods fill the numbers from them and the format methods
 * write them back. Only the @Expose fields are sent; an NVR's names are read as alternates.
 */
public class DaylightSavingTimeBean implements Parcelable {

    @Expose
    @SerializedName(value = "Enable", alternate = "EnableDST")
    private int enable;
    @Expose
    @SerializedName(value = "Offset", alternate = "DSTBias")
    private Integer offset;
    @Expose
    @SerializedName(value = "Type", alternate = "DSTMode")
    private int type;
    @Expose
    @SerializedName(value = "StartDay", alternate = "BeginPoint")
    private DayBean startDay = new DayBean();
    @Expose
    @SerializedName(value = "StopDay", alternate = "EndPoint")
    private DayBean stopDay = new DayBean();

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DayBean getStartDay() {
        return startDay;
    }

    public void setStartDay(DayBean startDay) {
        this.startDay = startDay;
    }

    public DayBean getStopDay() {
        return stopDay;
    }

    public void setStopDay(DayBean stopDay) {
        this.stopDay = stopDay;
    }

    /** One end of the period: the week'th given weekday of a month, at a time of day. */
    public static class DayBean {
        @Expose
        @SerializedName("MonthWeekDay")
        private String monthWeekDay;
        @Expose
        @SerializedName("Time")
        private String time;
        @SerializedName(value = "month", alternate = "Month")
        private int month;
        @SerializedName(value = "week", alternate = "WeekNo")
        private int week;
        @SerializedName(value = "day", alternate = "WeekDate")
        private int day;
        @SerializedName(value = "hour", alternate = "Hour")
        private int hour;
        @SerializedName(value = "minute", alternate = "Min")
        private int minute;
        /**
         * Has no device name or alternate. parseTime and setSecond fill it, and formatTime writes
         * it out.
         */
        private int second;

        /** "2.1.0" gives month 2, week 1, weekday 0; an empty value leaves them as they are. */
        public void parseMonthWeekDay() {
            if (TextUtils.isEmpty(monthWeekDay)) return;
            // split takes a regex, so the dot is escaped. A value with fewer than three parts
            // throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
            // NumberFormatException.
            String[] parts = monthWeekDay.split("\\.");
            month = Integer.parseInt(parts[0].trim());
            week = Integer.parseInt(parts[1].trim());
            day = Integer.parseInt(parts[2].trim());
        }

        /** "02:30:00" gives hour 2, minute 30, second 0; an empty value leaves them as they are. */
        public void parseTime() {
            if (TextUtils.isEmpty(time)) return;
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
            // A value with only hours and minutes, such as "02:30", gives second 0.
            second = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
        }

        public void formatMonthWeekDay() {
            // No padding is added: month 10, week 4 and weekday 6 give "10.4.6", which
            // parseMonthWeekDay reads back to the same numbers.
            monthWeekDay = month + "." + week + "." + day;
        }

        public void formatTime() {
            // Locale.US keeps the digits ASCII whatever the phone's language. Hour 2, minute 5 and
            // second 0 give "02:05:00".
            time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }

        public String getMonthWeekDay() {
            return monthWeekDay;
        }

        public String getTime() {
            return time;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }

    public static final Creator<DaylightSavingTimeBean> CREATOR = new Creator<DaylightSavingTimeBean>() {
        @Override
        public DaylightSavingTimeBean createFromParcel(Parcel in) {
            // A plain Gson ignores @Expose, so every field, the parsed numbers included, is
            // written under its primary name and read back by it.
            return new Gson().fromJson(in.readString(), DaylightSavingTimeBean.class);
        }

        @Override
        public DaylightSavingTimeBean[] newArray(int size) {
            return new DaylightSavingTimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
