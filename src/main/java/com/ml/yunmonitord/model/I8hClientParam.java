/*
 * Pairs a channel number with a link mode and serializes both to JSON through Gson, keyed by the
 * field names Channel and LinkMode.
 */
package com.ml.yunmonitord.model;

import com.google.gson.Gson;

public class I8hClientParam {
    private int Channel;
    private int LinkMode;

    public I8hClientParam(int channel, int linkMode) {
        Channel = channel;
        LinkMode = linkMode;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
