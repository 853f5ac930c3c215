/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.MixBleDescriptor (library not served): a BLE
 * device found by a scan.
 */
package com.aliyun.iot.breeze.mix;

import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceWrapper;

public class MixBleDescriptor {
    private final BluetoothDeviceWrapper mDevice;

    public MixBleDescriptor(BluetoothDeviceWrapper device) {
        this.mDevice = device;
    }

    public String getAddress() {
        return mDevice.getAddress();
    }
}
