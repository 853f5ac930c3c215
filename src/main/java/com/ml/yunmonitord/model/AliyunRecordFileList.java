/*
 * Gson reads the device's record list into RecordListBean items, and the same Gson text is how the
 * list crosses a Parcel. writeToParcel stores the whole object as one JSON string and CREATOR
 * parses it back, so RecordListBean needs no Parcelable code of its own.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recordings on the device's card for a period: file name, begin and end (epoch seconds), size and
 * type (0 plan, 1 alarm).
 */
public class AliyunRecordFileList implements Parcelable {

    @SerializedName("RecordList")
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean {

        @SerializedName("FileName")
        private String fileName;

        @SerializedName("BeginTime")
        private long beginTime;

        /**
         * Together with BeginTime this gives the length in seconds: a begin of 1000 and an end of
         * 1600 mean a 600-second file.
         */
        @SerializedName("EndTime")
        private long endTime;

        @SerializedName("Size")
        private long size;

        @SerializedName("Type")
        private int type;

        public String getFileName() {
            return fileName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getSize() {
            return size;
        }

        public int getType() {
            return type;
        }
    }

    public static final Creator<AliyunRecordFileList> CREATOR = new Creator<AliyunRecordFileList>() {
        @Override
        public AliyunRecordFileList createFromParcel(Parcel in) {
            // Parses the single string writeToParcel wrote and rebuilds the nested items under the
            // same serialized names.
            return new Gson().fromJson(in.readString(), AliyunRecordFileList.class);
        }

        @Override
        public AliyunRecordFileList[] newArray(int size) {
            return new AliyunRecordFileList[size];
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
