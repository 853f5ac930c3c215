/*
 * Holds one stored service reply with its store time, both as text exactly as the table keeps
 * them.
 */
package com.ml.yunmonitord.model;

/**
 * One cached reply of a device service (DB table aliyun_service): its JSON content and the time it
 * was stored, in milliseconds as text.
 */
public class AliyunServiceQueryBean {

    /**
     * Parse with Long.parseLong before comparing it with a clock value in milliseconds.
     */
    private String time;
    private String content;

    public AliyunServiceQueryBean(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
