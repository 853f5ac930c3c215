/*
 * Reports screen sizes in pixels, asking the system on each call so the values follow rotation.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels for the current orientation.
 */
public class ScreenUtil {

    public static int getSrceenWidth(Context context) {
        // Display metrics from the resources follow the current orientation, so width swaps with
        // height on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height the activity's window can use (the display without system decorations). */
    public static int getSrceenHeight(Activity activity) {
        Point size = new Point();
        // getSize leaves out system decorations such as the navigation bar, so this can be smaller
        // than getSrceenHeightv2.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /** The height of the display, system bars included. */
    public static int getSrceenHeightv2(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
