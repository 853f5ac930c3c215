/**
 * Stand-in for the BLE library's com.alibaba.ailabs.iot.bluetoothlesdk.GenieBLEDeviceManager (library not
 * served): one android.bluetooth LE scan at a time; each device a registered scan strategy recognises is
 * reported (once per scan unless duplicates are allowed), and the scan stops after its timeout.
 */
package com.alibaba.ailabs.iot.bluetoothlesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype;
import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceWrapper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GenieBLEDeviceManager {
    private static final GenieBLEDeviceManager INSTANCE = new GenieBLEDeviceManager();

    private final Set<GenieSpeakerScanStrategy> mStrategies = new CopyOnWriteArraySet<>();
    private final Runnable mStopOnTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };
    private Handler mHandler;
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private GenieBLEDeviceManagerCallback mCallback;

    public static GenieBLEDeviceManager getInstance() {
        return INSTANCE;
    }

    void addStrategy(GenieSpeakerScanStrategy strategy) {
        mStrategies.add(strategy);
    }

    public synchronized void startLeScan(Context context, int timeoutMillis, final boolean allowDuplicates,
                                         final GenieBLEDeviceManagerCallback callback) {
        stopScan();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onStopScan();
            return;
        }
        final Set<String> reported = new HashSet<>();
        mScanner = scanner;
        mCallback = callback;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                for (GenieSpeakerScanStrategy strategy : mStrategies) {
                    BluetoothDeviceSubtype subtype = strategy.recognise(result);
                    if (subtype != null) {
                        if (allowDuplicates || reported.add(result.getDevice().getAddress())) {
                            callback.onAliBLEDeviceFound(new BluetoothDeviceWrapper(result), subtype);
                        }
                        return;
                    }
                }
            }
        };
        scanner.startScan(mScanCallback);
        callback.onStartScan();
        if (timeoutMillis > 0) {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(mStopOnTimeout, timeoutMillis);
        }
    }

    public synchronized void stopLeScan(Context context, GenieBLEDeviceManagerCallback callback) {
        stopScan();
        if (callback != null) {
            callback.onStopScan();
        }
    }

    private synchronized void stopScan() {
        if (mScanCallback == null) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mStopOnTimeout);
            mHandler = null;
        }
        mScanner.stopScan(mScanCallback);
        GenieBLEDeviceManagerCallback callback = mCallback;
        mScanner = null;
        mScanCallback = null;
        mCallback = null;
        callback.onStopScan();
    }
}
