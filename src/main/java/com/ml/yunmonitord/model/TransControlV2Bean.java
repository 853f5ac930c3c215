/*
 * Write-only request holder: every field is set one by one, and only Payload can be read back. The
 * SerializedName keys fix the JSON names the service receives.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Input of the TransControlv2 thing service: a device command (TransUrl, e.g. "frmAudioPara")
 * whose Payload is a TransControlV2DataBean as JSON text, PayloadLen its length.
 */
public class TransControlV2Bean {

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

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public void setPayloadType(int payloadType) {
        this.payloadType = payloadType;
    }

    public void setPayloadLen(int payloadLen) {
        // setPayload does not update PayloadLen, so a caller that changes the payload must set the
        // length as well.
        this.payloadLen = payloadLen;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
