/*
 * Gson model of the device's Wi-Fi status, parceled as a single JSON string through Gson. It has
 * getters only, so values come only from JSON or a parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Output of the GetWifiInfo service: the Wi-Fi mode (0 off, 1 not configured), the network in use and the
 * networks the device sees.
 */
public class WifIChangeBean implements Parcelable {

    /**
     * The type is Integer, so an absent WorkMode stays null instead of reading as 0, which would
     * look like Wi-Fi off.
     */
    @SerializedName("WorkMode")
    private Integer workMode;

    /**
     * This is null when the reply has no WorkInfo; check it before calling getSsid().
     */
    @SerializedName("WorkInfo")
    private WorkInfoDTO workInfo;

    /**
     * This is null when the key is absent, not an empty list.
     */
    @SerializedName("WifiScanList")
    private List<WifiScanListDTO> wifiScanList;

    public Integer getWorkMode() {
        return workMode;
    }

    public WorkInfoDTO getWorkInfo() {
        return workInfo;
    }

    public List<WifiScanListDTO> getWifiScanList() {
        return wifiScanList;
    }

    public static class WorkInfoDTO {

        @SerializedName("Ssid")
        private String ssid;

        public String getSsid() {
            return ssid;
        }
    }

    public static class WifiScanListDTO {

        @SerializedName("Ssid")
        private String ssid;

        /**
         * The type is double, so Gson accepts any JSON number here, integer or fractional.
         */
        @SerializedName("Signal")
        private double signal;

        @SerializedName("AuthType")
        private int authType;

        public String getSsid() {
            return ssid;
        }

        public double getSignal() {
            return signal;
        }

        public int getAuthType() {
            return authType;
        }
    }

    public static final Creator<WifIChangeBean> CREATOR = new Creator<WifIChangeBean>() {
        @Override
        public WifIChangeBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WifIChangeBean.class);
        }

        @Override
        public WifIChangeBean[] newArray(int size) {
            return new WifIChangeBean[size];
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
