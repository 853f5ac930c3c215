/*
 * Plain mutable record for one cell of a device group grid, holding a device name, main and sub
 * ids, an owned value, two channel numbers and a selection flag. Its getters and setters read and
 * write the fields directly, with no checks or conversion.
 */
package com.ml.yunmonitord.model;

public class DeviceGroupGridInfo {
    String deviceName;
    //设备主Id
    String mainId;
    //设备子Id
    String subId;
    int owned;
    //通道 チャンネル-channel
    int channel;
    //设备通道 device channel
    int deviceChannel;
    //是否被选中
    boolean isCheck;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The field defaults to false, so a newly created cell starts unselected until this setter is
     * called.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
