/*
 * Read-only Gson wrapper: a result code plus the device reply as raw text, which the caller parses
 * again into its own model. The one shape serves any command whose output has these two keys.
 * Parceling sends the wrapper as a single JSON string through Gson.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a face-picture query or of the Wi-Fi change command (TransControlv2 output: ResultCode and the device's reply in Payload).
 */
public class FacePicBean implements Parcelable {
    /**
     * Primitive int; when the key is missing it reads as 0, the same value as a real 0.
     */
    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Stays unparsed here, so one class can carry replies of different shapes; a null payload
     * means the key was absent.
     */
    @SerializedName("Payload")
    private String payload;

    public int getResultCode() {
        return resultCode;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The payload travels as an escaped string value inside the outer JSON.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FacePicBean> CREATOR = new Creator<FacePicBean>() {
        @Override
        public FacePicBean createFromParcel(Parcel in) {
            // Rebuilds the object from the single string written above.
            return new Gson().fromJson(in.readString(), FacePicBean.class);
        }

        @Override
        public FacePicBean[] newArray(int size) {
            return new FacePicBean[size];
        }
    };
}
