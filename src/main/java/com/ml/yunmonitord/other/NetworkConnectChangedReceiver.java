/*
 * Turns Wi-Fi broadcasts into bus messages. When Wi-Fi becomes enabled, and on every Wi-Fi network
 * state change, it sends a Message with what 65705 to the "ConnectDeviceApFragment" key of
 * LiveDataBusController. Other actions that MyApplication registers, such as connectivity and
 * supplicant changes, are only logged.
 */
package com.ml.yunmonitord.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ml.yunmonitord.controller.LiveDataBusController;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //wifi 状态改变
        Log.e("WIFI状态", "actioin:" + action);
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // -1 when the extra is absent, which falls to the default branch and sends nothing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            Log.e("WIFI状态", "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED: {
                    LiveDataBusController.getInstance().sendBusMessage("ConnectDeviceApFragment", Message.obtain(null, 65705));
                    break;
                }
                default:
                    break;
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // Sent before the NetworkInfo is read, so any network state change sends a
            // notification, connected or not.
            LiveDataBusController.getInstance().sendBusMessage("ConnectDeviceApFragment", Message.obtain(null, 65705));
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    wifiManager.getConnectionInfo();
                }
            }

        }
    }

    /**
     * 打印Bundle
     */
    private String printBundle(Bundle bundle) {
        // Writes one line per key; EXTRA_WIFI_STATE is read as an int and other keys with get(). A
        // null bundle throws NullPointerException at keySet().
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(WifiManager.EXTRA_WIFI_STATE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }

        return sb.toString();
    }
}
