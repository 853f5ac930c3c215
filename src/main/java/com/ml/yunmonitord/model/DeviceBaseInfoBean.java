/*
 * Read-only holder for a device's basic identity. Gson fills it from the service reply, and the
 * same names carry it across parcels.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Output of the DevInfo service: the device's type, serial number, name and channel count; cached as
 * Gson text.
 */
public class DeviceBaseInfoBean implements Parcelable {

    @SerializedName("DevType")
    private String devType;

    @SerializedName("SerialNo")
    private String serialNo;

    @SerializedName("DevName")
    private String devName;

    @SerializedName("ChanNum")
    private int chanNum;

    public String getDevType() {
        return devType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDevName() {
        return devName;
    }

    public int getChanNum() {
        return chanNum;
    }

    public static final Creator<DeviceBaseInfoBean> CREATOR = new Creator<DeviceBaseInfoBean>() {
        @Override
        public DeviceBaseInfoBean createFromParcel(Parcel in) {
            // Reads the JSON that writeToParcel wrote, which uses the same @SerializedName keys
            // (DevType, SerialNo, DevName, ChanNum). Every value therefore comes back unchanged.
            return new Gson().fromJson(in.readString(), DeviceBaseInfoBean.class);
        }

        @Override
        public DeviceBaseInfoBean[] newArray(int size) {
            return new DeviceBaseInfoBean[size];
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
