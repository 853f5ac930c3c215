/*
 * Gson fills the Data object from the reply, and Parcelable lets the parsed answer travel inside
 * the request's Bundle. The outer class parcels only its DataBean, and DataBean parcels only its
 * one int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the alarm (arming) query: Data.arming_status is 1 when armed.
 */
public class AlarmGetBean implements Parcelable {

    /**
     * The Java field is data but the JSON key is Data; without the annotation Gson would leave it
     * null.
     */
    @SerializedName("Data")
    private DataBean data;

    public AlarmGetBean() {
    }

    protected AlarmGetBean(Parcel in) {
        // DataBean's loader lets the nested Parcelable be found; a null written by writeParcelable
        // reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<AlarmGetBean> CREATOR = new Creator<AlarmGetBean>() {
        @Override
        public AlarmGetBean createFromParcel(Parcel in) {
            return new AlarmGetBean(in);
        }

        @Override
        public AlarmGetBean[] newArray(int size) {
            return new AlarmGetBean[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor: one nested Parcelable and nothing else.
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        /**
         * Left 0 when the JSON omits the key.
         */
        private int arming_status;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            arming_status = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getArming_status() {
            return arming_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the single int that the Parcel constructor reads back, so the write and read
            // order stay the same.
            dest.writeInt(arming_status);
        }
    }
}
