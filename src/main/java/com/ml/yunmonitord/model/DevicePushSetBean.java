/*
 * Mutable holder with no logic, filled through its setters. The setters keep the references they
 * are given, so the pown map is the caller's own instance, and every field stays null until it is
 * set.
 */
package com.ml.yunmonitord.model;

import java.util.Map;

/**
 * The alarm pushes of one device or NVR channel: its iotId, the name shown, and the setting of each event
 * by event name.
 */
public class DevicePushSetBean {
    private String channelIotid;
    private String channelName;
    /**
     * Lookups on this map need a null check first, because nothing here creates it.
     */
    private Map<String, PushSetBean> pown;

    public String getChannelIotid() {
        return channelIotid;
    }

    public void setChannelIotid(String channelIotid) {
        this.channelIotid = channelIotid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Map<String, PushSetBean> getPown() {
        return pown;
    }

    public void setPown(Map<String, PushSetBean> pown) {
        this.pown = pown;
    }
}
