/**
 * Stand-in for the BLE library's log helper com.aliyun.iot.ble.util.Log (library not served): writes to
 * android.util.Log.
 */
package com.aliyun.iot.ble.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
