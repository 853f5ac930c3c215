/*
 * A plain getter and setter holder; nothing here checks that audioNo matches a sound the device
 * has.
 */
package com.ml.yunmonitord.model;

/**
 * One alarm sound offered in the voice list: its title and its number on the device (AudioNo).
 */
public class AlarmVoiceBean {

    private String title;
    private int audioNo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAudioNo() {
        return audioNo;
    }

    public void setAudioNo(int audioNo) {
        this.audioNo = audioNo;
    }
}
