/*
 * Gson fills the six choice lists from the reply. initMap then builds from them the maps the
 * screens read, and the custom-rate methods add one extra entry afterwards. The object crosses a
 * Parcel as its own Gson text, lists and any built maps alike, which CREATOR parses back.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a stream of a channel can be set to (EncodeConfigAbility, frmEncodeAbility): the choices the
 * device offers for each encode setting. initMap turns them into value-to-text maps, in the order the
 * device gives them: for the lists of text the value is the position, for BitRate it is the rate in
 * Kbps. The custom bit rate entry is -1 (addCustomBitRate) or 0 (addCustomBitRate2), the value the
 * device takes to mean "use InBit".
 */
public class ChannelEcondeAbilityBean implements Parcelable {

    /**
     * The text both custom-rate methods put in, so a screen can compare an entry's text against
     * it.
     */
    public static final String CUSTOM_BIT_RATE = "Custom";

    @SerializedName("AVType")
    private List<String> avType;
    @SerializedName("Resolution")
    private List<String> resolution;
    @SerializedName("BitType")
    private List<String> bitType;
    @SerializedName("BitRate")
    private List<Integer> bitRate;
    @SerializedName("FrameRate")
    private List<String> frameRate;
    @SerializedName("VideoEncType")
    private List<String> videoEncType;

    /**
     * All six maps stay null until initMap runs, so a getter called before that returns null.
     */
    private Map<Integer, String> aVTypeMap;
    private Map<Integer, String> resolutionMap;
    private Map<Integer, String> bitTypeMap;
    private Map<Integer, String> bitRateMap;
    private Map<Integer, String> frameRateMap;
    private Map<Integer, String> videoEncTypeMap;

    /**
     * Rebuilds every map from the lists, so calling it again drops a custom entry added earlier;
     * add the custom rate after the last initMap call.
     */
    public void initMap() {
        aVTypeMap = byPosition(avType);
        resolutionMap = byPosition(resolution);
        bitTypeMap = byPosition(bitType);
        frameRateMap = byPosition(frameRate);
        videoEncTypeMap = byPosition(videoEncType);
        bitRateMap = new LinkedHashMap<>();
        if (bitRate != null) {
            // The keys are the rates themselves, so [512, 1024] gives {512: "512Kbps", 1024:
            // "1024Kbps"}, and a rate listed twice keeps only one entry.
            for (Integer rate : bitRate) bitRateMap.put(rate, rate + "Kbps");
        }
    }

    private static Map<Integer, String> byPosition(List<String> list) {
        Map<Integer, String> map = new LinkedHashMap<>();
        // A null list yields an empty map; ["H264", "H265"] gives {0: "H264", 1: "H265"}, and the
        // LinkedHashMap keeps the device's order for display.
        for (int i = 0; list != null && i < list.size(); i++) map.put(i, list.get(i));
        return map;
    }

    /** Adds the custom entry for devices that mark a custom bit rate with -1. */
    public void addCustomBitRate() {
        // Builds the maps first when none exist, so this may be called without an earlier initMap.
        if (bitRateMap == null) initMap();
        bitRateMap.put(-1, CUSTOM_BIT_RATE);
    }

    /** Adds the custom entry for devices that mark a custom bit rate with 0. */
    public void addCustomBitRate2() {
        if (bitRateMap == null) initMap();
        // If the device already listed a rate of 0, its text is replaced by CUSTOM_BIT_RATE and no
        // second entry is added.
        bitRateMap.put(0, CUSTOM_BIT_RATE);
    }

    public Map<Integer, String> getAVTypeMap() {
        return aVTypeMap;
    }

    public Map<Integer, String> getResolutionMap() {
        return resolutionMap;
    }

    public Map<Integer, String> getBitTypeMap() {
        return bitTypeMap;
    }

    public Map<Integer, String> getBitRateMap() {
        return bitRateMap;
    }

    public Map<Integer, String> getFrameRateMap() {
        return frameRateMap;
    }

    public Map<Integer, String> getVideoEncTypeMap() {
        return videoEncTypeMap;
    }

    public static final Creator<ChannelEcondeAbilityBean> CREATOR = new Creator<ChannelEcondeAbilityBean>() {
        @Override
        public ChannelEcondeAbilityBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ChannelEcondeAbilityBean.class);
        }

        @Override
        public ChannelEcondeAbilityBean[] newArray(int size) {
            return new ChannelEcondeAbilityBean[size];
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
