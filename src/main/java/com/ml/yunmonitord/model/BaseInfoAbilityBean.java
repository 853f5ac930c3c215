/*
 * Turns the device's ability reply into two booleans the screens read. It crosses a Parcel as the
 * Gson text of those booleans, which CREATOR parses back.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Which device information pages the device can answer (device, network and channel info; disks); cached as Gson text.
 */
public class BaseInfoAbilityBean implements Parcelable {

    private boolean hasDevInfo;
    private boolean hasDiskManage;

    /** A function counts as supported when the device reports it as 1; a missing reply supports none. */
    public void AliyunBaseInfoAbilityBeanToBaseInfoAbilityBean(AliyunBaseInfoAbilityBean bean) {
        // A null bean sets both flags false and overwrites whatever an earlier call set; any value
        // other than 1, such as 0 or 2, also counts as unsupported.
        hasDevInfo = bean != null && bean.devInfo == 1;
        hasDiskManage = bean != null && bean.diskManage == 1;
    }

    public boolean isHasDevInfo() {
        return hasDevInfo;
    }

    public boolean isHasDiskManage() {
        return hasDiskManage;
    }

    public static final Creator<BaseInfoAbilityBean> CREATOR = new Creator<BaseInfoAbilityBean>() {
        @Override
        public BaseInfoAbilityBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BaseInfoAbilityBean.class);
        }

        @Override
        public BaseInfoAbilityBean[] newArray(int size) {
            return new BaseInfoAbilityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two booleans are written, so the parcelled copy keeps exactly the converted
        // result.
        dest.writeString(new Gson().toJson(this));
    }
}
