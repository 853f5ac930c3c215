// Stand-in for Tencent Bugly's CrashReport (the real SDK reports to its maker's servers, and no
// traffic may leave this machine; see README). Reports are written to the log and kept in memory.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static String appId;
    private static final List<Throwable> REPORTS = new ArrayList<>();

    /**
     * Keeps only the id; Bugly's own init also starts catching uncaught crashes.
     */
    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static synchronized void postCatchedException(Throwable t) {
        if (appId == null) return; // not initialised: the real SDK drops reports too
        REPORTS.add(t);
        Log.w("CrashReport", "caught exception reported", t);
    }
}
