/*
 * Maps small integer codes to runtime permissions and asks the system only for those not yet
 * granted. Every request method turns codes into names through PERMISSIONS and drops granted and
 * repeated names. It then calls ActivityCompat.requestPermissions with the first code as request
 * code, or with 100 for the start set or an empty list. requestMultiResult handles the answer: it
 * reports success to the PermissionGrant, or asks again at most once per 48 hours, using a
 * timestamp kept in shared preferences.
 */
package com.ml.yunmonitord.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by code: 0/1 microphone, 2 coarse location, 3 camera, 4 fine location
 * (Wi-Fi name), 5 Wi-Fi state, 6/7 read/write storage. The request* methods return true when
 * everything is already granted and otherwise ask the system (the answer arrives in the
 * activity's onRequestPermissionsResult).
 */
public class PermissionUtils {
    /**
     * Request code for the start set and for an empty code list; single-code requests use the code
     * itself, so the answers for codes 0 to 7 and for 100 can be told apart.
     */
    public static final int REQUEST_MULTIPLE_PERMISSION = 100;
    /** a refused permission is not asked for again within this time */
    static final long REQUEST_INTERVAL = 48L * 60 * 60 * 1000;

    /**
     * Indexed by permission code, so the order matters; codes 0 and 1 name the same permission,
     * and refused() drops the repeat when both are asked.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /** what the app asks for at start */
    private static final int[] START_CODES = {0, 3, 4, 6, 7};

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static boolean requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // A single code doubles as the request code, e.g. code 3 asks for the camera with request
        // code 3.
        return requestMultiPermissions(activity, new int[]{requestCode}, grant, requestCode);
    }

    public static boolean requestMultiPermissions(Activity activity, PermissionGrant grant) {
        return requestMultiPermissions(activity, START_CODES, grant, REQUEST_MULTIPLE_PERMISSION);
    }

    public static boolean requestMultiPermissions(Activity activity, int[] codes, PermissionGrant grant) {
        // The first code is the request code, e.g. {6, 7} asks for read and write storage under 6;
        // an empty array asks for nothing and returns true.
        return requestMultiPermissions(activity, codes, grant, codes.length > 0 ? codes[0] : REQUEST_MULTIPLE_PERMISSION);
    }

    public static boolean requestMultiPermissions(Activity activity, String[] permissions, int[] codes, PermissionGrant grant) {
        // Takes permission names directly; codes only supply the request code.
        return request(activity, permissions, codes.length > 0 ? codes[0] : REQUEST_MULTIPLE_PERMISSION);
    }

    private static boolean requestMultiPermissions(Activity activity, int[] codes, PermissionGrant grant, int requestCode) {
        String[] permissions = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // A code outside 0 to 7 throws ArrayIndexOutOfBoundsException before anything is
            // asked.
            permissions[i] = PERMISSIONS[codes[i]];
        }
        return request(activity, permissions, requestCode);
    }

    /**
     * Asks again for whichever of permissions is still refused, unless the last request is less
     * than 48 h old (then the user is sent to the system settings); when all are granted, grant is
     * told so.
     */
    public static void requestMultiResult(Activity activity, String[] permissions, int[] codes, PermissionGrant grant) {
        // Same request-code rule as the request methods, so the grant callback gets the code the
        // request was made with when the same codes array is passed.
        int requestCode = codes.length > 0 ? codes[0] : REQUEST_MULTIPLE_PERMISSION;
        List<String> refused = refused(activity, permissions);
        if (refused.isEmpty()) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        } else if (lastRequestTime()) {
            // The time is stored before asking, so a second refusal within 48 h ends in the toast
            // branch; it is kept in preference file "last_request_time" under key "Authority",
            // where lastRequestTime reads it.
            SharedPreferencesUtils.setSharedPreferencesDataLong("last_request_time", "Authority", System.currentTimeMillis());
            ActivityCompat.requestPermissions(activity, refused.toArray(new String[0]), requestCode);
        } else {
            // While the interval runs, the user is only told to turn the permissions on in the
            // system settings; grant is not called.
            ToastUtils.getToastUtils().showToast(activity, activity.getString(R.string.turn_on_permissions_phone_system_settings));
        }
    }

    /** True when the app may ask again: it never asked, or the last request is 48 h old. */
    public static boolean lastRequestTime() {
        long last = SharedPreferencesUtils.getSharedPreferencesDataLong("last_request_time", "Authority");
        // A missing value reads as 0, so the difference is the whole current time and the very
        // first request passes.
        return System.currentTimeMillis() - last >= REQUEST_INTERVAL;
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        List<String> refused = refused(activity, permissions);
        if (refused.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, refused.toArray(new String[0]), requestCode);
        return false;
    }

    private static List<String> refused(Activity activity, String[] permissions) {
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            // Repeats are skipped so the system dialog never lists a permission twice; the order
            // follows the input.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !refused.contains(permission)) {
                refused.add(permission);
            }
        }
        return refused;
    }
}
