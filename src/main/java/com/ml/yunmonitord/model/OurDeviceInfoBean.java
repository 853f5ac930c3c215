/*
 * Holds one device entry from the server's account list, read with Gson, and carries it between
 * components as a Parcelable. The Parcel constructor and writeToParcel move the six fields one by
 * one in the same order (three strings, two ints, one string), so adding or reordering a field
 * means changing both together. Every field has a setter, so instances can also be built by hand.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device as our server keeps it for the account (answer of 65662, one item of "body"): the
 * device registered with addDevice (iotId, deviceName, vendor) and its cloud storage state
 * (devicecloud, devicepaytype, cloud), which DeviceListController copies onto the device.
 */
public class OurDeviceInfoBean implements Parcelable {
    private String iotId;
    private String deviceName;
    private String vendor;
    /**
     * devicecloud and devicepaytype are plain ints, so a reply that leaves them out yields 0
     * rather than an unknown value.
     */
    private int devicecloud;
    private int devicepaytype;
    /**
     * cloud stays the string the server sends; nothing here parses it.
     */
    private String cloud;

    public OurDeviceInfoBean() {
    }

    /**
     * Fields are read in writeToParcel's order, and readString gives back null wherever null was
     * written.
     */
    protected OurDeviceInfoBean(Parcel in) {
        iotId = in.readString();
        deviceName = in.readString();
        vendor = in.readString();
        devicecloud = in.readInt();
        devicepaytype = in.readInt();
        cloud = in.readString();
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getDevicecloud() {
        return devicecloud;
    }

    public void setDevicecloud(int devicecloud) {
        this.devicecloud = devicecloud;
    }

    public int getDevicepaytype() {
        return devicepaytype;
    }

    public void setDevicepaytype(int devicepaytype) {
        this.devicepaytype = devicepaytype;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iotId);
        dest.writeString(deviceName);
        dest.writeString(vendor);
        dest.writeInt(devicecloud);
        dest.writeInt(devicepaytype);
        dest.writeString(cloud);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OurDeviceInfoBean> CREATOR = new Creator<OurDeviceInfoBean>() {
        @Override
        public OurDeviceInfoBean createFromParcel(Parcel in) {
            return new OurDeviceInfoBean(in);
        }

        @Override
        public OurDeviceInfoBean[] newArray(int size) {
            return new OurDeviceInfoBean[size];
        }
    };
}
