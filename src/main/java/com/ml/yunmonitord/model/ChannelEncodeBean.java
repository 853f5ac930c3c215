/*
 * A plain holder with no logic: the setters fill it, and Gson writes it under the field names.
 */
package com.ml.yunmonitord.model;

/**
 * A channel's stream encoding as the encode screens hold it: the channel's iotId and name with its
 * AliyunChannelEncodeBean; cached as Gson text.
 */
public class ChannelEncodeBean {

    private String iotid;
    private String channelName;
    /**
     * Gson keys the cached text by the field name mAliyunChannelEncodeBean, not by the getter
     * name, so renaming the field changes the cached form.
     */
    private AliyunChannelEncodeBean mAliyunChannelEncodeBean;

    public String getIotid() {
        return iotid;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public AliyunChannelEncodeBean getAliyunChannelEncodeBean() {
        return mAliyunChannelEncodeBean;
    }

    public void setmAliyunChannelEncodeBean(AliyunChannelEncodeBean mAliyunChannelEncodeBean) {
        this.mAliyunChannelEncodeBean = mAliyunChannelEncodeBean;
    }
}
