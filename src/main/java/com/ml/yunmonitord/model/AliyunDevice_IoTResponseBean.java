/*
 * Pairs the device whose add failed with the platform reply, so one object carries both to the
 * screen that reads the error code.
 */
package com.ml.yunmonitord.model;

/**
 * A failed add: the device that was being added with the platform's error answer, so the screen
 * can react to the code (2064 bound by another account, 6221 offline, ...).
 */
public class AliyunDevice_IoTResponseBean {

    private AliyunDeviceBean aliyunDeviceBean;
    /**
     * Its code is what the screen reacts to, and the message texts come with it.
     */
    private AliyunIoTResponse aliyunIoTResponse;

    public AliyunDeviceBean getAliyunDeviceBean() {
        return aliyunDeviceBean;
    }

    public void setAliyunDeviceBean(AliyunDeviceBean aliyunDeviceBean) {
        this.aliyunDeviceBean = aliyunDeviceBean;
    }

    public AliyunIoTResponse getAliyunIoTResponse() {
        return aliyunIoTResponse;
    }

    public void setAliyunIoTResponse(AliyunIoTResponse aliyunIoTResponse) {
        this.aliyunIoTResponse = aliyunIoTResponse;
    }
}
