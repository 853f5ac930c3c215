/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceWrapper (library not
 * served): one device seen by an android.bluetooth LE scan.
 */
package com.alibaba.ailabs.iot.aisbase.spec;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

public class BluetoothDeviceWrapper {
    private final ScanResult mScanResult;

    public BluetoothDeviceWrapper(ScanResult scanResult) {
        this.mScanResult = scanResult;
    }

    public String getAddress() {
        return mScanResult.getDevice().getAddress();
    }

    public int getRssi() {
        return mScanResult.getRssi();
    }

    public ScanRecord getScanRecord() {
        return mScanResult.getScanRecord();
    }
}
