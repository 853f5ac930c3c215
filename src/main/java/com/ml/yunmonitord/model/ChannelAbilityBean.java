/*
 * Converts a channel's ability reply into two booleans the settings screens check. It moves across
 * a Parcel as the Gson text of those booleans.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Which settings a channel supports (video encoding, recording plan); cached as Gson text.
 */
public class ChannelAbilityBean implements Parcelable {

    private boolean hasEncodeConfig;
    private boolean hasRecordConfig;

    /** A function counts as supported when the device reports it as 1; a missing reply supports none. */
    public void aliyunChannelAbilityBeanToChannelAbilityBean(AliyunChannelAbilityBean bean) {
        // A null bean clears both flags and overwrites an earlier result; only the exact value 1
        // enables a function, so 0 or 2 both read as unsupported.
        hasEncodeConfig = bean != null && bean.encodeConfig == 1;
        hasRecordConfig = bean != null && bean.recordConfig == 1;
    }

    public boolean isHasEncodeConfig() {
        return hasEncodeConfig;
    }

    public boolean isHasRecordConfig() {
        return hasRecordConfig;
    }

    public static final Creator<ChannelAbilityBean> CREATOR = new Creator<ChannelAbilityBean>() {
        @Override
        public ChannelAbilityBean createFromParcel(Parcel in) {
            // Parses the one string writeToParcel wrote, so both flags come back as they were
            // converted.
            return new Gson().fromJson(in.readString(), ChannelAbilityBean.class);
        }

        @Override
        public ChannelAbilityBean[] newArray(int size) {
            return new ChannelAbilityBean[size];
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
