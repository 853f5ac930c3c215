/*
 * Gson maps DevInfo and DiskManage onto package-private ints; a key the device leaves out leaves
 * its field 0.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Output of the BaseInfoAbility service as the device sends it: 1 for each information page it can answer.
 */
public class AliyunBaseInfoAbilityBean {

    @SerializedName("DevInfo")
    int devInfo;

    @SerializedName("DiskManage")
    int diskManage;
}
