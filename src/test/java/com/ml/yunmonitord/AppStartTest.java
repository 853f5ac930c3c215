/*
 * Drives the real start and home activities under Robolectric against the seeded VendorServer from
 * AppTestSupport, checking the start-up paths end to end. Each test seeds first, launches
 * activities and waits on the looper with waitFor or settle. Results are read back from what the
 * user would see: view texts, dialogs, the next started Intent and its fragment tag. State kept
 * between launches lives in shared preferences and in controller singletons, which the saved-login
 * test empties by hand to mimic a fresh process. The private helpers read that stored state and
 * trap System.exit.
 */
package com.ml.yunmonitord;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.NetworkConnectChangedReceiver;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

/** The start as a user goes through it: launcher, privacy consent, password or code-free login, the home page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        seed();
    }

    @Test
    public void launchAgreeLoginReachesHomeWithDevices() throws Exception {
        HomeAcitivty home = startAndLogin();
        // Waits for the NVR name first, then checks both names in one snapshot of the texts; the
        // snapshot is printed if the check fails.
        waitFor(() -> texts(top(home).getView()).contains(NVR_NAME));
        List<String> shown = texts(top(home).getView());
        assertTrue(shown.toString(), shown.contains(IPC_NAME) && shown.contains(NVR_NAME));
    }

    /** Refuse: the app calls System.exit(0) and goes no further: no consent kept, no SDK, no requests. */
    @Test
    public void refusingTheConsentLeavesTheApp() throws Exception {
        StratActivity start = Robolectric.buildActivity(StratActivity.class).setup().get();
        // The consent dialog appears asynchronously, so the test waits until one exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.refuse), ((TextView) privacy.findViewById(R.id.dialog_protection_guidelines_cancel)).getText().toString());
        // Clicking refuse must call System.exit with status 0. exitStatus turns that call into a
        // caught exception, so the test keeps running and can check that nothing else happened.
        assertEquals(0, exitStatus(() -> privacy.findViewById(R.id.dialog_protection_guidelines_cancel).performClick()));
        // Gives delayed work 3 s to run before checking that no activity, consent, network
        // receiver or maintenance notice appeared.
        settle(3000);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(consented());
        assertFalse(networkReceiverRegistered());
        assertNull(SystemController.getInstance().getServerMaintenanceBean());
    }

    /** Agree: consent kept, SDK stand-ins started, start-up requests answered, the login screen; the next launch asks no more. */
    @Test
    public void agreeingStartsTheSdkAndRequestsAndIsNotAskedAgain() throws Exception {
        // Puts a device batch and a notice whose beginTime is 60 seconds in the past (epoch
        // seconds) on the server, so the start-up requests have something to return.
        VendorServer.state().batches.add("ZZ99");
        JSONObject notice = new JSONObject();
        notice.put("title", "Maintenance tonight");
        notice.put("beginTime", System.currentTimeMillis() / 1000 - 60);
        VendorServer.state().notices.add(notice);
        // Clears the SDK's static initConfig and the recording flag, so finding them set later
        // proves this start set them rather than an earlier test.
        Field initConfig = IoTSmart.class.getDeclaredField("initConfig");
        initConfig.setAccessible(true);
        initConfig.set(null, null);
        MyApplication.mVideoRecordInitFlag = false;

        startToLogin();
        assertTrue(consented());
        assertNotNull(initConfig.get(null));
        assertTrue(MyApplication.mVideoRecordInitFlag);
        assertTrue(networkReceiverRegistered());
        // Both start-up answers must land in SystemController: the batch map keyed by batch code,
        // and the maintenance notice list.
        waitFor(() -> SystemController.getInstance().getmDeviceBatchBean().getMap().containsKey("ZZ99")
                && SystemController.getInstance().getServerMaintenanceBean() != null);
        assertEquals("Maintenance tonight", SystemController.getInstance().getServerMaintenanceBean().get(0).getTitle());

        StratActivity again = Robolectric.buildActivity(StratActivity.class).setup().get();
        settle(3000);
        // Counts every dialog shown in the test that has the agree button; still 1 after the
        // second launch means consent was not asked again.
        assertEquals(1, consentDialogsShown());
        Intent next = shadowOf(again).getNextStartedActivity();
        // With consent kept but no login kept, the launch goes on with the same fragment tag as
        // the unticked-login test.
        assertEquals(12289, next.getIntExtra("home.activiyt.show.fragment.tag", 0));
    }

    /** A login with the automatic-login box unticked is not kept: the next launch opens the login screen. */
    @Test
    public void loginWithoutAutomaticLoginAsksAgainOnTheNextLaunch() throws Exception {
        startAndLogin();
        // With the box unticked, no uid is stored and the empty default comes back.
        assertEquals("", savedUid());
        StratActivity again = Robolectric.buildActivity(StratActivity.class).setup().get();
        settle(3000);
        assertEquals(12289, shadowOf(again).getNextStartedActivity().getIntExtra("home.activiyt.show.fragment.tag", 0));
    }

    /** With the automatic-login box ticked, a later launch logs in with the saved tid and uid under the skip countdown; skip cuts it short. */
    @Test
    public void savedLoginLogsInWithoutCodeUnderTheSkipCountdown() throws Exception {
        // The extra id ticks the automatic-login box during login, so the uid is stored.
        startAndLogin(R.id.login_layout_automatic_login_im);
        assertEquals(account.userId, savedUid());
        // the app is closed and launched again: the saved login on disk, nobody in memory
        UserInfoController.getInstance().clean();
        DeviceListController.getInstance().clean();

        // skip tapped as soon as it shows (created, before the looper runs and the answer can come in)
        StratActivity skipped = Robolectric.buildActivity(StratActivity.class).create().get();
        View skip = skipped.findViewById(R.id.jump_over);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(12289, shadowOf(skipped).getNextStartedActivity().getIntExtra("home.activiyt.show.fragment.tag", 0));

        StratActivity start = Robolectric.buildActivity(StratActivity.class).setup().get();
        TextView countdown = start.findViewById(R.id.jump_over);
        // The label is the skip string followed by the countdown start, 10.
        assertEquals(start.getString(R.string.jump_over) + 10, countdown.getText().toString());
        Intent[] next = new Intent[1];
        // Assigns inside the wait so the Intent that ended it is kept, because
        // getNextStartedActivity removes what it returns.
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        // The saved login takes a different route, tag 12293, and fills the user info with the
        // seeded account.
        assertEquals(12293, next[0].getIntExtra("home.activiyt.show.fragment.tag", 0));
        assertEquals(ACCOUNT, UserInfoController.getInstance().getUserInfoBean().getAccount());
        // The home activity is built from that very Intent so it sees the fragment tag, and it
        // must end on the home page showing the devices.
        HomeAcitivty home = Robolectric.buildActivity(HomeAcitivty.class, next[0]).setup().get();
        waitFor(() -> top(home) instanceof HomePageFragment && texts(top(home).getView()).contains(NVR_NAME));
    }

    private static String savedUid() {
        // Mode 0 is MODE_PRIVATE; an empty string comes back when no uid was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_login", 0).getString("uid", "");
    }

    private static long consentDialogsShown() {
        // Only dialogs with the agree button count, so any other dialog is ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_protection_guidelines_sure) != null).count();
    }

    private static boolean consented() {
        // The preferences file name, leading space included, must match character for character.
        return RuntimeEnvironment.getApplication().getSharedPreferences(" first_time0413", 0).getBoolean("first_time", false);
    }

    private static boolean networkReceiverRegistered() {
        // Looks through every receiver registered with the application, matching by type.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetworkConnectChangedReceiver) return true;
        }
        return false;
    }

    /** Runs r with System.exit stopped (a SecurityManager): the status exit was called with, or -1. */
    private static int exitStatus(Runnable r) {
        // Stays -1 when r never calls exit.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so installing and later removing this manager and
            // all other work in r go on as normal; only exit is stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int s) {
                // Records the status and throws so the JVM does not exit; the throw unwinds out of
                // r and is caught below.
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            r.run();
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is put back even if r throws something else.
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
