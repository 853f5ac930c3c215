/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.util.BluetoothUtils (library not served): switches
 * the phone's Bluetooth adapter on and off. The adapter then broadcasts ACTION_STATE_CHANGED as it goes.
 */
package com.aliyun.iot.breeze.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {
    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    public static boolean disenableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.disable();
    }
}
