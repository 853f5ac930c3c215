/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.bluetoothlesdk.GenieSpeakerScanStrategy (library
 * not served): once registered, GenieBLEDeviceManager's scans report the devices it recognises as
 * speakers: those whose advertisement carries manufacturer-specific data.
 */
package com.alibaba.ailabs.iot.bluetoothlesdk;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype;

public class GenieSpeakerScanStrategy {
    private static final GenieSpeakerScanStrategy INSTANCE = new GenieSpeakerScanStrategy();

    public static GenieSpeakerScanStrategy getInstance() {
        return INSTANCE;
    }

    public void register() {
        GenieBLEDeviceManager.getInstance().addStrategy(this);
    }

    BluetoothDeviceSubtype recognise(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null || record.getManufacturerSpecificData() == null
                || record.getManufacturerSpecificData().size() == 0) {
            return null;
        }
        return BluetoothDeviceSubtype.SPEAKER;
    }
}
