/*
 * Carries the month's record flags between screens by writing itself into a Parcel as a single
 * Gson JSON string and reading that string back in CREATOR, so the field travels under its
 * "RecordFlags" key. There is no setter, so the value only ever comes from JSON.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A month's recording summary of the device's card: one flag character per day, '1' where a day has
 * recordings.
 */
public class QueryByMonthBean implements Parcelable {

    /**
     * Null when the reply has no RecordFlags key.
     */
    @SerializedName("RecordFlags")
    private String recordFlags;

    public String getRecordFlags() {
        return recordFlags;
    }

    public static final Creator<QueryByMonthBean> CREATOR = new Creator<QueryByMonthBean>() {
        @Override
        public QueryByMonthBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), QueryByMonthBean.class);
        }

        @Override
        public QueryByMonthBean[] newArray(int size) {
            return new QueryByMonthBean[size];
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
