/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.genie.GenieDeviceWrapper (library not
 * served): a speaker-type BLE device; MixBleDevice sends it only the parameters of a provisioning message.
 */
package com.aliyun.iot.breeze.mix.genie;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.aliyun.iot.breeze.mix.BaseBleDevice;

public class GenieDeviceWrapper extends BaseBleDevice {
    public GenieDeviceWrapper(Context context, BluetoothDevice device) {
        super(context, device);
    }
}
