/*
 * Vibrates the device once through the system Vibrator service, skipping devices without a
 * vibrator.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class ShockUtil {
    //震动一次
    public static void shortShock(Context mContext) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // The pattern waits 200 ms then vibrates 200 ms; the -1 repeat index plays it once.
            long[] pattern = {200, 200};
            vibrator.vibrate(pattern, -1);
        }
    }
}
