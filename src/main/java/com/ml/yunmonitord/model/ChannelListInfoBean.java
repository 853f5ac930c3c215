/*
 * Gson reads both the service reply and the cached text into this object by the serialized names.
 * It crosses a Parcel through explicit writes: first the result code, then the channel list as a
 * typed list that ChannelStatusBean.CREATOR rebuilds item by item.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the ChannelStatus service: one entry per channel. It is also cached as Gson text and
 * read back from the cache, so the same names serve both ways.
 */
public class ChannelListInfoBean implements Parcelable {

    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Null when the reply or the cache text has no ChannelStatus key; an empty array gives an
     * empty list.
     */
    @SerializedName("ChannelStatus")
    private List<ChannelStatusBean> channelStatus;

    public ChannelListInfoBean() {
    }

    protected ChannelListInfoBean(Parcel in) {
        resultCode = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // comes back from the round trip as null rather than empty.
        channelStatus = in.createTypedArrayList(ChannelStatusBean.CREATOR);
    }

    public static final Creator<ChannelListInfoBean> CREATOR = new Creator<ChannelListInfoBean>() {
        @Override
        public ChannelListInfoBean createFromParcel(Parcel in) {
            return new ChannelListInfoBean(in);
        }

        @Override
        public ChannelListInfoBean[] newArray(int size) {
            return new ChannelListInfoBean[size];
        }
    };

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<ChannelStatusBean> getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(List<ChannelStatusBean> channelStatus) {
        this.channelStatus = channelStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // Writes a length and then each item through ChannelStatusBean.writeToParcel; the read
        // side depends on that same per-item order.
        dest.writeTypedList(channelStatus);
    }

    /**
     * One channel: its number (from 1), its name and its status (1 is online).
     */
    public static class ChannelStatusBean implements Parcelable {

        @SerializedName("Channel")
        private int channel;
        @SerializedName("ChannelName")
        private String channelName;
        /**
         * Any value other than 1 reads as not online.
         */
        @SerializedName("Status")
        private int status;

        public ChannelStatusBean() {
        }

        /**
         * Reads channel, name and status in the order writeToParcel writes them; changing one side
         * without the other shifts the fields.
         */
        protected ChannelStatusBean(Parcel in) {
            channel = in.readInt();
            channelName = in.readString();
            status = in.readInt();
        }

        public static final Creator<ChannelStatusBean> CREATOR = new Creator<ChannelStatusBean>() {
            @Override
            public ChannelStatusBean createFromParcel(Parcel in) {
                return new ChannelStatusBean(in);
            }

            @Override
            public ChannelStatusBean[] newArray(int size) {
                return new ChannelStatusBean[size];
            }
        };

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null name is written as null and read back as null.
            dest.writeInt(channel);
            dest.writeString(channelName);
            dest.writeInt(status);
        }
    }
}
