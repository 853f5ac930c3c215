/*
 * Maps one network card's settings from the device's JSON reply by the SerializedName keys and
 * offers them through read-only getters. Across a Parcel the bean is written as one Gson JSON
 * string and parsed back, so the field keys also act as the parcel format.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Output of the NetInfo service (frmNetInfo on the LAN): one network card's addresses and ports.
 * DHCP and AutoDNS are 0 off, 1 on.
 */
public class NetCardInfoBean implements Parcelable {

    /**
     * Addresses stay as the strings the device sends; nothing here parses or checks them.
     */
    @SerializedName("IPAddress")
    private String ip;

    /**
     * A key the device leaves out reads as 0, which for DHCP and AutoDNS is the same as off.
     */
    @SerializedName("DHCP")
    private int dhcp;

    @SerializedName("Netmask")
    private String netmask;

    @SerializedName("MACAddress")
    private String macAddress;

    /**
     * Ports are 0 when absent and are not range checked here.
     */
    @SerializedName("HTTPPort")
    private int httpPort;

    @SerializedName("RTMPPort")
    private int rtmpPort;

    @SerializedName("AutoDNS")
    private int autoDNS;

    @SerializedName("MainDNS")
    private String mainDNS;

    @SerializedName("SubDNS")
    private String subDNS;

    @SerializedName("DefaultRoute")
    private String defaultRoute;

    public String getIP() {
        return ip;
    }

    public int getDHCP() {
        return dhcp;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getHTTPPort() {
        return httpPort;
    }

    public int getRTMPPort() {
        return rtmpPort;
    }

    public int getAutoDNS() {
        return autoDNS;
    }

    public String getMainDNS() {
        return mainDNS;
    }

    public String getSubDNS() {
        return subDNS;
    }

    public String getDefaultRoute() {
        return defaultRoute;
    }

    public static final Creator<NetCardInfoBean> CREATOR = new Creator<NetCardInfoBean>() {
        @Override
        public NetCardInfoBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), NetCardInfoBean.class);
        }

        @Override
        public NetCardInfoBean[] newArray(int size) {
            return new NetCardInfoBean[size];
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
