/*
 * Orders device list entries by ascending channel, returning the difference of the two channels as
 * the comparison result.
 */
package com.ml.yunmonitord.model;

import java.util.Comparator;

public class DeviceGroupListSort implements Comparator<DeviceGroupInfo.BodyBean.DeviceListBean> {

    //根据通道号从小到大排序
    @Override
    public int compare(DeviceGroupInfo.BodyBean.DeviceListBean list1, DeviceGroupInfo.BodyBean.DeviceListBean list2) {
        return list1.getChannel() - list2.getChannel();
    }
}
