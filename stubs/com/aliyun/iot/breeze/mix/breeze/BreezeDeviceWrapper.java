/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.breeze.BreezeDeviceWrapper (library not
 * served): a Breeze-type BLE device; MixBleDevice sends it whole messages, provisioning included.
 */
package com.aliyun.iot.breeze.mix.breeze;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.aliyun.iot.breeze.mix.BaseBleDevice;

public class BreezeDeviceWrapper extends BaseBleDevice {
    public BreezeDeviceWrapper(Context context, BluetoothDevice device) {
        super(context, device);
    }
}
