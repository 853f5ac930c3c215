/*
 * Gson parses a device's answer to a set command into this bean. After setHeaderResult runs, the
 * bean exposes one Integer result whichever of the two reply shapes arrived. getResult can be null
 * until then, so callers run setHeaderResult first. Parcelling writes the whole bean as one JSON
 * string.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A device's reply to a set command, read from the TransControlv2 Payload. Devices answer either
 * {"Result":n} or {"Header":{"Code":n}}; setHeaderResult folds the second form into Result.
 */
public class OSDPayloadBean implements Parcelable {

    @SerializedName("Result")
    private Integer result;
    @SerializedName("Header")
    private HeaderBean header;

    public Integer getResult() {
        return result;
    }

    /**
     * Result is taken from Header.Code when the reply has no Result; a reply with neither counts
     * as failed (1).
     */
    public void setHeaderResult() {
        if (result == null) {
            // For example, {"Header":{"Code":0}} gives 0, while {} or a Header without Code gives
            // 1. A Result that is already present, even 0, is never overwritten.
            result = header != null && header.code != null ? header.code : 1;
        }
    }

    public static class HeaderBean {
        @SerializedName("Code")
        private Integer code;
    }

    public static final Creator<OSDPayloadBean> CREATOR = new Creator<OSDPayloadBean>() {
        @Override
        public OSDPayloadBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), OSDPayloadBean.class);
        }

        @Override
        public OSDPayloadBean[] newArray(int size) {
            return new OSDPayloadBean[size];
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
