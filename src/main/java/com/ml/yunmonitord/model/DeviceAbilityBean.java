/*
 * Reduces a device's ability reply to three yes/no flags, which decide the maintenance actions the
 * settings page offers. The flags cross parcels as Gson text.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * What the device can do from its settings page (reboot, restore defaults, firmware upgrade); cached as Gson text.
 */
public class DeviceAbilityBean implements Parcelable {

    private boolean hasReboot;
    private boolean hasResetDefault;
    private boolean hasUpdateFirmware;

    /** A function counts as supported when the device reports it as 1; a missing reply supports none. */
    public void AliyunDeviceAbilityBeanToDeviceAbilityBean(AliyunDeviceAbilityBean bean) {
        // Every call rewrites all three flags, so passing null clears any earlier true values. A
        // reported 0, or any value other than 1, counts as unsupported.
        hasReboot = bean != null && bean.reboot == 1;
        hasResetDefault = bean != null && bean.resetDefault == 1;
        hasUpdateFirmware = bean != null && bean.updateFirmware == 1;
    }

    public boolean isHasReboot() {
        return hasReboot;
    }

    public boolean isHasResetDefault() {
        return hasResetDefault;
    }

    public boolean isHasUpdateFirmware() {
        return hasUpdateFirmware;
    }

    public static final Creator<DeviceAbilityBean> CREATOR = new Creator<DeviceAbilityBean>() {
        @Override
        public DeviceAbilityBean createFromParcel(Parcel in) {
            // Gson reads the field names that writeToParcel wrote. Only these three booleans
            // travel, and a missing one defaults to false.
            return new Gson().fromJson(in.readString(), DeviceAbilityBean.class);
        }

        @Override
        public DeviceAbilityBean[] newArray(int size) {
            return new DeviceAbilityBean[size];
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
