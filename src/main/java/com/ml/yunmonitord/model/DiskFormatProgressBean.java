/*
 * Read-only Gson model for per-disk format progress. Each list entry pairs a disk number with that
 * disk's percent, so callers find a disk's progress by matching numbers. Across a Parcel, the
 * whole object travels as one JSON string through Gson in both directions.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A camera's frmGetHDFormatProgress reply: the format progress (percent) of each disk.
 */
public class DiskFormatProgressBean implements Parcelable {

    /**
     * Null when the reply has no "Data" key.
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * May be null or empty; a caller looping over it must handle both cases.
         */
        @SerializedName("ProgressList")
        private List<ProgressListBean> progressList;

        public List<ProgressListBean> getProgressList() {
            return progressList;
        }

        public static class ProgressListBean {

            /**
             * Keyed "DiskNo" here, while the disk list and format requests use "DiskId". Matching
             * is done on the int values, not on the key names.
             */
            @SerializedName("DiskNo")
            private int diskNo;

            /**
             * A percent value; a missing key reads as 0.
             */
            @SerializedName("DiskProgress")
            private int diskProgress;

            public int getDiskNo() {
                return diskNo;
            }

            public int getDiskProgress() {
                return diskProgress;
            }
        }
    }

    public static final Creator<DiskFormatProgressBean> CREATOR = new Creator<DiskFormatProgressBean>() {
        @Override
        public DiskFormatProgressBean createFromParcel(Parcel in) {
            // Parses the JSON string written by writeToParcel. The two methods must stay in step,
            // because the Parcel holds nothing else.
            return new Gson().fromJson(in.readString(), DiskFormatProgressBean.class);
        }

        @Override
        public DiskFormatProgressBean[] newArray(int size) {
            return new DiskFormatProgressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes this object through the annotated keys, so nested entries keep their "DiskNo"
        // and "DiskProgress" names.
        dest.writeString(new Gson().toJson(this));
    }
}
