/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.BaseBleDevice (library not served): one BLE
 * device reached over android.bluetooth GATT. It connects when made; once its services are found it is
 * ready: messages are written to the first writable characteristic, every notifying characteristic is
 * listened to. A notification answers the send that waits for an answer, else goes to the message
 * callbacks. One send at a time; an answer not come within RESPONSE_TIMEOUT_MS fails with ERROR_TIMEOUT.
 */
package com.aliyun.iot.breeze.mix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;

import com.aliyun.iot.breeze.Breeze;
import com.aliyun.iot.breeze.BreezeDeviceDescriptor;
import com.aliyun.iot.breeze.api.SendConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseBleDevice {
    public static final long RESPONSE_TIMEOUT_MS = 10000;

    private final BluetoothDevice mDevice;
    private final BluetoothGatt mGatt;
    private volatile BluetoothGattCharacteristic mWriteCharacteristic;
    private final List<MixBleDevice.OnMessageCallback> mMessageCallbacks = new CopyOnWriteArrayList<>();
    private ConnectStateChangeCallback mStateCallback;
    private MixBleDevice.OperationCallback mWriting;
    private MixBleDevice.ResponseCallback mWaiting;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            failPending(MixBleDevice.ResponseCallback.ERROR_TIMEOUT, "no answer");
        }
    };

    protected BaseBleDevice(Context context, BluetoothDevice device) {
        this.mDevice = device;
        this.mGatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    mWriteCharacteristic = null;
                    failPending(MixBleDevice.ResponseCallback.ERROR_GATT, "disconnected");
                    reportState(newState);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattCharacteristic write = null;
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int properties = c.getProperties();
                        if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            write = c;
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            gatt.setCharacteristicNotification(c, true);
                        }
                    }
                }
                mWriteCharacteristic = write;
                if (write != null) {
                    reportState(BluetoothProfile.STATE_CONNECTED);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failPending(MixBleDevice.OperationCallback.ERROR_GATT, "write failed: " + status);
                    return;
                }
                MixBleDevice.OperationCallback writing = mWriting;
                mWriting = null;
                if (writing != null) {
                    if (mWaiting == null) {
                        Breeze.removeUiHandler(mTimeout);
                    }
                    writing.onOpSuccess();
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
                MixBleDevice.ResponseCallback waiting = mWaiting;
                if (waiting != null && mWriting == null) {
                    mWaiting = null;
                    Breeze.removeUiHandler(mTimeout);
                    waiting.onResponse(MixBleDevice.ResponseCallback.NO_ERROR, value);
                    return;
                }
                for (MixBleDevice.OnMessageCallback callback : mMessageCallbacks) {
                    callback.onMessage(value);
                }
            }
        });
    }

    public MixMessage newMessage(boolean isEncrypt, int channel, byte[] data) {
        return new MixMessage(isEncrypt, channel, data);
    }

    public MixMessage newMessage(int channel, byte[] data) {
        return newMessage(false, channel, data);
    }

    public void sendMessage(MixMessage message, MixBleDevice.ResponseCallback callback) {
        send(message.toBytes(), null, callback);
    }

    public void sendProvisionMessage(byte[] parameters, MixBleDevice.ResponseCallback callback) {
        send(parameters, null, callback);
    }

    public void sendMessage(byte[] data, MixBleDevice.OperationCallback callback) {
        send(data, callback, null);
    }

    public void sendMessage(byte[] data, MixBleDevice.OperationCallback callback, SendConfig sendConfig) {
        send(data, callback, null);
    }

    public void sendMessage(byte[] data, MixBleDevice.ResponseCallback callback) {
        send(data, null, callback);
    }

    public void sendMessage(byte[] data, MixBleDevice.ResponseCallback callback, SendConfig sendConfig) {
        send(data, null, callback);
    }

    public void addOnMessageCallback(MixBleDevice.OnMessageCallback onMessageCallback) {
        mMessageCallbacks.add(onMessageCallback);
    }

    public void removeOnMessageCallback(MixBleDevice.OnMessageCallback onMessageCallback) {
        mMessageCallbacks.remove(onMessageCallback);
    }

    public void setDeviceStateChangeListener(ConnectStateChangeCallback connectStateChangeCallback) {
        this.mStateCallback = connectStateChangeCallback;
    }

    public boolean ready() {
        return mWriteCharacteristic != null;
    }

    public BreezeDeviceDescriptor getDescriptor() {
        return new BreezeDeviceDescriptor(mDevice);
    }

    private void send(byte[] bytes, MixBleDevice.OperationCallback op, MixBleDevice.ResponseCallback response) {
        BluetoothGattCharacteristic write = mWriteCharacteristic;
        if (write == null || mWriting != null || mWaiting != null) {
            fail(op, response, MixBleDevice.ResponseCallback.ERROR_GATT, write == null ? "not ready" : "busy");
            return;
        }
        mWriting = op;
        mWaiting = response;
        Breeze.postDelayed2UiHandler(mTimeout, RESPONSE_TIMEOUT_MS);
        int result = mGatt.writeCharacteristic(write, bytes, write.getWriteType());
        if (result != BluetoothStatusCodes.SUCCESS) {
            failPending(MixBleDevice.ResponseCallback.ERROR_GATT, "write refused: " + result);
        }
    }

    private void failPending(int error, String msg) {
        MixBleDevice.OperationCallback writing = mWriting;
        MixBleDevice.ResponseCallback waiting = mWaiting;
        mWriting = null;
        mWaiting = null;
        Breeze.removeUiHandler(mTimeout);
        fail(writing, waiting, error, msg);
    }

    private static void fail(MixBleDevice.OperationCallback op, MixBleDevice.ResponseCallback response,
                             int error, String msg) {
        if (op != null) {
            op.onOpError(error, msg);
        }
        if (response != null) {
            response.onResponse(error, null);
        }
    }

    private void reportState(int state) {
        if (mStateCallback != null) {
            mStateCallback.onConnectStateChange(state);
        }
    }
}
