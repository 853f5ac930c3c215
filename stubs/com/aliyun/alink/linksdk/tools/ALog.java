// Stand-in for the Aliyun link SDK's ALog (the real SDK is not served; see README). Writes to android.util.Log.
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
