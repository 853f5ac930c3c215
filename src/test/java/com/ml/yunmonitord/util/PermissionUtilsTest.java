/*
 * Drives PermissionUtils under Robolectric. A request time stored in SharedPreferences blocks a
 * new system request until 48 hours have passed, and a request names only the permissions the app
 * does not already hold. The shared grant callback writes its request code into granted, so a test
 * can tell which path ran.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.ml.yunmonitord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {
    private Activity activity;
    /**
     * Starts at -1 so that a callback which never ran can be told apart from one that did.
     */
    private int granted = -1;
    private final PermissionUtils.PermissionGrant grant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            granted = requestCode;
        }
    };

    @Before
    public void setUp() {
        // ToastUtils gets its context here because the blocked path below is checked through the
        // toast it shows.
        ToastUtils.getToastUtils().addContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void refusedPermissionIsNotAskedAgainWithin48Hours() {
        // With no stored time, lastRequestTime is true and asking is allowed.
        assertTrue(PermissionUtils.lastRequestTime());
        long now = System.currentTimeMillis();
        // A time 47 hours back is still inside the 48-hour window, so asking is refused.
        SharedPreferencesUtils.setSharedPreferencesDataLong("last_request_time", "Authority", now - 47L * 3600 * 1000);
        assertFalse(PermissionUtils.lastRequestTime());
        // The codes index PermissionUtils' own table: 3 is the camera and 6 and 7 are the storage
        // pair, as the second test shows. Inside the window, requestMultiResult shows the settings
        // hint instead of asking.
        PermissionUtils.requestMultiResult(activity, new String[]{Manifest.permission.CAMERA}, new int[]{3, 4}, grant);
        // Runs pending main-looper work so that a toast shown through it is recorded.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.turn_on_permissions_phone_system_settings), ShadowToast.getTextOfLatestToast());
        // 49 hours is past the window, so asking is allowed again.
        SharedPreferencesUtils.setSharedPreferencesDataLong("last_request_time", "Authority", now - 49L * 3600 * 1000);
        assertTrue(PermissionUtils.lastRequestTime());
        PermissionUtils.requestMultiResult(activity, new String[]{Manifest.permission.CAMERA}, new int[]{3, 4}, grant);
        // The system request goes out with the first of the codes, 3.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // After the request, lastRequestTime is false again, so making a request restarts the
        // window.
        assertFalse(PermissionUtils.lastRequestTime());
    }

    @Test
    public void requestAsksOnlyForWhatIsMissing() {
        // Neither storage permission is held, so the call returns false and asks the system for
        // exactly those two.
        assertFalse(PermissionUtils.requestMultiPermissions(activity, new int[]{6, 7}, grant));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.requestPermission(activity, 3, grant));
        // With the camera already granted, requestMultiResult calls onPermissionGranted with the
        // first code instead of asking.
        PermissionUtils.requestMultiResult(activity, new String[]{Manifest.permission.CAMERA}, new int[]{3, 4}, grant);
        assertEquals(3, granted);
    }
}
