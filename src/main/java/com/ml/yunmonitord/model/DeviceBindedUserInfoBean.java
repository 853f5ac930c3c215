/*
 * Tells the binding screen which account already holds a device and which vendor the device
 * belongs to, and carries the pair across parcels.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a device is already bound to, and that device's vendor (HTTP 1048658 "body").
 */
public class DeviceBindedUserInfoBean implements Parcelable {

    /**
     * Null until it is set or read from a parcel.
     */
    private String account;
    private String vendor;

    public DeviceBindedUserInfoBean() {
    }

    protected DeviceBindedUserInfoBean(Parcel in) {
        // Reads account before vendor, the order writeToParcel writes them. writeString and
        // readString keep a null as null.
        account = in.readString();
        vendor = in.readString();
    }

    public static final Creator<DeviceBindedUserInfoBean> CREATOR = new Creator<DeviceBindedUserInfoBean>() {
        @Override
        public DeviceBindedUserInfoBean createFromParcel(Parcel in) {
            return new DeviceBindedUserInfoBean(in);
        }

        @Override
        public DeviceBindedUserInfoBean[] newArray(int size) {
            return new DeviceBindedUserInfoBean[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(vendor);
    }
}
