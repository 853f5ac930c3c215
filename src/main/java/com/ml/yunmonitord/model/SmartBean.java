/*
 * The boxed fields keep "never set" apart from false: while they are null, Gson leaves them out of
 * the JSON by default, which is how a fresh bean comes out as an empty object.
 */
package com.ml.yunmonitord.model;

/**
 * The smart-frame switches the live view keeps per device (in the shared-preferences map "smart",
 * keyed by the device id or serial): draw the analysis rules, draw the analysis results. Both are
 * off until the user turns them on; a new bean has no values, so it is sent as an empty JSON object
 * (the cloud alarm requests send one as their Data).
 */
public class SmartBean {

    private String deviceID;
    /**
     * Null until setRule is called; isRule reads null as false.
     */
    private Boolean rule;
    private Boolean result;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public boolean isRule() {
        return rule != null && rule;
    }

    public void setRule(boolean rule) {
        this.rule = rule;
    }

    public boolean isResult() {
        return result != null && result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
