/*
 * Read-only Gson model holding one annotated result code, parceled as a JSON string through Gson.
 * Callers branch on the code to tell an accepted upgrade from one that is already running.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Output of the UpgradeFirmware service: 0 when the device took the upgrade, 23 when one is already
 * running.
 */
public class FirmwareUpgradeCheckBean implements Parcelable {

    /**
     * Primitive int: a missing "ResultCode" also reads as 0, the same as the accepted case.
     */
    @SerializedName("ResultCode")
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public static final Creator<FirmwareUpgradeCheckBean> CREATOR = new Creator<FirmwareUpgradeCheckBean>() {
        @Override
        public FirmwareUpgradeCheckBean createFromParcel(Parcel in) {
            // Parses the string written by writeToParcel, which is the only content of the Parcel.
            return new Gson().fromJson(in.readString(), FirmwareUpgradeCheckBean.class);
        }

        @Override
        public FirmwareUpgradeCheckBean[] newArray(int size) {
            return new FirmwareUpgradeCheckBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single-field object as JSON, for example {"ResultCode":23}.
        dest.writeString(new Gson().toJson(this));
    }
}
