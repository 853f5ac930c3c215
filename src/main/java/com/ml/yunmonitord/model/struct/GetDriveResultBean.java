/*
 * Gson model of the deterrence status reply. It is parceled as one JSON string via Gson, and the
 * nested DataBean travels inside that string.
 */
package com.ml.yunmonitord.model.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of frmOneKeyDriveControl: whether deterrence (light and sound) is running and its seconds left.
 */
public class GetDriveResultBean implements Parcelable {

    /**
     * This is null when the reply has no Data key, so check getData() before reading from it.
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("Enable")
        private int enable;

        /**
         * The value is in seconds. It is an int, so a missing key reads as 0.
         */
        @SerializedName("RemainTime")
        private int remainTime;

        public int getEnable() {
            return enable;
        }

        public int getRemainTime() {
            return remainTime;
        }
    }

    public static final Creator<GetDriveResultBean> CREATOR = new Creator<GetDriveResultBean>() {
        @Override
        public GetDriveResultBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), GetDriveResultBean.class);
        }

        @Override
        public GetDriveResultBean[] newArray(int size) {
            return new GetDriveResultBean[size];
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
