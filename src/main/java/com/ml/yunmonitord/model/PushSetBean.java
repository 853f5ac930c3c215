/*
 * Holds one event's push switch: a new bean has a null event name and pushing off, because a
 * boolean field starts false, until the setters fill them.
 */
package com.ml.yunmonitord.model;

/**
 * One event of a device's push settings (/message/center/device/notice): its name and whether it is pushed.
 */
public class PushSetBean {
    private String eventName;
    private boolean noticeEnabled;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isNoticeEnabled() {
        return noticeEnabled;
    }

    public void setNoticeEnabled(boolean noticeEnabled) {
        this.noticeEnabled = noticeEnabled;
    }
}
