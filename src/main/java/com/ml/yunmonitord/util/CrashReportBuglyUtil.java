/*
 * Sends caught-error messages to two crash-reporting services, Bugly and Umeng. Any exception
 * thrown by either SDK is caught and dropped, so the caller never sees it.
 */
package com.ml.yunmonitord.util;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.umcrash.UMCrash;

/**
 * Description: 异常上报
 */
public class CrashReportBuglyUtil {
    /**
     * 上传异常
     */
    public static void crashReport(String result) {
        try {
            CrashReport.postCatchedException(new Exception("*" + result));
        } catch (Exception e) {
        }
    }
    /**
     * 上传异常
     */
    public static void exceptionReport(String result) {
        try {
            UMCrash.generateCustomLog(new Exception(), result);
        } catch (Exception e) {
        }
    }
}
