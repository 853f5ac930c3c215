/*
 * Carries a reply's code and status between components. The Parcel constructor reads code and then
 * status, the same order writeToParcel writes them, and the two must stay in step or the values
 * swap. A fresh bean holds 0 in both fields.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device reply cut down to its result code (0 is success for set commands, 1 means "supported"
 * for the support queries) and, for the HVR face-library commands, the operate status.
 */
public class ResultBean implements Parcelable {

    private int code;
    private int status;

    public ResultBean() {
    }

    protected ResultBean(Parcel in) {
        code = in.readInt();
        status = in.readInt();
    }

    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            return new ResultBean(in);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(status);
    }
}
