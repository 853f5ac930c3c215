/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.BreezeDeviceDescriptor (library not served): the
 * descriptor of a connected BLE device, made from its Bluetooth device (callers only hand it on).
 */
package com.aliyun.iot.breeze;

import android.bluetooth.BluetoothDevice;

public class BreezeDeviceDescriptor {
    public BreezeDeviceDescriptor(BluetoothDevice device) {
    }
}
