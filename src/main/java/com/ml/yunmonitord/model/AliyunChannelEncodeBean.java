/*
 * Holds one stream's encode settings as Gson reads them, and converts each between its stored int
 * and the text a picker shows. Map-backed fields take the stream's ChannelEcondeAbilityBean, so
 * the same int can show different text on different devices; stream type and picture quality use
 * fixed string resources instead. Parceling goes through Gson: the object is written as one JSON
 * string and rebuilt by parsing it.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;

import java.util.Map;

/**
 * The encoding of one stream of a channel (EncodeConfig): StreamType 0 main, 1 sub; AVType,
 * Resolution, BitType, FrameRate and VideoEncType are values of the stream's ChannelEcondeAbilityBean
 * maps, Bitrate a rate in Kbps or the custom marker with the rate in InBit; PicQuality 0 to 5 and
 * IFrameInterval in frames. The ...ToString methods give the text shown for a value, the ...ToInt
 * methods the value of a picked text (the current value when the text is unknown).
 */
public class AliyunChannelEncodeBean implements Parcelable {

    @SerializedName("StreamType")
    private int streamType;
    @SerializedName("AVType")
    private int aVType;
    @SerializedName("Resolution")
    private int resolution;
    @SerializedName("BitType")
    private int bitType;
    @SerializedName("Bitrate")
    private int bitrate;
    /**
     * Only used with a custom Bitrate; 0 means no custom rate is known, and the bitrate methods
     * then ignore it.
     */
    @SerializedName("InBit")
    private int inBit;
    @SerializedName("FrameRate")
    private int frameRate;
    @SerializedName("PicQuality")
    private int picQuality;
    @SerializedName("VideoEncType")
    private int videoEncType;
    @SerializedName("IFrameInterval")
    private int iFrameInterval;
    /**
     * Read from JSON and kept through parceling, but it has no setter, so only Gson can set it.
     */
    @SerializedName("H264Profile")
    private int h264Profile;

    /**
     * The index is the PicQuality value, so the order must stay 0 to 5; e.g. PicQuality 2 shows
     * pic_quality_2.
     */
    private static final int[] PIC_QUALITY = {R.string.pic_quality_0, R.string.pic_quality_1, R.string.pic_quality_2,
            R.string.pic_quality_3, R.string.pic_quality_4, R.string.pic_quality_5};

    /**
     * Never returns null: a missing map, or an int the map lacks, gives "" so the view shows
     * blank.
     */
    private static String text(Map<Integer, String> map, int value) {
        String s = map == null ? null : map.get(value);
        return s == null ? "" : s;
    }

    /**
     * A linear scan by text: if several keys share one text, whichever the map yields first wins,
     * and an unmatched or null text keeps current, so a bad pick changes nothing.
     */
    private static int value(Map<Integer, String> map, String text, int current) {
        if (map != null) {
            for (Map.Entry<Integer, String> e : map.entrySet()) {
                if (e.getValue().equals(text)) return e.getKey();
            }
        }
        return current;
    }

    public String streamTypeToString() {
        // Any value other than 0 shows as the sub stream, e.g. 2 shows stream_type_child.
        return MyApplication.getInstance().getString(streamType == 0 ? R.string.stream_type_main : R.string.stream_type_child);
    }

    public int streamTypeToInt(String text) {
        // Only the exact sub-stream text gives 1; every other text, null included, gives 0, the
        // main stream.
        return MyApplication.getInstance().getString(R.string.stream_type_child).equals(text) ? 1 : 0;
    }

    public String avTypeToString(ChannelEcondeAbilityBean ability) {
        // A null ability is treated like a missing map, so the map-backed methods return "" or the
        // current value rather than throwing.
        return text(ability == null ? null : ability.getAVTypeMap(), aVType);
    }

    public int avTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getAVTypeMap(), text, aVType);
    }

    public String resolutionToString(ChannelEcondeAbilityBean ability) {
        return text(ability == null ? null : ability.getResolutionMap(), resolution);
    }

    public int resolutionToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getResolutionMap(), text, resolution);
    }

    public String bitTypeToString(ChannelEcondeAbilityBean ability) {
        return text(ability == null ? null : ability.getBitTypeMap(), bitType);
    }

    public int bitTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getBitTypeMap(), text, bitType);
    }

    /** A custom rate (Bitrate on the custom entry, or unknown to the device's list) shows InBit. */
    public String bitRateToString(ChannelEcondeAbilityBean ability) {
        // Without a rate list nothing is shown, not even InBit.
        if (ability == null || ability.getBitRateMap() == null) return "";
        String s = ability.getBitRateMap().get(bitrate);
        // E.g. Bitrate 7 missing from the map with InBit 3000 shows "3000Kbps"; with InBit 0 the
        // same case shows "".
        if ((s == null || ChannelEcondeAbilityBean.CUSTOM_BIT_RATE.equals(s)) && inBit > 0) return inBit + "Kbps";
        return s == null ? "" : s;
    }

    /** -1 when the custom entry is picked: the rate is then asked for. */
    public int bitRateToInt(String text, ChannelEcondeAbilityBean ability) {
        // Checked before the map lookup because the custom text is itself a map value and would
        // otherwise return its own key instead of -1.
        if (ChannelEcondeAbilityBean.CUSTOM_BIT_RATE.equals(text)) return -1;
        return value(ability == null ? null : ability.getBitRateMap(), text, bitrate);
    }

    /** The current rate in Kbps; a negative Bitrate is the custom marker, whose rate is in InBit. */
    public int bitRateToInbit() {
        // E.g. Bitrate -1 with InBit 2048 gives 2048, Bitrate -1 with InBit 0 gives 1, and Bitrate
        // 512 gives 512 whatever InBit holds.
        return bitrate < 0 && inBit > 0 ? inBit : Math.abs(bitrate);
    }

    public String frameRateToString(ChannelEcondeAbilityBean ability) {
        return text(ability == null ? null : ability.getFrameRateMap(), frameRate);
    }

    public int frameRateToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getFrameRateMap(), text, frameRate);
    }

    public String videoEncTypeToString(ChannelEcondeAbilityBean ability) {
        return text(ability == null ? null : ability.getVideoEncTypeMap(), videoEncType);
    }

    public int videoEncTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getVideoEncTypeMap(), text, videoEncType);
    }

    public String picQualityToString() {
        // Out-of-range values, negatives included, show "" instead of indexing past the array.
        return picQuality >= 0 && picQuality < PIC_QUALITY.length ? MyApplication.getInstance().getString(PIC_QUALITY[picQuality]) : "";
    }

    public int picQualityToInt(String text) {
        // Compares against strings in the current locale, so a text from another language does not
        // match and the current value stays.
        for (int i = 0; i < PIC_QUALITY.length; i++) {
            if (MyApplication.getInstance().getString(PIC_QUALITY[i]).equals(text)) return i;
        }
        return picQuality;
    }

    public String iFrameIntervalToString() {
        // Shown as the bare frame count; there is no ToInt partner, so the value is set through
        // setIFrameInterval.
        return String.valueOf(iFrameInterval);
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getAVType() {
        return aVType;
    }

    public void setAVType(int aVType) {
        this.aVType = aVType;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getBitType() {
        return bitType;
    }

    public void setBitType(int bitType) {
        this.bitType = bitType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        // Takes the raw value, so the -1 from bitRateToInt can be stored here as the custom
        // marker.
        this.bitrate = bitrate;
    }

    public int getInBit() {
        return inBit;
    }

    public void setInBit(int inBit) {
        this.inBit = inBit;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getPicQuality() {
        return picQuality;
    }

    public void setPicQuality(int picQuality) {
        this.picQuality = picQuality;
    }

    public int getVideoEncType() {
        return videoEncType;
    }

    public void setVideoEncType(int videoEncType) {
        this.videoEncType = videoEncType;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public int getH264Profile() {
        return h264Profile;
    }

    public static final Creator<AliyunChannelEncodeBean> CREATOR = new Creator<AliyunChannelEncodeBean>() {
        @Override
        public AliyunChannelEncodeBean createFromParcel(Parcel in) {
            // Parses the JSON string that writeToParcel wrote; fields are matched by their
            // SerializedName keys, so a renamed key changes both sides together.
            return new Gson().fromJson(in.readString(), AliyunChannelEncodeBean.class);
        }

        @Override
        public AliyunChannelEncodeBean[] newArray(int size) {
            return new AliyunChannelEncodeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields such as PIC_QUALITY and CREATOR, so only the eleven settings go
        // into the string.
        dest.writeString(new Gson().toJson(this));
    }
}
