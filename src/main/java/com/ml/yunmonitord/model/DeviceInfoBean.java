/*
 * Describes one device in the account's list. fastjson fills the platform fields, the device list
 * code fills the rest later, and the screens read them through the getters. getDeviceType turns
 * the node type into a 0/1 kind.
 */
package com.ml.yunmonitord.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device bound to the account, as the platform lists it (iotId, productKey, deviceName,
 * nickName, status, owned, nodeType), plus what the device list adds to it from the vendor's
 * server (cloud storage state) and for groups (deviceId4group "group").
 */
public class DeviceInfoBean {

    /**
     * fastjson reads the platform's iotId key into deviceId and writes it back under that name.
     */
    @JSONField(name = "iotId")
    public String deviceId;
    public String deviceName;
    /**
     * The platform's nickName key is read into this field and written back under that name.
     */
    @JSONField(name = "nickName")
    public String deviceNickName;
    private String productKey;
    /** 1 online; any other value offline or not active. */
    private int status;
    /** 1 when the account owns the device, 0 when it was shared to it. */
    private int owned;
    /** "GATEWAY" for an NVR (its channels are sub-devices), "DEVICE" otherwise. */
    private String nodeType;
    /** 1 when cloud storage is on. */
    public int devicecloud;
    private int devicepaytype;
    private String cloud;
    private String deviceId4group;
    /** Selection mark in the share lists. */
    public boolean isCheck;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    /**
     * nodeType has only this setter and is read through getDeviceType.
     */
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * 0 for a gateway (NVR, or a group played as one), 1 for a single device (IPC).
     */
    public int getDeviceType() {
        // The constant is compared first, so a null nodeType gives 1: a device whose node type was
        // never read counts as a single device. "GATEWAY" gives 0, and "DEVICE" or any other value
        // gives 1.
        return "GATEWAY".equals(nodeType) ? 0 : 1;
    }

    public int getDevicecloud() {
        return devicecloud;
    }

    public void setDevicecloud(int devicecloud) {
        this.devicecloud = devicecloud;
    }

    public int getDevicepaytype() {
        return devicepaytype;
    }

    public void setDevicepaytype(int devicepaytype) {
        this.devicepaytype = devicepaytype;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public String getDeviceId4group() {
        return deviceId4group;
    }

    public void setDeviceId4group(String deviceId4group) {
        this.deviceId4group = deviceId4group;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /** The device's properties once read from the platform (DeviceListController.updataDeviceProperty). */
    private DevicePropertyBean mDevicePropertyBean;

    /**
     * Null until setmDevicePropertyBean is called.
     */
    public DevicePropertyBean getmDevicePropertyBean() {
        return mDevicePropertyBean;
    }

    public void setmDevicePropertyBean(DevicePropertyBean mDevicePropertyBean) {
        this.mDevicePropertyBean = mDevicePropertyBean;
    }
}
