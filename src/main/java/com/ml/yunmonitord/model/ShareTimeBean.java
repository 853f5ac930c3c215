/*
 * Holds one range as two strings and crosses a Parcel as start then end, the order the Parcel
 * constructor reads them back. Both are null on a new bean; ShareRuleBean copies a range whose
 * start equals its end without converting its time zone.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time range of a share rule, "HH:mm" to "HH:mm". A range whose start equals its end (the
 * zero_hour string twice) stands for the whole day.
 */
public class ShareTimeBean implements Parcelable {
    public String start;
    public String end;

    public ShareTimeBean() {
    }

    protected ShareTimeBean(Parcel in) {
        start = in.readString();
        end = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareTimeBean> CREATOR = new Creator<ShareTimeBean>() {
        @Override
        public ShareTimeBean createFromParcel(Parcel in) {
            return new ShareTimeBean(in);
        }

        @Override
        public ShareTimeBean[] newArray(int size) {
            return new ShareTimeBean[size];
        }
    };
}
