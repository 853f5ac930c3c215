/*
 * Shared Gson model for disk lists. Unlike the NVR form, every disk field has a setter, so an
 * entry can be built by hand and copied over field by field. Parceling writes the object as one
 * JSON string through Gson, so hand-built entries survive the trip under the same annotated keys.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The disk list of a frmGetHDInfo reply (Data.HDInfoList): number, type, capacity and free space in MB.
 * The NVR list (Disk4NVRParam) is copied into this shape for the shared disk screens.
 */
public class DiskParam implements Parcelable {

    /**
     * Has a getter only. A hand-built copy therefore needs Gson or reflection to get a DataBean in
     * place, or it can reuse one that Gson has parsed.
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Has no setter. New entries can only be added to a list that Gson has already created,
         * and that list is null when the reply had no "HDInfoList".
         */
        @SerializedName("HDInfoList")
        private List<HDInfoListBean> hdInfoList;

        public List<HDInfoListBean> getHDInfoList() {
            return hdInfoList;
        }

        public static class HDInfoListBean {

            @SerializedName("DiskId")
            private int hdNo;

            /**
             * Named hdType here but diskType in Disk4NVRParam. Both map to "DiskType", so the
             * NVR's getDiskType() value is what goes into setHDType.
             */
            @SerializedName("DiskType")
            private int hdType;

            /**
             * Values in MB as sent. An int holds up to 2147483647 MB, so very large capacities
             * would need a wider type.
             */
            @SerializedName("TotalSpace")
            private int capacity;

            @SerializedName("FreeSpace")
            private int freeSpace;

            public int getHDNo() {
                return hdNo;
            }

            /**
             * Plain stores with no range checks; any int is accepted, including negatives.
             */
            public void setHDNo(int hdNo) {
                this.hdNo = hdNo;
            }

            public int getHDType() {
                return hdType;
            }

            public void setHDType(int hdType) {
                this.hdType = hdType;
            }

            public int getCapacity() {
                return capacity;
            }

            public void setCapacity(int capacity) {
                this.capacity = capacity;
            }

            public int getFreeSpace() {
                return freeSpace;
            }

            public void setFreeSpace(int freeSpace) {
                this.freeSpace = freeSpace;
            }
        }
    }

    public static final Creator<DiskParam> CREATOR = new Creator<DiskParam>() {
        @Override
        public DiskParam createFromParcel(Parcel in) {
            // Mirrors writeToParcel: one string is read and parsed with the same annotations.
            return new Gson().fromJson(in.readString(), DiskParam.class);
        }

        @Override
        public DiskParam[] newArray(int size) {
            return new DiskParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Setter-built values go out under the annotated keys, so a copy taken from an NVR list
        // comes back looking like a parsed reply.
        dest.writeString(new Gson().toJson(this));
    }
}
