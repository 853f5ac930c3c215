/*
 * Keeps one process-wide instance holding the application context and the toast currently shown.
 * showToast moves itself to the main thread when called from elsewhere, cancels the previous toast
 * and creates the next one from the application context, so only one message is on screen.
 * addContext must run before the other utils of this package read appContext.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ml.yunmonitord.model.AliyunIoTResponse;

/**
 * One toast at a time for the whole app: a new message replaces the one still showing. Calls from
 * any thread are posted to the main thread. The application registers itself through addContext;
 * the other utils of this package take the application context from here.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();
    /**
     * Bound to the main looper when the class loads, so any thread can post to it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Touched only on the main thread, because showToast posts itself there before using it.
     */
    private Toast mToast;

    public static ToastUtils getToastUtils() {
        return INSTANCE;
    }

    public void addContext(Context context) {
        // Keeping the application context instead of an activity stops this static field from
        // holding an activity after it ends.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context appContext() {
        return INSTANCE.mContext;
    }

    public void showToast(Context context, String msg) {
        showToast(context, msg, 2000);
    }

    /** duration in ms; 3500 and more shows the long toast */
    public void showToast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs showToast again on the main thread, where the checks repeat and the
                    // toast is shown.
                    showToast(context, msg, duration);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void makeText(Context context, String msg) {
        showToast(context, msg);
    }

    /** Shows the platform's localized message of a failed cloud call, or its code when there is none. */
    public void showToastAliyunError(Context context, AliyunIoTResponse response) {
        if (response == null) {
            return;
        }
        // An empty localized message falls back to the code, e.g. code 500 with no message shows
        // "500".
        showToast(context, TextUtils.isEmpty(response.getLocalizedMsg()) ? String.valueOf(response.getCode()) : response.getLocalizedMsg());
    }
}
