/*
 * Maps an NVR channel camera's identity and alarm port counts from the device's JSON by the
 * SerializedName keys. It parcels itself by turning the whole bean into one JSON string with Gson
 * and parsing it back, so the parcel form always uses the same keys as the device reply.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The Data of an NVR channel camera's frmDevicePara reply: its identity and alarm ports.
 */
public class NVRChildDeviceInfoBean implements Parcelable {

    /**
     * Gson is the only thing that fills these fields, since there are no setters. A key the device
     * leaves out gives a null String or a port count of 0.
     */
    @SerializedName("SerialNo")
    private String serialNumber;

    @SerializedName("HardwareVersion")
    private String hardwareVersion;

    @SerializedName("SoftwareVersion")
    private String softwareVersion;

    @SerializedName("AlarmInPortNum")
    private int alarmInPortNum;

    @SerializedName("AlarmOutPortNum")
    private int alarmOutPortNum;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getAlarmInPortNum() {
        return alarmInPortNum;
    }

    public int getAlarmOutPortNum() {
        return alarmOutPortNum;
    }

    public static final Creator<NVRChildDeviceInfoBean> CREATOR = new Creator<NVRChildDeviceInfoBean>() {
        @Override
        public NVRChildDeviceInfoBean createFromParcel(Parcel in) {
            // The parcel holds nothing but the JSON string that writeToParcel wrote, so Gson
            // restores every field from it in one call.
            return new Gson().fromJson(in.readString(), NVRChildDeviceInfoBean.class);
        }

        @Override
        public NVRChildDeviceInfoBean[] newArray(int size) {
            return new NVRChildDeviceInfoBean[size];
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
