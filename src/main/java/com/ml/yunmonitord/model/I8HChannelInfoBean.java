/*
 * Describes one selectable channel of a board identified by serial number, with a selection flag
 * that starts cleared and a display name built from the channel number.
 */
package com.ml.yunmonitord.model;

public class I8HChannelInfoBean {
    private String SerialNo;//通道所属小板序列号
    private int channelNo;
    private boolean channelSelect = false;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public boolean isChannelSelect() {
        return channelSelect;
    }

    public void setChannelSelect(boolean channelSelect) {
        this.channelSelect = channelSelect;
    }

    public String getChannelName() {
        // Numbers below 10 get a leading zero: 7 gives CH-07 and 12 gives CH-12.
        if (channelNo < 10){
            return "CH-0" + (channelNo);
        }
        return "CH-" + (channelNo);
    }
}
