/*
 * Shared base for the direct live tests. Before each test it seeds the app, stores a camera and a
 * recorder in the book of user "0", and installs a microphone that returns full reads after 40 ms
 * of real time. openLive goes from the login screen to the direct list, waits until the device is
 * logged in, opens its row and returns the live fragment once the asked number of windows play.
 * The helpers click, touch and swipe, then idle the main looper so queued UI work runs. State is
 * read through toasts, the stored recording and the fragment's private videoMap, and tearDown
 * backs out of any live view left open.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.VideoPlayHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devicesim.SimulatedDevice;

/** Shared steps of the direct live tests: the direct devices in the book, and the live view reached from the login screen. */
public abstract class DirectLiveTest {
    /**
     * The names shown on the list rows; row() and recording() match on them.
     */
    static final String PORCH = "Porch", GARAGE = "Garage NVR";
    /**
     * Set by the first openLive and reused by later calls in the same test; null until then, which
     * tearDown checks.
     */
    HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        seed();
        // the devices a user added earlier, in the book of the signed-out user
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", LAN_IPC_SN, LAN_IPC_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, PORCH, SimulatedDevice.IPC);
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", LAN_NVR_SN, LAN_NVR_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, GARAGE, SimulatedDevice.NVR);
        // a quiet microphone that, like a real one, gives 40 ms of sound a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                sleep40();
                return size;
            }
        });
    }

    /** 40 ms of real time (SystemClock.sleep only moves Robolectric's clock). */
    static void sleep40() {
        try {
            // Restores the interrupt flag, so the reading thread still sees it was interrupted.
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Leaves a live view still open, so that its streams and threads end with the test. */
    @After
    public void tearDown() throws Exception {
        // Checking the tag skips pressing back when the test never reached a live view or has
        // already left it.
        if (home != null && home.getSupportFragmentManager().findFragmentByTag("I8HMediaPlayFragment") != null) leave();
    }

    /** Login screen → direct list → the device's row: its live view once every shown window plays. */
    I8HMediaPlayFragment openLive(String name, String serial, int windows) throws Exception {
        // Only the first call starts the app; later calls in the same test reuse the activity and
        // whatever screen is on top.
        if (home == null) {
            home = startToLogin();
            // as the manifest asks (Robolectric does not apply an activity's screenOrientation)
            home.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // From the login screen the direct-connection link opens the list; when the list is
        // already on top, the click is skipped.
        if (!(top(home) instanceof I8HDeviceFragment)) click(top(home).getView(), R.id.login_layout_ip_support);
        // Waits for the named row and for the controller to report the device logged in, so the
        // click below opens a connected device.
        waitFor(() -> top(home) instanceof I8HDeviceFragment && texts(top(home).getView()).contains(name)
                && IPDirectConnectionController.getInstance().getDeviceInfo(serial).getIsLogin() == I8HDeviceInfo.I8HDEVICE_LOGINED);
        click(row(name), R.id.device_item_root);
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment);
        I8HMediaPlayFragment live = (I8HMediaPlayFragment) top(home);
        // windows is the count of playing channels, for example 1 for the camera and 4 for the
        // recorder's opening layout.
        waitFor(() -> playing(live).size() == windows);
        return live;
    }

    View row(String name) {
        // Only rows currently laid out are searched; when none shows the name, an AssertionError
        // ends the test.
        RecyclerView list = top(home).getView().findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Leaves the live view with the back key, back to the direct list. */
    void leave() throws Exception {
        // Each poll that finds the list not yet on top presses back once, so open panels such as
        // the channel list close one per poll until the direct list returns.
        waitFor(() -> {
            if (top(home) instanceof I8HDeviceFragment) return true;
            home.onBackPressed();
            return false;
        });
    }

    /** Clicks the view under root that shows text (or its nearest clickable parent). */
    static void clickText(View root, String text) throws Exception {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        // Moves Robolectric's clock just past BaseActivity.FAST_CLICK_TIME before clicking, so
        // clicks in quick succession are spaced apart in looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.FAST_CLICK_TIME + 1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View root, String text) {
        // Depth-first: the first exact text match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A press (and release) of the view at x, y as a finger does it. */
    static void touch(View v, float x, float y, boolean release) {
        // All three events share the down time t, with the move 50 ms and the up 100 ms later. x
        // and y never change, so it is a press in place, not a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        if (release) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn from the right to the left of the window (not a second tap of a double tap). */
    static void swipe(View v) {
        // The wait before the press keeps this gesture from counting as the second tap of a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.FAST_CLICK_TIME + 1));
        // Presses at 90% of the width, halfway down, without releasing.
        touch(v, v.getWidth() * 0.9f, v.getHeight() / 2f, false);
        long t = SystemClock.uptimeMillis();
        // Releases at 10% of the width: in a 1000 px window the finger ends at x 100, 800 px left
        // of where it pressed.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recording of the porch camera in the direct devices' folder, or null. */
    static File recording(File dir) {
        // Names start with the serial, "@_@" and the device name and end in .mp4. A missing folder
        // makes listFiles return null, which also yields null here.
        File[] f = dir.listFiles((d, n) -> n.startsWith(LAN_IPC_SN + "@_@" + PORCH) && n.endsWith(".mp4"));
        return f == null || f.length == 0 ? null : f[0];
    }

    /** What the device keeps of a setting of channel 1 (a get of its url). */
    static JsonObject held(String serial, String url, String selector) {
        // A Type 0 request with the selector fetches the setting; only the reply's Data object is
        // returned.
        String reply = SimulatedDevice.bySerial(serial).answer(url, "{\"Type\":0,\"Ch\":1,\"Data\":{" + selector + "}}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data");
    }

    static String toast() {
        // Only the latest toast is read, so earlier toasts in a test are not checked.
        return ShadowToast.getTextOfLatestToast();
    }

    String str(int id) {
        return home.getString(id);
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, I8HVideoPlayHelper> windows(I8HMediaPlayFragment live) throws Exception {
        // Reads the fragment's private videoMap by reflection. The returned reference is the
        // field's own map, so its later changes show through it.
        Field f = I8HMediaPlayFragment.class.getDeclaredField("videoMap");
        f.setAccessible(true);
        return (Map<Integer, I8HVideoPlayHelper>) f.get(live);
    }

    /** The channels of the windows whose stream runs, in window order. */
    static List<Integer> playing(I8HMediaPlayFragment live) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (I8HVideoPlayHelper h : windows(live).values()) {
            // A window counts only when its status is PREPARE_PLAY and it holds a non-zero
            // real-play id, so a window still opening, with id 0, is left out.
            if (h.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY && h.getRealPlayId() != 0) out.add(h.getChannel());
        }
        return out;
    }

}
