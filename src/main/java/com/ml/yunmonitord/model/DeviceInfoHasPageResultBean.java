/*
 * Public fields that the JSON reader fills directly; total counts every device, while data holds
 * only this page's.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * One page of a device list answer (bound devices, or a gateway's sub-devices): the total count,
 * this page's number and its devices.
 */
public class DeviceInfoHasPageResultBean {

    public int total;
    public int pageNo;
    public List<DeviceInfoBean> data;
}
