/*
 * Carries a card host request's result code and error text, and can pass between components as a
 * Parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The plain answer of a 4G card host request (pay result): resultCode (0 is success) and
 * errorString.
 */
public class GeneralResponseBean2 implements Parcelable {
    /**
     * Holds 0 until set, because that is the int default, and 0 is read as success.
     */
    private int resultCode;
    private String errorString;

    public GeneralResponseBean2() {
    }

    protected GeneralResponseBean2(Parcel in) {
        // Reads the int first, then the string, exactly as writeToParcel writes them.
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
        // Any change here must be matched in the Parcel constructor above, or the fields are read
        // misaligned.
        dest.writeInt(resultCode);
        dest.writeString(errorString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GeneralResponseBean2> CREATOR = new Creator<GeneralResponseBean2>() {
        @Override
        public GeneralResponseBean2 createFromParcel(Parcel in) {
            return new GeneralResponseBean2(in);
        }

        @Override
        public GeneralResponseBean2[] newArray(int size) {
            return new GeneralResponseBean2[size];
        }
    };
}
