// Stand-in for Umeng's UMConfigure (the real SDK reports to its maker's servers and fails JDK 17
// verification; see README). It only records that analytics were set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }
}
