package com.alibaba.ailabs.iot.aisbase.spec;

/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype (library not
 * served): the kind of device a scan strategy recognised.
 */
public enum BluetoothDeviceSubtype {
    SPEAKER
}
