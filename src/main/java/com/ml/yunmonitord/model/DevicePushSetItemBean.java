/*
 * Mutable holder for one list row: a name plus an on/off flag, with no checks or logic.
 */
package com.ml.yunmonitord.model;

/**
 * One row of the push settings list: the event and whether it is pushed.
 */
public class DevicePushSetItemBean {
    private String pushItemName;
    /**
     * A primitive boolean, so a new row reads as not pushed until setPushItemIsOpen(true) is
     * called.
     */
    private boolean pushItemIsOpen;

    public String getPushItemName() {
        return pushItemName;
    }

    public void setPushItemName(String pushItemName) {
        this.pushItemName = pushItemName;
    }

    public boolean isPushItemIsOpen() {
        return pushItemIsOpen;
    }

    public void setPushItemIsOpen(boolean pushItemIsOpen) {
        this.pushItemIsOpen = pushItemIsOpen;
    }
}
