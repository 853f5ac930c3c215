/*
 * Gson fills each int from the key named above it; a key the device leaves out stays 0, so that
 * function reads as unsupported.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Output of the LiveViewAbility service as the device sends it: 1 for each live-view function it supports.
 */
public class AliyunLiveViewAbilityBean {

    @SerializedName("LightConfig")
    int lightConfig;

    @SerializedName("PTZControl")
    int ptzControl;

    @SerializedName("Replay")
    int replay;

    @SerializedName("Sounds")
    int sounds;

    @SerializedName("Talk")
    int talk;

    @SerializedName("VideoEffect")
    int videoEffect;
}
