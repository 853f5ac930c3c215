/*
 * Stateless Wi-Fi checks through the application context's WifiManager, plus a jump to the system
 * Wi-Fi settings; getNowWifiInfo's result can be passed straight to is24gWifi, which also accepts
 * null.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The phone's Wi-Fi, for handing a network to a camera being added.
 */
public class WifiUtil {

    private static WifiManager manager() {
        return (WifiManager) ToastUtils.appContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean checkWifiIsOpen() {
        WifiManager manager = manager();
        return manager != null && manager.isWifiEnabled();
    }

    /** The network the phone is connected to, null when there is none. */
    public static WifiInfo getNowWifiInfo() {
        WifiManager manager = manager();
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // A network id of -1 means no network is connected, so that info is treated as none.
        return info == null || info.getNetworkId() == -1 ? null : info;
    }

    /** Cameras join 2.4 GHz networks only. */
    public static boolean is24gWifi(WifiInfo info) {
        // Frequency is in MHz: 2412 passes, while 5180 fails.
        return info != null && info.getFrequency() > 2400 && info.getFrequency() < 2500;
    }

    public static void openSystemWifi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The context may be the application rather than an activity, and starting an activity
        // from it requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
