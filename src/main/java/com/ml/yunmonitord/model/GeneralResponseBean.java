/*
 * Carries a request's result code and error text, and can pass between Android components as a
 * Parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The plain answer of a vendor request that returns no data: resultCode (0 is success) and
 * errorString.
 */
public class GeneralResponseBean implements Parcelable {
    /**
     * Holds 0 until set, because that is an int field's default; 0 is the success value.
     */
    private int resultCode;
    private String errorString;

    public GeneralResponseBean() {
    }

    protected GeneralResponseBean(Parcel in) {
        // Fields are read in the order writeToParcel writes them: the int first, then the string.
        resultCode = in.readInt();
        errorString = in.readString();
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor. A mismatch would read the string
        // bytes as the code.
        dest.writeInt(resultCode);
        dest.writeString(errorString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GeneralResponseBean> CREATOR = new Creator<GeneralResponseBean>() {
        @Override
        public GeneralResponseBean createFromParcel(Parcel in) {
            return new GeneralResponseBean(in);
        }

        @Override
        public GeneralResponseBean[] newArray(int size) {
            return new GeneralResponseBean[size];
        }
    };
}
