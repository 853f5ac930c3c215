/*
 * Forces the Bluetooth adapter through an off-then-on cycle and reports completion to a caller's
 * listener. start stores the context, listener and timeout, arms a timeout runnable on the UI
 * handler, registers a BluetoothBroadcast that routes adapter state changes back to this object,
 * and then turns Bluetooth off. When the adapter reports off, the receiver turns it back on. When
 * it reports on, onSuccess runs onEnd, which unregisters the receiver, cancels the timeout and
 * calls the caller's onSuccess. The timeout path also ends in onEnd, so the caller sees onSuccess
 * either way.
 */
package com.aliyun.iot.breeze.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.ble.util.Log;
import com.aliyun.iot.breeze.Breeze;
import com.aliyun.iot.breeze.util.BluetoothUtils;

/**
 * 蓝牙开关控制类，会强制关闭再打开一次蓝牙
 */
@SuppressWarnings("unused")
public class BluetoothTurnOnAndOff implements ICommonActionListener {
    private final static String TAG = "BluetoothTurnOnAndOff";
    protected Context mContext;
    protected ICommonActionListener mListener;
    protected Runnable mTimeOutRunnable;
    protected long mTimeout;
    protected BluetoothBroadcast mBluetoothBroadcast;

    /**
     * @param context  Context
     * @param timeout  超时时间
     * @param listener 结果回调
     */
    public void start(Context context, long timeout, ICommonActionListener listener) {
        Log.d(TAG, "start context:" + context + " listener:" + listener);
        // Invalid input returns before any field is set, and the listener is not called, so the
        // caller gets no callback in that case.
        if (context == null || listener == null || timeout <= 0) {
            Log.e(TAG, "start context or timeout or listener empty");
            return;
        }

        this.mContext = context;
        this.mListener = listener;
        this.mTimeout = timeout;

        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mTimeOutRunnable run");
                onEnd();
            }
        };
        // The timeout is armed before Bluetooth is switched off, so a cycle that never reaches
        // STATE_ON still ends through onEnd.
        Breeze.postDelayed2UiHandler(mTimeOutRunnable, mTimeout);

        // The receiver gets this object as its listener, so its STATE_ON callback lands in
        // onSuccess and then in onEnd.
        mBluetoothBroadcast = new BluetoothBroadcast(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothBroadcast, intentFilter);
        // Disabling comes last, after the receiver is registered, so the STATE_OFF broadcast that
        // triggers re-enabling is not missed.
        BluetoothUtils.disenableBluetooth();
    }

    @Override
    public void onSuccess(Object object) {
        onEnd();
    }

    @Override
    public void onError(int errorCode) {
        onEnd();
    }

    /**
     * 结束流程
     */
    protected void onEnd() {
        Log.d(TAG, "onEnd");
        // Both the broadcast path and the timeout path arrive here, and unregistering and removing
        // the runnable stop the other path from firing afterwards. This needs start to have
        // completed, because mContext and mBluetoothBroadcast are set only there.
        mContext.unregisterReceiver(mBluetoothBroadcast);
        Breeze.removeUiHandler(mTimeOutRunnable);
        if (mListener != null) {
            // Success with a null result is reported whatever ended the cycle, including the
            // timeout.
            mListener.onSuccess(null);
        }
    }

    /**
     * 蓝牙广播
     */
    public static class BluetoothBroadcast extends BroadcastReceiver {
        protected ICommonActionListener mListener;

        /**
         * Constructor
         */
        public BluetoothBroadcast(ICommonActionListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing extra reads as 0, which matches none of the listed states and falls to
            // default.
            final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

            ALog.d(TAG, "onReceive context:" + context + " intent:" + intent + " blueState:" + blueState);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    if (mListener != null) {
                        mListener.onSuccess(null);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    // Off is the midpoint of the cycle, so the adapter is switched back on here,
                    // and the following STATE_ON completes the flow.
                    BluetoothUtils.enableBluetooth();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                default:
                    break;
            }
        }
    }

}
