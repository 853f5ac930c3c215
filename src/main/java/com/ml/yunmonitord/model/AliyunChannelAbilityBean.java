/*
 * Gson fills EncodeConfig and RecordConfig into package-private ints, which stay 0 when the device
 * omits them.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Output of the ChannelAbility service as the device sends it: 1 for each channel setting it supports.
 */
public class AliyunChannelAbilityBean {

    @SerializedName("EncodeConfig")
    int encodeConfig;

    @SerializedName("RecordConfig")
    int recordConfig;
}
