package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Output of the DevConfigAbility service as the device sends it: 1 for each function it supports.
 */
public class AliyunDeviceAbilityBean {

    @SerializedName("Reboot")
    int reboot;

    @SerializedName("ResetDefault")
    int resetDefault;

    @SerializedName("UpdateFirmware")
    int updateFirmware;
}
