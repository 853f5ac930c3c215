package com.aliyun.iot.breeze;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.BreezeDeviceDescriptor (library not served): says
 * which Bluetooth device a connected BLE device is.
 */
public class BreezeDeviceDescriptor {
    private final BluetoothDevice mDevice;

    public BreezeDeviceDescriptor(BluetoothDevice device) {
        this.mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }
}
