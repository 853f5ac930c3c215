/*
 * Parcelable carrier for a result code and the raw voice-list string. The two fields are written
 * and read in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the AudioAlarmConfig service. ResList is itself JSON text (an array of {Id, Name}),
 * the same string the set request sends back, so it is kept as a String.
 */
public class VoiceConfigBean implements Parcelable {

    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Callers must parse this text before use (its entries match VoiceListBean); keeping it raw
     * lets it be sent back unchanged.
     */
    @SerializedName("ResList")
    private String resList;

    /**
     * There are no setters, so fields are filled only by Gson or from a Parcel.
     */
    public VoiceConfigBean() {
    }

    protected VoiceConfigBean(Parcel in) {
        resultCode = in.readInt();
        resList = in.readString();
    }

    public static final Creator<VoiceConfigBean> CREATOR = new Creator<VoiceConfigBean>() {
        @Override
        public VoiceConfigBean createFromParcel(Parcel in) {
            return new VoiceConfigBean(in);
        }

        @Override
        public VoiceConfigBean[] newArray(int size) {
            return new VoiceConfigBean[size];
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    public String getResList() {
        return resList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(resList);
    }
}
