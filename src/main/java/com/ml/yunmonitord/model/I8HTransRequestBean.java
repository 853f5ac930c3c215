/*
 * Pairs a device url and JSON text with slots for either the typed reply or the error text.
 */
package com.ml.yunmonitord.model;

/**
 * A JSON command for a directly connected device that names its own device url (such as
 * "frmVideoEffect"), queued on IPDirectConnectionController.addTask. The controller fills resultData,
 * or errorMsg when the device refuses, before posting the bean back.
 */
public class I8HTransRequestBean<T> {
    /**
     * Handle of the logged-in device session that the command is sent over.
     */
    private long userHandler;
    private String url;
    private String context;
    private T resultData;
    /**
     * Set instead of resultData when the device refuses, so a caller checks it first. Both stay
     * null until the controller answers.
     */
    private String errorMsg;

    public long getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(long userHandler) {
        this.userHandler = userHandler;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
