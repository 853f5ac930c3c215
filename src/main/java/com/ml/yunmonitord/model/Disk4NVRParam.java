/*
 * Read-only Gson model. Gson fills the private fields by reflection, so there are no setters. To
 * cross a Parcel, the whole object is written as one JSON string and read back the same way.
 * Because of this, the field annotations also define the Parcel format.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The disk list of a frmGetHDInfo reply (Data.HDInfoList): number, type, capacity and free space in MB. An NVR's form.
 */
public class Disk4NVRParam implements Parcelable {

    /**
     * Stays null when the reply has no "Data" key, so callers must check it before calling
     * getHDInfoList().
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("HDInfoList")
        private List<HDInfoListBean> hdInfoList;

        public List<HDInfoListBean> getHDInfoList() {
            return hdInfoList;
        }

        public static class HDInfoListBean {

            /**
             * The Java name differs from the JSON key "DiskId", and only the annotation links
             * them. Renaming the field is harmless, but changing the annotation breaks parsing.
             */
            @SerializedName("DiskId")
            private int hdNo;

            @SerializedName("DiskType")
            private int diskType;

            /**
             * Plain int fields: a key missing from the reply leaves 0, which cannot be told apart
             * from a real zero.
             */
            @SerializedName("TotalSpace")
            private int capacity;

            @SerializedName("FreeSpace")
            private int freeSpace;

            public int getHDNo() {
                return hdNo;
            }

            public int getDiskType() {
                return diskType;
            }

            public int getCapacity() {
                return capacity;
            }

            public int getFreeSpace() {
                return freeSpace;
            }
        }
    }

    public static final Creator<Disk4NVRParam> CREATOR = new Creator<Disk4NVRParam>() {
        @Override
        public Disk4NVRParam createFromParcel(Parcel in) {
            // Mirrors writeToParcel: it reads exactly one string and parses it. Any other write
            // order on the other side would make this fail.
            return new Gson().fromJson(in.readString(), Disk4NVRParam.class);
        }

        @Override
        public Disk4NVRParam[] newArray(int size) {
            return new Disk4NVRParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is created on every call. The JSON holds only the annotated keys, so the
        // object comes back exactly as Gson would have parsed the reply.
        dest.writeString(new Gson().toJson(this));
    }
}
