// Stand-in for Umeng's UMCrash (the real SDK reports to its maker's servers and fails JDK 17
// verification; see README). Custom logs are written to the local log.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable t, String type) {
        Log.w("UMCrash", type, t);
    }
}
