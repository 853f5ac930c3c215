/*
 * Gives the job tests one known starting point and one way to reach and read the app's screens.
 * seed() empties the vendor server, the IoT platform, the simulated devices and every controller
 * singleton, then registers one account with two cloud devices (the NVR with channels and both
 * with SD recordings) and two direct LAN devices. startToLogin and startAndLogin then drive the
 * real launch path: permissions, the consent dialog, the launch activity's next intent and
 * HomeAcitivty, returning only once the expected fragment is on top. All waiting goes through
 * waitFor and settle, which advance the paused main looper in small steps and sleep briefly so
 * work on other threads can post back. The lookup helpers read the live view and fragment trees,
 * so tests assert on what a user would see. seed must run before the start methods, and it resets
 * the static account, ipc, nvr and today that tests read.
 */
package com.ml.yunmonitord;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import devicesim.SimulatedDevice;

/** Shared setup of the job tests: seeded stand-ins, the app started as a user starts it, and waiting. */
public final class AppTestSupport {
    /**
     * The account seed() registers with the vendor server and startAndLogin types into the login
     * form.
     */
    public static final String ACCOUNT = "alice@example.com", PASSWORD = "secret123";
    /**
     * Both keys go to IoTPlatform.bind with the serials below; BATCH is added to the vendor
     * server's batches in seed() and begins every serial in this class.
     */
    public static final String IPC_PK = "a1pyfAoOlaY", NVR_PK = "a14DlpdtDGF", BATCH = "AB12";
    /**
     * A serial is BATCH followed by a suffix: IPC_SN is "AB12C0000001" and NVR_SN is
     * "AB12N0000001".
     */
    public static final String IPC_SN = BATCH + "C0000001", NVR_SN = BATCH + "N0000001";
    /**
     * The names the cloud devices are bound with; tests find their rows and texts by these exact
     * strings.
     */
    public static final String IPC_NAME = "Front Door", NVR_NAME = "Yard NVR";
    /**
     * seed() adds this many channels to the NVR, with serials NVR_SN + "-CH01" to "-CH03".
     */
    public static final int NVR_CHANNELS = 3;
    /** Direct (LAN) devices: a camera and a 4-channel NVR, same port and credentials. */
    public static final String LAN_IPC_IP = "192.168.1.64", LAN_NVR_IP = "192.168.1.65", LAN_IPC_SN = BATCH + "L0000001",
            LAN_NVR_SN = BATCH + "L0000002", LAN_USER = "admin", LAN_PASSWORD = "admin123";
    /**
     * Both simulated direct devices listen on this port.
     */
    public static final int LAN_PORT = 9000;
    /**
     * Replaced by every seed(); its identityId owns the bound cloud devices, and its userId is
     * what direct devices are stored under in the app database.
     */
    public static VendorServer.Account account;
    /**
     * Rebound in every seed(), so a reference kept from an earlier test points at a platform state
     * that reset() has cleared.
     */
    public static IoTPlatform.Device ipc, nvr;
    /** Today's midnight (epoch seconds): SD recordings are 00:00-00:30 (plan) and 00:40-00:50 (alarm). */
    public static long today;

    /** Clears every stand-in and controller, starts the vendor server and seeds the known state. */
    public static void seed() throws Exception {
        // Started and then reset, so the seeding below always begins from an empty vendor state,
        // whether this is the first test or a later one.
        VendorServer.start();
        VendorServer.reset();
        IoTPlatform.reset();
        SimulatedDevice.clear();
        // These controllers are process-wide singletons, so state from an earlier test's app would
        // survive into this one unless cleaned here.
        UserInfoController.getInstance().clean();
        DeviceListController.getInstance().clean();
        SystemController.getInstance().clean();
        AlarmController.getInstance().clean();
        Card4GController.getInstance().clean();
        IPDirectConnectionController.getInstance().clean();
        // a fresh app each test: no bus listeners of earlier tests' screens, the database in the new app's folder
        Field bus = LiveDataBusController.class.getDeclaredField("mRegisters"), db = DB.class.getDeclaredField("mDB");
        // mRegisters is private, so reflection opens it; clearing the map drops the observers that
        // earlier tests' screens registered on the bus.
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBusController.getInstance())).clear();
        // mDB is static, which is why it is read and written with a null receiver.
        db.setAccessible(true);
        // Nulling the static handle keeps the database opened for the earlier test's app from
        // being reused.
        db.set(null, null);
        // FileProvider keeps the roots it found first: those were in an earlier test's folders
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is opened by reflection and cleared with a null
        // receiver.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers the batch prefix that every seeded serial carries.
        VendorServer.state().batches.add(BATCH);
        // The server's entry for the app's package reports this build's own version code as a
        // string: a VERSION_CODE of 42 gives {"version":"42"}.
        VendorServer.state().versions.put(StringConstantResource.PACKAGE_NAME, new JSONObject(Collections.singletonMap("version", "" + BuildConfig.VERSION_CODE)));
        account = VendorServer.addAccount(ACCOUNT, PASSWORD, "Alice");
        IoTPlatform p = IoTPlatform.get();
        // Both cloud devices are bound to the new account's identityId, so its login sees exactly
        // these two.
        ipc = p.bind(account.identityId, IPC_PK, IPC_SN, IPC_NAME);
        nvr = p.bind(account.identityId, NVR_PK, NVR_SN, NVR_NAME);
        // With NVR_CHANNELS at 3 the loop adds "-CH01", "-CH02" and "-CH03"; the fixed "-CH0"
        // prefix gives two-digit suffixes only while the count stays below 10.
        for (int i = 1; i <= NVR_CHANNELS; i++) p.addChannel(nvr, NVR_SN + "-CH0" + i);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Milliseconds are never zeroed, but dividing by 1000 drops them. The Calendar uses the
        // default time zone, so this is local midnight.
        today = c.getTimeInMillis() / 1000;
        for (SimulatedDevice d : new SimulatedDevice[]{p.simulated(ipc), p.simulated(nvr)}) {
            // Offsets are in seconds: 0 to 1800 covers the first 30 minutes, and 2400 to 3000
            // covers minutes 40 to 50. The last argument 0 or 1 is what separates the two
            // recordings.
            d.addRecording(1, today, today + 1800, 0);
            d.addRecording(1, today + 2400, today + 3000, 1);
        }
        // The direct devices exist only in the simulator. The app lists them only once a test
        // stores them in its database, as the walkthrough does.
        SimulatedDevice.add(LAN_IPC_IP, LAN_PORT, LAN_IPC_SN, LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
        SimulatedDevice.add(LAN_NVR_IP, LAN_PORT, LAN_NVR_SN, LAN_USER, LAN_PASSWORD, SimulatedDevice.NVR, 4);
    }

    /** Launches StratActivity, agrees to the privacy notice and returns HomeAcitivty on the login screen. */
    public static HomeAcitivty startToLogin() throws Exception {
        // A fixed screen size in dp keeps layout, and so row positions and visible texts, the same
        // on every run.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        // The permissions are granted before launch, so the app's permission checks already pass
        // and no request dialog competes with the consent dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StratActivity start = Robolectric.buildActivity(StratActivity.class).setup().get();
        // The consent dialog appears only after the activity's posted work runs, so the helper
        // polls for it instead of reading it right away.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dialog_protection_guidelines_sure).performClick();
        // Waits until the SystemController holds its device batch bean before letting the launch
        // delay pass.
        waitFor(() -> SystemController.getInstance().getmDeviceBatchBean() != null);
        settle(2000); // the launch screen's own delay
        Intent[] next = new Intent[1];
        // getNextStartedActivity returns each intent once and null until one is started. A
        // one-element array lets the lambda keep the intent, and polling covers the launch delay.
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        // Robolectric only records the started intent, so HomeAcitivty is built from that same
        // intent, extras included.
        HomeAcitivty home = Robolectric.buildActivity(HomeAcitivty.class, next[0]).setup().get();
        // the orientation the manifest declares (Robolectric leaves it unspecified)
        home.setRequestedOrientation(home.getPackageManager().getActivityInfo(home.getComponentName(), 0).screenOrientation);
        // Returns only once the login screen is the top fragment; waitFor fails the test after 20
        // s otherwise.
        waitFor(() -> home.getFragment(R.id.home) instanceof LoginFragment);
        return home;
    }

    /** startToLogin, clicks the given views (e.g. the automatic-login box), then a password login with the seeded account: HomeAcitivty showing the home page. */
    public static HomeAcitivty startAndLogin(int... clicks) throws Exception {
        HomeAcitivty home = startToLogin();
        View login = home.getFragment(R.id.home).getView();
        // Each click goes through click(), so the fast-click interval passes before every one and
        // the clicks count as separate taps.
        for (int id : clicks) click(login, id);
        ((EditText) login.findViewById(R.id.login_layout_username)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.login_layout_password)).setText(PASSWORD);
        // The fields are filled directly with setText, and only the login button goes through a
        // user-like click.
        click(login, R.id.login_layout_login);
        // The home page replacing the login fragment is the sign that the vendor login finished.
        waitFor(() -> home.getFragment(R.id.home) instanceof HomePageFragment);
        return home;
    }

    /** Runs the main looper (its clock moving at twice real time) until done holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is measured on the wall clock, not looper time, so slow conditions still
        // get a full 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        boolean ok;
        // The condition is checked before any looper step, so a condition that already holds
        // returns without advancing the clock at all.
        while (!(ok = done.call()) && System.currentTimeMillis() < end) {
            // Each pass runs 20 ms of looper time and sleeps 10 ms of real time, which is where
            // the looper clock's double speed comes from.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // ok holds the last result checked, so a condition that turns true on the final check
        // still passes.
        assertTrue("timed out waiting", ok);
    }

    /** Lets ms of looper time pass in ten steps, background work delivering in between. */
    public static void settle(long ms) throws Exception {
        for (int i = 0; i < 10; i++) {
            // The step is ms / 10 in integer division: settle(2000) gives ten 200 ms steps over
            // about 100 ms of real sleep, and settle(5) gives ten 0 ms steps that only run tasks
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10));
            Thread.sleep(10);
        }
    }

    /** The fragment on top of HomeAcitivty's R.id.home. */
    public static Fragment top(HomeAcitivty home) {
        return home.getFragment(R.id.home);
    }

    /** The last added fragment of the type anywhere in the activity's fragment tree (children included), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Walks the fragment tree depth first, and each later match replaces the earlier one. A match
     * among a fragment's children overrides the fragment itself, and a later sibling overrides
     * both. An empty list gives null.
     */
    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        T found = null;
        for (Fragment f : list) {
            if (type.isInstance(f)) found = type.cast(f);
            // Only fragments that are added are descended into, so children of fragments that have
            // been removed are not searched.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Clicks the view with id under root as a user does (after the app's fast-click interval). */
    public static void click(View root, int id) throws Exception {
        View v = root.findViewById(id);
        // On failure the message gives the id's resource entry name rather than its number.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        // Moves looper time 1 ms past BaseActivity.FAST_CLICK_TIME, so the app's fast-click guard
        // does not drop a click that comes right after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.FAST_CLICK_TIME + 1));
        v.performClick();
        // Runs what the click posted for now, without moving the clock; delayed work still needs
        // waitFor or settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) throws Exception {
        // Searches the activity's whole decor view, so views in any of its fragments are found.
        click(a.getWindow().getDecorView(), id);
    }

    /** The row of the named device in the cloud device list, or null. */
    public static View cloudRow(HomeAcitivty home, String name) {
        // Expects the AliyunDeviceListFragment to exist and to have a view. Only rows the
        // RecyclerView has laid out are children, so a device scrolled out of view gives null.
        RecyclerView rv = fragment(home, AliyunDeviceListFragment.class).getView().findViewById(R.id.devicelist_layout_device_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.device_item_name)).getText().toString())) return r;
        }
        return null;
    }

    /** The row of the named device in the direct-device list, or null. */
    public static View deviceRow(HomeAcitivty home, String name) {
        I8HDeviceFragment list = fragment(home, I8HDeviceFragment.class);
        // Returns null rather than failing while the direct list is not shown yet, so this can be
        // polled inside waitFor.
        if (list == null || list.getView() == null) return null;
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.device_item_name);
            // Rows without a name view are skipped; contentEquals compares the name with the shown
            // CharSequence directly.
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    /** The named direct device is listed with its play button: logged in and online. */
    public static boolean online(HomeAcitivty home, String name) {
        View r = deviceRow(home, name);
        // A missing row counts as offline, just like a row whose play button is hidden or gone.
        return r != null && r.findViewById(R.id.device_play).getVisibility() == View.VISIBLE;
    }

    /** Taps the settings row whose title is title under root. */
    public static void clickRow(View root, String title) throws Exception {
        View row = findRow(root, title);
        // On failure the message lists every visible text under root, to show what was on screen
        // instead.
        assertNotNull("no row " + title + " in " + texts(root), row);
        row.performClick();
        // Gives the tap's effect 100 ms of looper time before the caller inspects the next screen.
        settle(100);
    }

    /** The settings-list row whose title is title under v, or null. */
    public static View findRow(View v, String title) {
        // Matches only the settings title view by id and exact text, then climbs to the ancestor
        // that sits directly in a RecyclerView, which is the row itself; the title must therefore
        // be inside a RecyclerView.
        if (v instanceof TextView && v.getId() == R.id.item_device_set_title && title.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        // Searches depth first in child order and returns the first row found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findRow(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    /** The texts of the TextViews on screen (hints of empty EditTexts) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A view that is not shown or has an empty visible rect contributes nothing, and neither
        // do its children, so hidden or fully clipped subtrees are skipped.
        if (root == null || !root.isShown() || !root.getGlobalVisibleRect(new Rect())) return out;
        if (root instanceof TextView) {
            CharSequence t = ((TextView) root).getText();
            // A hint replaces empty text only for EditTexts; an empty plain TextView adds nothing,
            // even with a hint.
            if (t.length() == 0 && root instanceof EditText && ((TextView) root).getHint() != null) t = ((TextView) root).getHint();
            if (t.length() > 0) out.add(t.toString());
        }
        if (root instanceof ViewGroup) {
            // A view's own text comes before its children's, and the children follow in child
            // order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
