/*
 * Both methods build a view intent for the app's store page from the app's own package name.
 * updata starts the intent only when some activity can handle the market scheme; otherwise it
 * leaves the fallback to the caller through its return code. goToGooglePlayBrowser tries the Play
 * app first and then falls back to the web page.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to an app store for a new version.
 */
public class VersionUpdataUtils {
    /** updata's answer: a store shows the app */
    public static final int UPDATA_MARKET = 5;
    /** updata's answer: no store on the phone, the APK is to be downloaded */
    public static final int UPDATA_DOWNLOAD = 4;

    /** Opens the app's page in the phone's app store. */
    public static int updata(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // No app handles market links, so nothing is started and the caller must offer the
        // download.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return UPDATA_DOWNLOAD;
        }
        activity.startActivity(intent);
        return UPDATA_MARKET;
    }

    /** Opens the app's Google Play page, in the Play app or else in a browser. */
    public static void goToGooglePlayBrowser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Restricting the package makes startActivity throw when the Play app is missing, which
        // triggers the web fallback.
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
