/*
 * Plain holder for one message-center entry with no logic of its own. Each getter returns exactly
 * what its setter stored, so a field that was never set reads as null, or as 0 for gmtCreate and
 * isRead. The device id sits in two places, the top-level iotId and the nested ExtData, and
 * nothing here keeps the two in step.
 */
package com.ml.yunmonitord.model;

/**
 * One alarm message of the account's message center: its record id, the device that raised it
 * (iotId, and gatewayId when the device is a channel of an NVR), the event name, title and body,
 * when it was made (gmtCreate, milliseconds) and whether it has been read (isRead 1).
 */
public class PushMessageBean {
    private String id;
    private String iotId;
    /**
     * Stays null when the device is not a channel of an NVR, since nothing in this class fills it
     * in.
     */
    private String gatewayId;
    private String deviceName;
    private String eventName;
    private String title;
    private String body;
    /**
     * Held as a long because millisecond times go past the int range.
     */
    private long gmtCreate;
    private int isRead;
    /**
     * Null when the message carries no extra data, so a caller must check it before reading
     * getExtData().getPicUrl().
     */
    private ExtData extData;

    /** What the device added to the message: its own id and the alarm picture. */
    public static class ExtData {
        private String iotId;
        private String picUrl;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public ExtData getExtData() {
        return extData;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }
}
