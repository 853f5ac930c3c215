/*
 * Read-only result filled from JSON by its keys: ints missing from the reply read 0, and Payload
 * reads null when absent, so it needs a null check before being parsed.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Output of the TransControlv2 thing service: the transport result and the device's reply (JSON
 * text) in Payload; OperateStatus for the commands that report one.
 */
public class TransControlv2ResultBean {

    @SerializedName("ResultCode")
    private int resultCode;
    @SerializedName("Payload")
    private String payload;
    @SerializedName("OperateStatus")
    private int operateStatus;

    public int getResultCode() {
        return resultCode;
    }

    public String getPayload() {
        return payload;
    }

    public int getOperateStatus() {
        return operateStatus;
    }
}
