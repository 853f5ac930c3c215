/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.Breeze (library not served): only its UI-thread
 * timer, one Handler on the main looper, so a runnable posted here can be removed again.
 */
package com.aliyun.iot.breeze;

import android.os.Handler;
import android.os.Looper;

public class Breeze {
    private static Handler sUiHandler;

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null || sUiHandler.getLooper() != Looper.getMainLooper()) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static void postDelayed2UiHandler(Runnable runnable, long delayMillis) {
        uiHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeUiHandler(Runnable runnable) {
        uiHandler().removeCallbacks(runnable);
    }
}
