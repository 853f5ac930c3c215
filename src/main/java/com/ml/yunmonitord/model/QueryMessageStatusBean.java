/*
 * Read-only reply: both fields come only from JSON under the "ResultCode" and "Status" keys. The
 * bean crosses a Parcel as its own Gson JSON text, written by writeToParcel and read back into a
 * new instance by CREATOR.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the message-status query: the result code and the status the device reports.
 */
public class QueryMessageStatusBean implements Parcelable {

    /**
     * Reads 0 when the key is missing, because Gson leaves an absent int at its default.
     */
    @SerializedName("ResultCode")
    private int resultCode;

    @SerializedName("Status")
    private int status;

    public int getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public static final Creator<QueryMessageStatusBean> CREATOR = new Creator<QueryMessageStatusBean>() {
        @Override
        public QueryMessageStatusBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), QueryMessageStatusBean.class);
        }

        @Override
        public QueryMessageStatusBean[] newArray(int size) {
            return new QueryMessageStatusBean[size];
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
