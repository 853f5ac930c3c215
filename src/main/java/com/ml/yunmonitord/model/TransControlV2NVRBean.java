/*
 * Uses the same JSON keys as TransControlV2Bean, but has getters for every field, so the request
 * can be read back after it is built.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Input of the TransControlv2 thing service for a command an NVR passes on to one of its channels:
 * Payload is the device command as JSON text (its "Ch" names the channel), PayloadLen its length.
 */
public class TransControlV2NVRBean {

    @SerializedName("TransType")
    private int transType;
    @SerializedName("Opt")
    private int opt;
    @SerializedName("TransUrl")
    private String transUrl;
    @SerializedName("PayloadType")
    private int payloadType;
    @SerializedName("PayloadLen")
    private int payloadLen;
    @SerializedName("Payload")
    private String payload;

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(int payloadType) {
        this.payloadType = payloadType;
    }

    public int getPayloadLen() {
        return payloadLen;
    }

    public void setPayloadLen(int payloadLen) {
        // Stored as given with no check against the payload; a caller sets it from the same
        // Payload text it passes to setPayload.
        this.payloadLen = payloadLen;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
