/*
 * Read-only Gson model for a single progress value. It is passed across a Parcel as one JSON
 * string, built and parsed with the same annotations Gson uses for the device reply.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An NVR's frmGetHDFormatProgress reply: the progress (percent) of the disk being formatted.
 */
public class DiskFormatProgress4NVRBean implements Parcelable {

    /**
     * Null when the reply carries no "Data", so callers must check it before reading the progress.
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * One number for the whole format job, not one per disk. A missing key leaves 0, which
         * reads the same as "just started".
         */
        @SerializedName("CurFormatDiskProgress")
        private int curFormatDiskProgress;

        public int getCurFormatDiskProgress() {
            return curFormatDiskProgress;
        }
    }

    public static final Creator<DiskFormatProgress4NVRBean> CREATOR = new Creator<DiskFormatProgress4NVRBean>() {
        @Override
        public DiskFormatProgress4NVRBean createFromParcel(Parcel in) {
            // Reads back the single JSON string written by writeToParcel and parses it into a
            // fresh object.
            return new Gson().fromJson(in.readString(), DiskFormatProgress4NVRBean.class);
        }

        @Override
        public DiskFormatProgress4NVRBean[] newArray(int size) {
            return new DiskFormatProgress4NVRBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one string. An extra field added later travels along,
        // provided it is annotated for Gson.
        dest.writeString(new Gson().toJson(this));
    }
}
