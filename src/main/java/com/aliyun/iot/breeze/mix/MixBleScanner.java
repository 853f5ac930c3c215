/*
 * Runs BLE scans through the Genie device manager and keeps every found device in a map keyed by
 * address, so later code can look up its descriptor. The constructor creates the concurrent map,
 * and each new scanner registers the speaker scan strategy. startLeScan gives the manager a
 * callback that drops incomplete results, caches a descriptor, and then forwards a separate
 * descriptor with RSSI and the raw scan record to the caller's LeScanCallBack. stopLeScan asks the
 * manager to stop and only logs the callbacks it receives. getDescriptor reads the cache, which is
 * never cleared here, so entries from earlier scans stay available.
 */
package com.aliyun.iot.breeze.mix;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceSubtype;
import com.alibaba.ailabs.iot.aisbase.spec.BluetoothDeviceWrapper;
import com.alibaba.ailabs.iot.bluetoothlesdk.GenieBLEDeviceManager;
import com.alibaba.ailabs.iot.bluetoothlesdk.GenieBLEDeviceManagerCallback;
import com.alibaba.ailabs.iot.bluetoothlesdk.GenieSpeakerScanStrategy;
import com.aliyun.alink.linksdk.tools.ALog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一管理扫描，封装实现
 */
public class MixBleScanner {
    private final static String TAG = "MixBleScaner";
    private Context mContext;
    /**
     * Written from scan callbacks and read through getDescriptor. A later sighting of the same
     * address replaces the earlier entry.
     */
    private Map<String, MixBleDescriptor> mFoundedDeviceList;


    public MixBleScanner(Context context) {
        this.mContext = context;
        mFoundedDeviceList = new ConcurrentHashMap<String, MixBleDescriptor>();
        ALog.d(TAG, "MixBleScanner() called with: context = [" + context + "]");

        GenieSpeakerScanStrategy.getInstance().register();//sdk 封装的音响类设备扫描策略
    }


    /**
     * 扫描到的设备按地址缓存，可通过 {@link #getDescriptor(String)} 取回
     *
     * @param leScanCallBack scan callback
     * @param scanTimeOut    scan time out
     * @return always true
     */
    public boolean startLeScan(final LeScanCallBack leScanCallBack, long scanTimeOut) {
        ALog.d(TAG, "startLeScan leScanCallBack:" + leScanCallBack
                + " scanTimeOut:" + scanTimeOut);
        // The long timeout is cast to int. Values up to Integer.MAX_VALUE pass unchanged, for
        // example 3000L becomes 3000, and larger values are cut to their low 32 bits.
        GenieBLEDeviceManager.getInstance().startLeScan(mContext, (int)scanTimeOut, false, new GenieBLEDeviceManagerCallback() {
            @Override
            public void onStartScan() {
                ALog.d(TAG, "startLeScan onStartScan " + leScanCallBack);
            }

            @Override
            public void onAliBLEDeviceFound(
                    BluetoothDeviceWrapper bluetoothDeviceWrapper, BluetoothDeviceSubtype bluetoothDeviceSubtype) {
                // Incomplete results are dropped before caching, so neither the map nor the caller
                // sees them.
                if (bluetoothDeviceWrapper == null || bluetoothDeviceSubtype == null) {
                    ALog.e(TAG, "startLeScan bluetoothDeviceWrapper or bluetoothDeviceSubtype empty");
                    return;
                }
                ALog.d(TAG, "startLeScan onAliBLEDeviceFound bluetoothDeviceWrapper:" + bluetoothDeviceWrapper.getAddress()
                        + " bluetoothDeviceSubtype:" + bluetoothDeviceSubtype + ", " + leScanCallBack);
                // Caching happens before the caller check, so devices are recorded even when no
                // LeScanCallBack was given.
                mFoundedDeviceList.put(bluetoothDeviceWrapper.getAddress(),new MixBleDescriptor(bluetoothDeviceWrapper));
                if (null == leScanCallBack) {
                    ALog.w(TAG, "startLeScan onAliBLEDeviceFound leScanCallBack empty");
                    return;
                }
                // The caller gets a new descriptor built from the same wrapper, not the cached
                // instance.
                leScanCallBack.onLeScan(new MixBleDescriptor(bluetoothDeviceWrapper),
                        bluetoothDeviceWrapper.getRssi(),
                        bluetoothDeviceWrapper.getScanRecord().getBytes());
            }

            @Override
            public void onStopScan() {
                ALog.d(TAG, "startLeScan onStopScan " + leScanCallBack);
            }
        });
        // Returns true whether or not the manager actually started scanning.
        return true;
    }

    public void stopLeScan(final LeScanCallBack leScanCallBack) {
        ALog.d(TAG, "stopLeScan() called with: leScanCallBack = [" + leScanCallBack + "]");
        // The stop callback only logs. The caller's LeScanCallBack appears only in log text and
        // receives no calls.
        GenieBLEDeviceManager.getInstance().stopLeScan(mContext, new GenieBLEDeviceManagerCallback() {
            @Override
            public void onStartScan() {
                ALog.d(TAG, "stopLeScan onStartScan " + leScanCallBack);
            }

            @Override
            public void onAliBLEDeviceFound(BluetoothDeviceWrapper bluetoothDeviceWrapper, BluetoothDeviceSubtype bluetoothDeviceSubtype) {
                ALog.d(TAG, "stopLeScan onAliBLEDeviceFound bluetoothDeviceWrapper:" + bluetoothDeviceWrapper
                        + " bluetoothDeviceSubtype:" + bluetoothDeviceSubtype + ", " + leScanCallBack);
            }

            @Override
            public void onStopScan() {
                ALog.d(TAG, "stopLeScan onStopScan " + leScanCallBack);
            }
        });
    }

    public MixBleDescriptor getDescriptor(String address){
        // Null or empty addresses return null before the lookup, which matters because
        // ConcurrentHashMap rejects null keys. An address never seen in a scan also yields null.
        if (TextUtils.isEmpty(address)){
            return null;
        }

        return mFoundedDeviceList.get(address);
    }
}
