/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.LeScanCallBack (library not served): told of
 * each device a scan finds.
 */
package com.aliyun.iot.breeze.mix;

public interface LeScanCallBack {
    void onLeScan(MixBleDescriptor descriptor, int rssi, byte[] scanRecord);
}
