/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.bluetoothlesdk.GenieBLEDeviceManagerCallback
 * (library not served): the course of one scan.
 */
package com.alibaba.ailabs.iot.bluetoothlesdk;

import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype;
import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceWrapper;

public interface GenieBLEDeviceManagerCallback {
    void onStartScan();

    void onAliBLEDeviceFound(BluetoothDeviceWrapper bluetoothDeviceWrapper, BluetoothDeviceSubtype bluetoothDeviceSubtype);

    void onStopScan();
}
