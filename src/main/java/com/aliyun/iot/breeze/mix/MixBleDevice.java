/*
 * Wraps a BaseBleDevice and forwards messaging, callback registration, connection-state listening,
 * readiness and descriptor lookups to it unchanged. Only sendProvisionMessage adds logic: it picks
 * the delivery path by the concrete wrapper type. The three callback interfaces declared here
 * define how results and incoming data come back to callers.
 */
package com.aliyun.iot.breeze.mix;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.breeze.BreezeDeviceDescriptor;
import com.aliyun.iot.breeze.api.SendConfig;
import com.aliyun.iot.breeze.mix.breeze.BreezeDeviceWrapper;
import com.aliyun.iot.breeze.mix.genie.GenieDeviceWrapper;

public class MixBleDevice {
    private static final String TAG = "MixBleDevice";
    /**
     * Set once in the constructor and never null-checked, so every method assumes a non-null
     * device.
     */
    private BaseBleDevice mBleDevice;

    public MixBleDevice(BaseBleDevice device) {
        this.mBleDevice = device;
    }

    public MixMessage newMessage(boolean isEncrypt, int channel, byte[] data) {
        return mBleDevice.newMessage(isEncrypt, channel, data);
    }

    public MixMessage newMessage(int channel, byte[] data) {
        return mBleDevice.newMessage(channel, data);
    }

    public void sendMessage(MixMessage message, ResponseCallback callback) {
        mBleDevice.sendMessage(message, callback);
    }

    public void sendProvisionMessage(MixMessage message, ResponseCallback callback) {
        // Genie wrappers receive only the control message's parameters through the provisioning
        // call, while Breeze wrappers get the whole message through the normal send path.
        if (mBleDevice instanceof GenieDeviceWrapper) {
            mBleDevice.sendProvisionMessage(message.getControlMessage().getParameters(), callback);
        } else if (mBleDevice instanceof BreezeDeviceWrapper) {
            mBleDevice.sendMessage(message, callback);
        } else {
            // Any other wrapper type only logs the call, so the message is not sent and the
            // callback is never invoked.
            ALog.d(TAG, "sendProvisionMessage() called with: message = [" + message + "], callback = [" + callback + "]");
        }
    }

    public void sendMessage(byte[] data, final OperationCallback callback) {
        mBleDevice.sendMessage(data, callback);
    }

    public void sendMessage(byte[] data, final OperationCallback callback, SendConfig sendConfig) {
        mBleDevice.sendMessage(data, callback, sendConfig);
    }

    public void sendMessage(byte[] data, final ResponseCallback callback) {
        mBleDevice.sendMessage(data, callback);
    }

    public void sendMessage(byte[] data, final ResponseCallback callback, SendConfig sendConfig) {
        mBleDevice.sendMessage(data, callback, sendConfig);
    }

    /**
     * add a new callback for new received message
     */
    public void addOnMessageCallback(OnMessageCallback onMessageCallback) {
        mBleDevice.addOnMessageCallback(onMessageCallback);
    }

    public void removeOnMessageCallback(OnMessageCallback onMessageCallback) {
        mBleDevice.removeOnMessageCallback(onMessageCallback);
    }

    public void setDeviceStateChangeListener(ConnectStateChangeCallback connectStateChangeCallback) {
        mBleDevice.setDeviceStateChangeListener(connectStateChangeCallback);
    }

    public boolean ready() {
        return mBleDevice.ready();
    }

    public BreezeDeviceDescriptor getDescriptor() {
        return mBleDevice.getDescriptor();
    }


    /**
     * Results arrive in onResponse with one of these codes. NO_ERROR is 1 rather than 0, so
     * success checks must compare against the constant.
     */
    public interface ResponseCallback {
        int NO_ERROR = 1;
        int ERROR_TIMEOUT = 2;
        int ERROR_GATT = 3;
        int ERROR_UNKNOWN = Integer.MAX_VALUE;

        void onResponse(int error, byte[] response);
    }

    /**
     * Uses the same error codes as ResponseCallback, but success carries no payload and failures
     * carry a message string.
     */
    public interface OperationCallback {
        int NO_ERROR = 1;
        int ERROR_TIMEOUT = 2;
        int ERROR_GATT = 3;
        int ERROR_UNKNOWN = Integer.MAX_VALUE;

        void onOpSuccess();

        void onOpError(int error, String msg);
    }

    /**
     * Registered through addOnMessageCallback to receive the raw bytes of incoming messages.
     */
    public interface OnMessageCallback {
        void onMessage(byte[] data);
    }


}
