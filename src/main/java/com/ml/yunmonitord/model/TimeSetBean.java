/*
 * Holds device time settings: time zone, a time string, NTP server and switch, result code and
 * interval, all carried through a Parcel. parseTime splits Time into local date-time milliseconds
 * and a trailing offset. assembleTime rebuilds a string of the same shape from milliseconds plus
 * that stored offset, so parseTime or setOffset must run before assembleTime.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ml.yunmonitord.util.TimeUtils;

public class TimeSetBean implements Parcelable {
    private int TimeZone;
    private String Time;
    private String NTPServer;
    private int EnableNTP;
    private int ResultCode;
    private int TimeInterval;

    /**
     * offset and millisecond are derived by parseTime and marked transient. They are not written
     * to the parcel, so a rebuilt bean must call parseTime again.
     */
    private transient String offset; // 偏移量 例如+08:00
    transient long millisecond;

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void parseTime() {
        if (!TextUtils.isEmpty(Time)) {
            // Needs at least 19 characters. Indexes 0 to 9 are taken as the date, index 10 is
            // skipped as the separator, 11 to 18 are the time, and the remainder, which may be
            // empty, becomes the offset. A shorter non-empty Time throws
            // StringIndexOutOfBoundsException.
            String date = Time.substring(0, 10);
            String time = Time.substring(11, 19);
            offset = Time.substring(19);
            millisecond = TimeUtils.dayToMillisecond(date + " " + time);
        }
    }

    public int getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(int timeZone) {
        TimeZone = timeZone;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getNTPServer() {
        return NTPServer;
    }

    public void setNTPServer(String NTPServer) {
        this.NTPServer = NTPServer;
    }

    public int getEnableNTP() {
        return EnableNTP;
    }

    public void setEnableNTP(int enableNTP) {
        EnableNTP = enableNTP;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public int getTimeInterval() {
        return TimeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        TimeInterval = timeInterval;
    }

    public TimeSetBean() {

    }

    protected TimeSetBean(Parcel in) {
        TimeZone = in.readInt();
        Time = in.readString();
        NTPServer = in.readString();
        EnableNTP = in.readInt();
        ResultCode = in.readInt();
        TimeInterval = in.readInt();
    }

    public static final Creator<TimeSetBean> CREATOR = new Creator<TimeSetBean>() {
        @Override
        public TimeSetBean createFromParcel(Parcel in) {
            return new TimeSetBean(in);
        }

        @Override
        public TimeSetBean[] newArray(int size) {
            return new TimeSetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TimeZone);
        dest.writeString(Time);
        dest.writeString(NTPServer);
        dest.writeInt(EnableNTP);
        dest.writeInt(ResultCode);
        dest.writeInt(TimeInterval);
    }

    public String assembleTime(long millisecond) {
        String time = TimeUtils.millisecondToTime(millisecond);
        String[] sp = time.split(" ");
        // Joins the date and time parts with a T and appends offset, the reverse of parseTime
        // skipping index 10. This relies on the formatted string having a space between the date
        // and the time.
        return sp[0] + "T" + sp[1] + offset;
    }
}
