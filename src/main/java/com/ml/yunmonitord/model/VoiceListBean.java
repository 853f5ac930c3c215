/*
 * Gson model of one voice-list entry. The JSON keys differ from the field names and come from
 * @SerializedName.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a device's alarm voice list (ResList of the audio alarm config): Id 8 is the
 * user's recorded voice, AudioData its G711 data in Base64, AudioDataType its encoding.
 */
public class VoiceListBean {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Times")
    private int times;
    @SerializedName("AudioDataType")
    private int type;
    /**
     * Whatever the field name says, this holds AudioData as sent, which per the class comment is
     * Base64 audio text rather than a location; decode it before use.
     */
    @SerializedName("AudioData")
    private String audioDataUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAudioDataUrl() {
        return audioDataUrl;
    }

    public void setAudioDataUrl(String audioDataUrl) {
        this.audioDataUrl = audioDataUrl;
    }
}
