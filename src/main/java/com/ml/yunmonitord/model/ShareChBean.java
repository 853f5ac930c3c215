/*
 * Plain holder of one shared channel: ch reads 0 until set, which falls outside the numbering that
 * starts at 1, and the two strings read null.
 */
package com.ml.yunmonitord.model;

/**
 * One channel of a shared device: its number (from 1), its sub-device id and its shown name.
 */
public class ShareChBean {
    private int ch;
    private String iotId;
    private String deviceName;

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
