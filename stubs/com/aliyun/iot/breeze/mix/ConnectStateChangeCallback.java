/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.ConnectStateChangeCallback (library not
 * served): told when a device becomes ready (BluetoothProfile.STATE_CONNECTED) or is lost
 * (BluetoothProfile.STATE_DISCONNECTED).
 */
package com.aliyun.iot.breeze.mix;

public interface ConnectStateChangeCallback {
    void onConnectStateChange(int state);
}
