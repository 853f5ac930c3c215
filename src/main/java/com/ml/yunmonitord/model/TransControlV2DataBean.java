/*
 * Command body filled through setters and sent as JSON under the keys Type, Dev, Ch and Data.
 * Unset ints go out as 0, so a body built without setType is a read.
 */
package com.ml.yunmonitord.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A device command body: Type 0 reads and 1 writes, Dev and Ch pick the device and channel, Data
 * carries the command's own object (empty for a read).
 */
public class TransControlV2DataBean {

    @SerializedName("Type")
    private int type;
    @SerializedName("Dev")
    private int dev;
    @SerializedName("Ch")
    private int ch;
    /**
     * Null until setData is called, and Gson then leaves Data out rather than writing an empty
     * object.
     */
    @SerializedName("Data")
    private JsonObject data;

    public void setType(int type) {
        this.type = type;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
