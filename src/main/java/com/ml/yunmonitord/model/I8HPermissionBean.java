/*
 * Receives a device's permission arrays from JSON, with each field bound to its capitalized key by
 * Gson's SerializedName, and exposes the right lists that I8HDevicePermissionBean reads. A field
 * stays null when its key is absent.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class I8HPermissionBean {
    @SerializedName("LimitBackup")
    private Integer limitBackup;
    @SerializedName("LimitPlayback")
    private Integer limitPlayback;
    @SerializedName("NetMaunaRight")
    private List<Integer> netMaunaRight;
    @SerializedName("NetPTZRight")
    private List<Integer> netPTZRight;
    @SerializedName("NetPlaybackRight")
    private List<Integer> netPlaybackRight;
    @SerializedName("NetPreviewRight")
    private List<Integer> netPreviewRight;
    /**
     * The converters read this list by position, so the order of its entries carries the meaning
     * of each flag.
     */
    @SerializedName("RemoteRight")
    private List<Integer> remoteRight;

    public List<Integer> getRemoteRight() {
        return remoteRight;
    }

    public List<Integer> getNetPTZRight() {
        return netPTZRight;
    }

    public List<Integer> getNetPreviewRight() {
        return netPreviewRight;
    }

    public List<Integer> getNetMaunaRight() {
        return netMaunaRight;
    }

    public List<Integer> getNetPlaybackRight() {
        return netPlaybackRight;
    }
}
