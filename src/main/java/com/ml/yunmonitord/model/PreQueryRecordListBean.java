/*
 * Holds two integers from a recorded-file query, the total file count and the slice flag, and
 * moves them between Android components as a Parcelable. The public no-arg constructor plus
 * setters builds an instance, and CREATOR rebuilds one from a Parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreQueryRecordListBean implements Parcelable {

    /**
     * 这段时间总共的录像文件个数
     */
    private int FileTotalCount;
    /**
     * 这段时间的录像对应的文件是否需要分片 ，VAL_NOT_NEED_SLICE = 1 代表需要分片
     */
    private int NeedSlice;

    public PreQueryRecordListBean() {

    }

    /**
     * Reads FileTotalCount and then NeedSlice, the exact order writeToParcel writes them. A new
     * field must be added at the same position in both methods.
     */
    protected PreQueryRecordListBean(Parcel in) {
        FileTotalCount = in.readInt();
        NeedSlice = in.readInt();
    }

    public static final Creator<PreQueryRecordListBean> CREATOR = new Creator<PreQueryRecordListBean>() {
        @Override
        public PreQueryRecordListBean createFromParcel(Parcel in) {
            return new PreQueryRecordListBean(in);
        }

        @Override
        public PreQueryRecordListBean[] newArray(int size) {
            return new PreQueryRecordListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(FileTotalCount);
        dest.writeInt(NeedSlice);
    }

    public int getFileTotalCount() {
        return FileTotalCount;
    }

    public void setFileTotalCount(int fileTotalCount) {
        FileTotalCount = fileTotalCount;
    }

    public int getNeedSlice() {
        return NeedSlice;
    }

    public void setNeedSlice(int needSlice) {
        NeedSlice = needSlice;
    }
}
