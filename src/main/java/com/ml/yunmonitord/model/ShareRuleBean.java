/*
 * Converts a share rule between the phone's form and the server's form through two independent
 * pairs of methods. toGMTTimeZone and correctTimeZone move the time ranges between the local clock
 * and GMT, while toGMTWeekTimeZone and correctWeekTimeZone pack the zone into week and unpack it.
 * Before sending, each to-GMT method is called once; after receiving, each correct method is
 * called once. The rule crosses a Parcel as week, then the range list, then the zone.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ml.yunmonitord.util.TimeZoneUtil;

import java.util.ArrayList;

/**
 * When a shared device may be used. week: day bits Monday 0x01 to Sunday 0x40 in the sharer's
 * time zone; as sent to the server the bits above 16 carry that zone in hundredths of an hour.
 * weekTimeZone: the sharer's zone in hours. time: the ranges in the phone's local clock (sent in
 * GMT).
 */
public class ShareRuleBean implements Parcelable {
    public int week;
    public ArrayList<ShareTimeBean> time = new ArrayList<>();
    public float weekTimeZone;

    public ShareRuleBean() {
    }

    /** Turns the local ranges into GMT, as the server keeps them; whole-day ranges stay. */
    public void toGMTTimeZone() {
        convertTimes(true);
    }

    /** For a rule as the server returns it: the GMT ranges in the phone's clock. */
    public void correctTimeZone() {
        convertTimes(false);
    }

    /** For a rule as the server returns it: the sharer's zone out of the bits above 16 of week. */
    public void correctWeekTimeZone() {
        // The shift is arithmetic, so a negative zone keeps its sign: 800 in the high bits gives
        // 8.0, and -500 gives -5.0.
        weekTimeZone = (week >> 16) / 100f;
        // Clears the zone bits, so a second call would read a zone of 0; it is called once per
        // received rule.
        week = week & 0xFFFF;
    }

    private void convertTimes(boolean toGMT) {
        if (time == null) {
            return;
        }
        ArrayList<ShareTimeBean> converted = new ArrayList<>();
        for (ShareTimeBean bean : time) {
            ShareTimeBean copy = new ShareTimeBean();
            // A range with equal start and end, the whole-day marker, is copied as it is rather
            // than converted.
            boolean wholeDay = bean.start != null && bean.start.equals(bean.end);
            copy.start = wholeDay ? bean.start : toGMT ? TimeZoneUtil.localTimeToGMT(bean.start) : TimeZoneUtil.GMTToLocalTime(bean.start);
            copy.end = wholeDay ? bean.end : toGMT ? TimeZoneUtil.localTimeToGMT(bean.end) : TimeZoneUtil.GMTToLocalTime(bean.end);
            converted.add(copy);
        }
        // The list is replaced, not edited, so the old beans, and anyone holding the old list,
        // keep the unconverted times.
        time = converted;
    }

    /** Puts weekTimeZone into the bits above 16 of week, as the server keeps it. */
    public void toGMTWeekTimeZone() {
        // Example: zone 8.0 with days 0x7F gives (800 << 16) + 127 = 52428927. Masking week first
        // means a second call does not stack zones, and the int cast drops any fraction below a
        // hundredth.
        week = ((int) (weekTimeZone * 100) << 16) + (week & 0xFFFF);
    }

    protected ShareRuleBean(Parcel in) {
        week = in.readInt();
        // Reads the ranges between week and the zone, matching the write order below.
        time = in.createTypedArrayList(ShareTimeBean.CREATOR);
        weekTimeZone = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeTypedList(time);
        dest.writeFloat(weekTimeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareRuleBean> CREATOR = new Creator<ShareRuleBean>() {
        @Override
        public ShareRuleBean createFromParcel(Parcel in) {
            return new ShareRuleBean(in);
        }

        @Override
        public ShareRuleBean[] newArray(int size) {
            return new ShareRuleBean[size];
        }
    };
}
