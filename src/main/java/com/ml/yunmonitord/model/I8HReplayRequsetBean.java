/*
 * Carries one queued direct-connection command and, once answered, its reply in the same object.
 * The caller fills the request fields, the controller sets resultData, and the object comes back
 * to the caller, so the caller can match the reply through its own requstData.
 */
package com.ml.yunmonitord.model;

/**
 * One command for a directly connected device, queued on IPDirectConnectionController.addTask: the
 * login handle, the channel, the JSON text {Type, Dev, Ch, Data} (or, for playback, the date asked
 * for), a time or count the caller passes along, and the caller's own request object. The controller
 * fills resultData with the reply before posting the bean back.
 */
public class I8HReplayRequsetBean<T> {
    private long userHandler;
    private int channel;
    private String context;
    private int time;
    /**
     * Untyped so that any caller object can travel with the request; the caller must cast it back
     * to its own type.
     */
    private Object requstData;
    /**
     * Null until the controller answers. The caller picks T to fit the reply it expects.
     */
    private T resultData;

    public long getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(long userHandler) {
        this.userHandler = userHandler;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Object getRequstData() {
        return requstData;
    }

    public void setRequstData(Object requstData) {
        this.requstData = requstData;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }
}
