/*
 * Read-only Gson wrapper holding a result code and the device's reply as raw text. Its fields and
 * parceling match the other face-query wrappers, but it is a separate type. The Payload string
 * must be parsed again by the caller after this object is read.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the HVR face-picture query (TransControlv2 output: ResultCode and the device's reply in Payload).
 */
public class FacePic4HVRBean implements Parcelable {
    /**
     * Primitive int, so an absent "ResultCode" key comes back as 0.
     */
    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Raw text of the device reply; null when the key is missing, so check it before the second
     * parse.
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
        // The whole wrapper goes into the Parcel as one JSON string, with the payload nested as an
        // escaped string value.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FacePic4HVRBean> CREATOR = new Creator<FacePic4HVRBean>() {
        @Override
        public FacePic4HVRBean createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), FacePic4HVRBean.class);
        }

        @Override
        public FacePic4HVRBean[] newArray(int size) {
            return new FacePic4HVRBean[size];
        }
    };
}
