/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype (library not
 * served): the kind of device a scan strategy recognised.
 */
package com.alibaba.ailabs.iot.aisbase.spec;

public enum BluetoothDeviceSubtype {
    SPEAKER
}
