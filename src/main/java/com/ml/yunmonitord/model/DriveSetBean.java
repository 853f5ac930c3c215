/*
 * Holds three optional integer settings, bound to the JSON keys Duration, EnableAudio and
 * EnableLight, and moves them between Android components as a Parcelable. Each field is written as
 * a presence byte, then an int only when the field is not null, so a null survives the round trip
 * instead of turning into zero. The reading constructor must take the fields in the same order
 * that writeToParcel writes them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DriveSetBean implements Parcelable {

    @SerializedName("Duration")
    private Integer duration;
    @SerializedName("EnableAudio")
    private Integer enableAudio;
    @SerializedName("EnableLight")
    private Integer enableLight;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(Integer enableAudio) {
        this.enableAudio = enableAudio;
    }

    public Integer getEnableLight() {
        return enableLight;
    }

    public void setEnableLight(Integer enableLight) {
        this.enableLight = enableLight;
    }

    public DriveSetBean() {

    }

    protected DriveSetBean(Parcel in) {
        // A zero byte means the value was null and no int follows; any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readInt();
        }
        if (in.readByte() == 0) {
            enableAudio = null;
        } else {
            enableAudio = in.readInt();
        }
        if (in.readByte() == 0) {
            enableLight = null;
        } else {
            enableLight = in.readInt();
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray leaves each slot null.
     */
    public static final Creator<DriveSetBean> CREATOR = new Creator<DriveSetBean>() {
        @Override
        public DriveSetBean createFromParcel(Parcel in) {
            return new DriveSetBean(in);
        }

        @Override
        public DriveSetBean[] newArray(int size) {
            return new DriveSetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a duration of 30 writes byte 1 and then 30; a null duration writes only byte 0.
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(duration);
        }
        if (enableAudio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enableAudio);
        }
        if (enableLight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enableLight);
        }
    }
}
