/*
 * Read-only Gson model of a progress poll, parceled as one JSON string through Gson. Callers read
 * Status to pick the stage and Progress for its percent, and may also check ResultCode. All three
 * fields are primitive ints, so any key missing from the output reads as 0.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Output of the GetUpgradeProgress service: the stage (0 preparing, 3 checking, 4 downloading, 5 checking
 * the package, 6 and 7 upgrading) and its progress in percent.
 */
public class FirmwareUpgradeProgressBean implements Parcelable {

    /**
     * A missing key gives 0, so a reply without this field cannot be told apart from one that
     * reports 0.
     */
    @SerializedName("ResultCode")
    private int resultCode;

    /**
     * The stage code; a missing key reads as 0, the same as the preparing stage.
     */
    @SerializedName("Status")
    private int status;

    /**
     * Percent within the current stage, as sent; nothing here bounds it to 0 through 100.
     */
    @SerializedName("Progress")
    private int progress;

    public int getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public static final Creator<FirmwareUpgradeProgressBean> CREATOR = new Creator<FirmwareUpgradeProgressBean>() {
        @Override
        public FirmwareUpgradeProgressBean createFromParcel(Parcel in) {
            // Parses the JSON string written by writeToParcel back into a new instance.
            return new Gson().fromJson(in.readString(), FirmwareUpgradeProgressBean.class);
        }

        @Override
        public FirmwareUpgradeProgressBean[] newArray(int size) {
            return new FirmwareUpgradeProgressBean[size];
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
