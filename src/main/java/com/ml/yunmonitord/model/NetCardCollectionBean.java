/*
 * Maps the device's list of network cards from JSON with Gson, keeping only each card's interface
 * name. The whole bean crosses a Parcel as a single JSON string.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Output of the NetCardCollection service: the network cards of the device, by interface name.
 */
public class NetCardCollectionBean implements Parcelable {

    /**
     * This is null when the reply has no NetCards key, and an empty list when the key holds an
     * empty array.
     */
    @SerializedName("NetCards")
    private List<NetCardsBean> netCards;

    public List<NetCardsBean> getNetCards() {
        return netCards;
    }

    /**
     * This class is not Parcelable itself; it travels only inside the outer bean's JSON string.
     */
    public static class NetCardsBean {

        @SerializedName("IfName")
        private String ifName;

        public String getIfName() {
            return ifName;
        }
    }

    public static final Creator<NetCardCollectionBean> CREATOR = new Creator<NetCardCollectionBean>() {
        @Override
        public NetCardCollectionBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), NetCardCollectionBean.class);
        }

        @Override
        public NetCardCollectionBean[] newArray(int size) {
            return new NetCardCollectionBean[size];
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
