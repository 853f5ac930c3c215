/*
 * Robolectric tests that start the app, log in and open live view from a device card on the home
 * page, then exercise the live screen's controls. They cover definition and sound, split windows
 * and channel paging, full screen, the background, talk-back, snapshot, recording and sharing, PTZ
 * and presets, picture, light and overlay settings, arming, deterrence, the 4G traffic limit, and
 * the ways into settings and playback. Results are checked on screen and in what the device kept,
 * either by calling its answer directly through ask or by reading its services map. Private
 * MediaPlayFragment state such as videoMap and mLiveIntercomStatus is read by reflection, so
 * renaming those fields breaks these tests.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceSplitScreenFragment;
import com.ml.yunmonitord.ui.fragment.LightConfigControlDialogFragment;
import com.ml.yunmonitord.ui.fragment.MediaLightConfigFragment;
import com.ml.yunmonitord.ui.fragment.MediaPTZControl2Fragment;
import com.ml.yunmonitord.ui.fragment.MediaPTZControlFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayChannelFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayColourFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayPictureFlipFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayShowControlFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlaySmartFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4CloudFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment2;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.PresetPorintDialog2Fragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.view.VideoPlayHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import devicesim.SimulatedDevice;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Live view of cloud devices: each job from the device list on the home page. */
@RunWith(RobolectricTestRunner.class)
public class CloudLiveJobsTest {
    @Before
    public void setUp() throws Exception {
        seed();
    }

    /** Taps the device's card in the home page's list and waits for its picture. */
    static MediaPlayFragment openLive(HomeAcitivty home, String name) throws Exception {
        // The name must be on the home page first, because findText returns null otherwise and the
        // climb below would then throw.
        waitFor(() -> texts(top(home).getView()).contains(name));
        // The match is a TextView inside the card; the loop climbs parents until the
        // device_item_root view, which is what gets clicked.
        View item = findText(top(home).getView(), name);
        while (item.getId() != R.id.device_item_root) item = (View) item.getParent();
        click(item, R.id.device_item_root);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        MediaPlayFragment live = (MediaPlayFragment) top(home);
        // Ready means the settings button exists and window 0's player is in PREPARE_PLAY; a
        // single camera plays in window 0.
        waitFor(() -> live.getView().findViewById(R.id.media_play_layout_set) != null
                && player(live, 0).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY);
        return live;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void tapText(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.isClickable()) v = (View) v.getParent();
        // Advances the main looper 600 ms before clicking the nearest clickable ancestor, then
        // runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static VideoPlayHelper player(MediaPlayFragment f, int window) throws Exception {
        // videoMap maps window index to player; a window with no player gives null.
        Field m = MediaPlayFragment.class.getDeclaredField("videoMap");
        m.setAccessible(true);
        return ((Map<Integer, VideoPlayHelper>) m.get(f)).get(window);
    }

    static List<String> playing(MediaPlayFragment f) throws Exception {
        List<String> ids = new ArrayList<>();
        // Counts from window 0 up to the first index with no player, so a gap ends the count; only
        // players in PREPARE_PLAY whose layout is shown are listed.
        for (int i = 0; player(f, i) != null; i++) {
            VideoPlayHelper h = player(f, i);
            if (h.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY && h.getPlayLayout().isShown()) ids.add(h.getIotid());
        }
        return ids;
    }

    /**
     * A horizontal swipe of dx pixels from x 300 at y 200 over 100 ms, with one move halfway; a
     * negative dx swipes left.
     */
    static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx / 2, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ watch live

    @Test
    public void cameraPlaysSwitchesDefinitionAndListens() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        View v = live.getView();
        VideoPlayHelper h = player(live, 0);
        assertEquals(ipc.iotId, h.getIotid());
        assertEquals(1, h.getStream()); // not on Wi-Fi and nothing chosen: the sub stream
        // The sub stream reports a width of 640; after the switch the main stream reports 1920.
        assertEquals(640, h.getVideoResolution()[0]);

        // The definition button switches to stream 0, and the choice is saved under clarity_type
        // per user and device, read back here as 0.
        click(v, R.id.media_play_layout_definition);
        waitFor(() -> h.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY);
        assertEquals(0, h.getStream());
        assertEquals(1920, h.getVideoResolution()[0]);
        assertTrue(texts(v).toString(), texts(v).contains(home.getString(R.string.definition_hd)));
        assertEquals(0, PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"),
                UserInfoController.getInstance().getUserInfoBean().getUserId(), ipc.iotId));

        // Sound starts muted; each tap of the monitor button toggles the volume between 0 and 1.
        assertEquals(0f, h.getVolume(), 0);
        click(v, R.id.media_play_layout_monitor);
        assertEquals(1f, h.getVolume(), 0);
        click(v, R.id.media_play_layout_monitor);
        assertEquals(0f, h.getVolume(), 0);
    }

    @Test
    public void recorderSplitsPagesAndSwitchesChannel() throws Exception {
        // Renames the recorder's third channel so the channel list shows the entry CH03(Gate).
        IoTPlatform.get().devicesUnder(nvr.iotId).get(2).nickName = "Gate";
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, NVR_NAME);
        View v = live.getView();
        // Every recorder channel plays at first, while the split is four windows.
        waitFor(() -> playing(live).size() == NVR_CHANNELS);
        // The playing channels in window order, used below to tell which channel a window shows.
        List<String> channels = playing(live);
        assertEquals(4, live.getNowScreenSpil());

        // one window: the selected channel stays, the others stop
        click(v, R.id.media_play_layout_screen_spilt);
        DeviceSplitScreenFragment split = fragment(home, DeviceSplitScreenFragment.class);
        click(split.getView(), R.id.device_split_screen_layout_tv1);
        assertEquals(1, live.getNowScreenSpil());
        waitFor(() -> playing(live).size() == 1);
        // Going to one window keeps the channel that was in window 0.
        assertEquals(channels.get(0), playing(live).get(0));

        // a swipe to the left pages on to the next channel
        swipe(player(live, 0).getPlayLayout(), -300);
        // A left swipe pages to channels.get(1), the next channel in window order.
        waitFor(() -> playing(live).size() == 1 && playing(live).get(0).equals(channels.get(1)));

        // the channel list opens the chosen channel in the window
        click(v, R.id.media_play_layout_switch_channel);
        MediaPlayChannelFragment list = fragment(home, MediaPlayChannelFragment.class);
        waitFor(() -> texts(list.getView()).contains("CH03(Gate)")); // the names the recorder reports
        tapText(list.getView(), "CH03(Gate)");
        waitFor(() -> playing(live).size() == 1 && playing(live).get(0).equals(channels.get(2)));

        // nine windows: all channels play again
        home.onBackPressed();
        click(v, R.id.media_play_layout_screen_spilt);
        click(fragment(home, DeviceSplitScreenFragment.class).getView(), R.id.device_split_screen_layout_tv3);
        // Nine windows leave room for every channel, so all play again.
        assertEquals(9, live.getNowScreenSpil());
        waitFor(() -> playing(live).size() == NVR_CHANNELS);
    }

    @Test
    public void oneWindowThenEachChannelOfTheListPlaysAndFourWindowsFillAgain() throws Exception {
        IoTPlatform p = IoTPlatform.get();
        // Adds platform channels until the recorder has five, named NVR_SN-CH04 and NVR_SN-CH05.
        for (int i = NVR_CHANNELS + 1; i <= 5; i++) p.addChannel(nvr, NVR_SN + "-CH0" + i);
        // The recorder's device is added again at the same address and port with five channels, so
        // what it reports matches the platform.
        SimulatedDevice old = p.simulated(nvr); // the recorder has five channels too
        SimulatedDevice.add(old.getIp(), old.getPort(), NVR_SN, "admin", "", SimulatedDevice.NVR, 5);
        List<IoTPlatform.Device> channels = p.devicesUnder(nvr.iotId);
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, NVR_NAME);
        View v = live.getView();
        // Five channels in a four-window split: four play.
        waitFor(() -> playing(live).size() == 4);
        click(v, R.id.media_play_layout_screen_spilt);
        click(fragment(home, DeviceSplitScreenFragment.class).getView(), R.id.device_split_screen_layout_tv1);
        waitFor(() -> playing(live).size() == 1);

        // Picks channel 4 and then channel 1 from the list, each time checking that window 0 plays
        // that channel's iotId; back closes the list between picks.
        for (int ch : new int[]{4, 1}) {
            click(v, R.id.media_play_layout_switch_channel);
            MediaPlayChannelFragment list = fragment(home, MediaPlayChannelFragment.class);
            // channels is 0-based, so CH0n is channels.get(n - 1).
            String row = "CH0" + ch + "(" + channels.get(ch - 1).nickName + ")"; // the names the recorder reports
            waitFor(() -> texts(list.getView()).contains(row));
            tapText(list.getView(), row);
            waitFor(() -> playing(live).size() == 1 && playing(live).get(0).equals(channels.get(ch - 1).iotId));
            home.onBackPressed();
        }

        // After those picks from one window, going back to four windows must fill all four again.
        click(v, R.id.media_play_layout_screen_spilt);
        click(fragment(home, DeviceSplitScreenFragment.class).getView(), R.id.device_split_screen_layout_tv2);
        waitFor(() -> playing(live).size() == 4);
    }

    @Test
    public void fullScreenTurnsLandscapeAndBackReturns() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        View v = live.getView();
        // Full screen requests landscape and replaces the portrait title with the landscape bar
        // showing the device name.
        click(v, R.id.media_play_layout_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        waitFor(() -> v.findViewById(R.id.media_play_landscape_funcation_layout_title) != null);
        assertEquals(IPC_NAME, ((TextView) v.findViewById(R.id.media_play_landscape_funcation_layout_title)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.mediaplay_layout_title).getVisibility());

        // Back from full screen returns to portrait with the same fragment on top, the landscape
        // bar removed and play still running, rather than leaving live view.
        home.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertNull(v.findViewById(R.id.media_play_landscape_funcation_layout_title));
        assertSame(live, top(home));
        assertEquals(VideoPlayHelper.playStatus.PREPARE_PLAY, player(live, 0).getPlayStatus());
    }

    @Test
    public void aMinuteInTheBackgroundEndsTalkBackAndReturnPlaysAgain() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        // Talk-back is started first so the pause can be seen ending it later.
        click(live.getView(), R.id.media_play_layout_talkback);
        waitFor(() -> talking(live));
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pausing the activity stops play at once (NO_PALY) but leaves talk-back on.
        in.callActivityOnPause(home);
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, player(live, 0).getPlayStatus());
        // Still talking at 59 s and stopped by 61 s, so talk-back ends about a minute after the
        // pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(talking(live));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(talking(live));

        // Resuming plays window 0 again.
        in.callActivityOnResume(home);
        waitFor(() -> player(live, 0).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY);
    }

    static boolean talking(MediaPlayFragment f) throws Exception {
        // Reads the fragment's private talk-back flag, true while the intercom is open.
        Field m = MediaPlayFragment.class.getDeclaredField("mLiveIntercomStatus");
        m.setAccessible(true);
        return m.getBoolean(f);
    }

    // ------------------------------------------------------------------ talk-back

    @Test
    public void talkBackOpensTheIntercomAndMutesTheDevice() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        View v = live.getView();
        // Sound is turned on first so the test can see talk-back set it back to 0.
        click(v, R.id.media_play_layout_monitor);
        assertEquals(1f, player(live, 0).getVolume(), 0);
        click(v, R.id.media_play_layout_talkback);
        // The please_start_talking toast marks the intercom as open.
        waitFor(() -> home.getString(R.string.please_start_talking).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(talking(live));
        assertEquals(0f, player(live, 0).getVolume(), 0); // the device's sound is off while talking
        // A second tap on talk-back ends it at once.
        click(v, R.id.media_play_layout_talkback);
        assertFalse(talking(live));
    }

    // ------------------------------------------------------------------ snapshot, record, share

    @Test
    public void snapshotRecordAndShareWriteFiles() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        View v = live.getView();
        settle(2000); // watched a moment: the first cover picture (after 1 s) would take the preview down
        click(v, R.id.media_play_layout_screen_shot);
        assertEquals(home.getString(R.string.screen_shot_success), ShadowToast.getTextOfLatestToast());
        // screenCapturePath is read by reflection; the file name must end in .jpg and contain the
        // device name, and the picture has the sub stream's 640 width.
        String shot = (String) field(live, "screenCapturePath");
        assertTrue(shot, shot.endsWith(".jpg") && shot.contains(IPC_NAME));
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(shot);
        assertEquals(640, picture.getWidth());
        // After a snapshot the capture preview layout becomes visible; it holds the send button
        // used next.
        assertEquals(View.VISIBLE, v.findViewById(R.id.media_play_layout_screen_capture_layout).getVisibility());

        // Sending starts a chooser wrapping an ACTION_SEND whose EXTRA_STREAM Uri ends with the
        // snapshot's file name.
        click(v, R.id.media_play_layout_screen_capture_send);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(shot).getName(), uri.getLastPathSegment());

        ShadowStatFs.registerStats(FileUtils.getFileStoragePath(), 1 << 20, 1 << 18, 1 << 18); // 1 GB free
        // The record button toggles: the first tap starts recording, and after 2 s of main-looper
        // time the second tap stops it.
        click(v, R.id.media_play_layout_video);
        assertEquals(home.getString(R.string.start_video), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(v, R.id.media_play_layout_video);
        assertEquals(home.getString(R.string.stop_video), ShadowToast.getTextOfLatestToast());
        File record = new File((String) field(live, "path"));
        assertTrue(record.getName(), record.getName().endsWith(".mp4"));
        // The .mp4 named in the fragment's path field must hold more than 8 * 36 = 288 bytes.
        assertTrue("frames written: " + record.length(), record.length() > 8 * 36);
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * is not found this way.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ------------------------------------------------------------------ PTZ, presets, cruise

    static final String MINIONS_PK = "a1O9RaKCB4A", CAM2_NAME = "Porch Cam";

    /** A camera with fixed preset points and deterrence (its product key picks those panels). */
    static IoTPlatform.Device bindPresetCamera() {
        // Binds a second camera to the account with MINIONS_PK and a serial built from BATCH,
        // named CAM2_NAME.
        return IoTPlatform.get().bind(account.identityId, MINIONS_PK, BATCH + "M0000001", CAM2_NAME);
    }

    static JSONObject ptz(IoTPlatform.Device d) {
        // The device's PtzControl entry in its services map, null until the app has sent a PTZ
        // command.
        return d.services.get("PtzControl");
    }

    static void press(View pad, float fx, float fy, boolean release) {
        long t = SystemClock.uptimeMillis();
        // fx and fy are fractions of the pad's size; 0.5, 0.15 is the middle near the top edge.
        float x = pad.getWidth() * fx, y = pad.getHeight() * fy;
        // Sends either a down or an up, never both, so a press and its release take two calls.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, release ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the camera answers to a TransControlv2 command, as the app would receive it. */
    static JSONObject ask(IoTPlatform.Device d, String url, String payload) {
        // Asks the device directly, without the app, and parses the JSON text its answer returns.
        return com.alibaba.fastjson.JSON.parseObject(IoTPlatform.get().simulated(d).answer(url, payload));
    }

    @Test
    public void ptzTurnsPresetsAndCruiseReachTheCamera() throws Exception {
        // Creates cruise path 1 with preset 1 on the camera before the app starts, so there is a
        // cruise to delete later.
        ask(ipc, "frmPTZCruise", "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":{\"CruisePath\":1,\"PresetNo\":1,\"Name\":\"door\"}}");
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_ptz);
        MediaPTZControlFragment panel = fragment(home, MediaPTZControlFragment.class);
        View p = panel.getView();
        View pad = p.findViewById(R.id.media_play_ptz_control_layout_remotecontrolview);
        // Holding near the top edge sends Cmd 101 with Speed 2; releasing there sends Cmd 100.
        press(pad, 0.5f, 0.15f, false);
        waitFor(() -> ptz(ipc) != null && ptz(ipc).getIntValue("Cmd") == 101);
        assertEquals(2, ptz(ipc).getIntValue("Speed"));
        press(pad, 0.5f, 0.15f, true);
        waitFor(() -> ptz(ipc).getIntValue("Cmd") == 100);

        // a preset point chosen on the wheel is stored and called by its number
        click(p, R.id.media_play_ptz_control_layout_preset_tv);
        WheelPicker wheel = p.findViewById(R.id.media_play_ptz_control_layout_wp);
        long t = SystemClock.uptimeMillis();
        // A drag from y 200 up to y 50 scrolls the wheel, so the chosen position is above 1.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 50, 0));
        int preset = wheel.getCurrentItemPosition();
        assertTrue(preset > 1);
        // Set sends Cmd 115 and call sends Cmd 116, each with PersetIndex equal to the wheel
        // position.
        click(p, R.id.media_play_ptz_control_layout_yzd_set);
        waitFor(() -> ptz(ipc).getIntValue("Cmd") == 115);
        assertEquals(preset, ptz(ipc).getIntValue("PersetIndex"));
        click(p, R.id.media_play_ptz_control_layout_yzd_call);
        waitFor(() -> ptz(ipc).getIntValue("Cmd") == 116);
        assertEquals(preset, ptz(ipc).getIntValue("PersetIndex"));

        // the cruise kept on the camera is deleted
        click(p, R.id.media_play_ptz_control_layout_cruise_x_show);
        SureCancleDialogFragment sure = fragment(home, SureCancleDialogFragment.class);
        click(sure.getView(), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> home.getString(R.string.success_delete_cruise_line).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ask(ipc, "frmPTZCruise", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{\"CruisePath\":1}}")
                .getJSONObject("Data").getJSONArray("Cruise").size());
    }

    @Test
    public void fixedPresetPointsAreAddedCalledAndDeletedOnTheCamera() throws Exception {
        IoTPlatform.Device cam = bindPresetCamera();
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, CAM2_NAME);
        click(live.getView(), R.id.media_play_layout_ptz);
        MediaPTZControl2Fragment panel = fragment(home, MediaPTZControl2Fragment.class);
        View p = panel.getView();
        // The new camera has no presets, so the grid holds one child, the add tile.
        click(p, R.id.ptz_yzd);
        GridView grid = p.findViewById(R.id.ptz_yzd_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.item_ptz2_rel).performClick(); // the add tile
        shadowOf(Looper.getMainLooper()).idle();
        PresetPorintDialog2Fragment name = fragment(home, PresetPorintDialog2Fragment.class);
        ((EditText) name.getView().findViewById(R.id.preset_porint_layout_edit_et)).setText("Gate");
        click(name.getView(), R.id.preset_porint_layout_sure);
        // A saved preset adds a tile ahead of the add tile; the camera keeps it as No 1 titled
        // Gate.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Gate", ((TextView) grid.getChildAt(0).findViewById(R.id.item_ptz2_tv)).getText().toString());
        JSONArray kept = ask(cam, "frmIotPresetControl", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}").getJSONObject("Data").getJSONArray("PresetList");
        assertEquals(1, kept.size());
        assertEquals("Gate", kept.getJSONObject(0).getString("Title"));
        assertEquals(1, kept.getJSONObject(0).getIntValue("No"));

        // A long press selects the preset, so the delete and its confirmation remove it from both
        // the grid and the camera.
        grid.getChildAt(0).findViewById(R.id.item_ptz2_rel).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(p, R.id.ptz_yzd_delete);
        click(fragment(home, SureCancleDialogFragment.class).getView(), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> home.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(0, ask(cam, "frmIotPresetControl", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}").getJSONObject("Data").getJSONArray("PresetList").size());
    }

    // ------------------------------------------------------------------ picture settings

    /** Moves the bar to value as a finished drag reports it to the panel. */
    static void drag(MediaPlayColourFragment panel, int bar, int value) {
        // setProgress alone does not call the tracking callbacks, so the panel's start and stop
        // handlers are called by hand, as a finished drag would call them.
        SeekBar seekBar = panel.getView().findViewById(bar);
        seekBar.setProgress(value);
        panel.onStartTrackingTouch(seekBar);
        panel.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourSetIsShownWhenReopened() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> fragment(home, MediaPlayColourFragment.class) != null);
        MediaPlayColourFragment panel = fragment(home, MediaPlayColourFragment.class);
        // Contrast 50 on screen shows the camera's current values have loaded before any drag.
        waitFor(() -> "50".equals(text(panel.getView(), R.id.media_play_colour_layout_contrast_now)));
        drag(panel, R.id.media_play_colour_layout_luminance_seekbar, 30);
        drag(panel, R.id.media_play_colour_layout_contrast_seekbar, 40);
        drag(panel, R.id.media_play_colour_layout_saturability_seekbar, 60);
        drag(panel, R.id.media_play_colour_layout_chroma_seekbar, 70);
        // After a second the camera's VideoEffect holds all four values, under the key spellings
        // the service uses, such as Brigthness.
        settle(1000);
        JSONObject kept = ipc.services.get("VideoEffect");
        assertEquals(30, kept.getIntValue("Brigthness"));
        assertEquals(40, kept.getIntValue("Contrast"));
        assertEquals(60, kept.getIntValue("Saturation"));
        assertEquals(70, kept.getIntValue("Hue"));

        // The panel is closed and opened again; the contrast reading 40 shows the values were read
        // back from the camera rather than left at defaults.
        home.onBackPressed();
        waitFor(() -> fragment(home, MediaPlayColourFragment.class) == null || !fragment(home, MediaPlayColourFragment.class).isAdded());
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> fragment(home, MediaPlayColourFragment.class) != null && fragment(home, MediaPlayColourFragment.class).isAdded());
        View again = fragment(home, MediaPlayColourFragment.class).getView();
        waitFor(() -> "40".equals(text(again, R.id.media_play_colour_layout_contrast_now)));
        assertEquals("30", text(again, R.id.media_play_colour_layout_luminance_now));
        assertEquals("60", text(again, R.id.media_play_colour_layout_saturability_now));
        assertEquals("70", text(again, R.id.media_play_colour_layout_chroma_now));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lightAndMirrorSetAreShownWhenReopened() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_light_config);
        MediaLightConfigFragment light = fragment(home, MediaLightConfigFragment.class);
        View l = light.getView();
        // The infrared condition starts as automatic; the two pickers then choose Manual and day
        // colours before commit.
        waitFor(() -> home.getString(R.string.light_cofig_automatic).equals(text(l, R.id.frag_light_Infrared_work_condition)));
        click(l, R.id.ctrl_Infrared_work_condition_rela);
        tapText(fragment(home, LightConfigControlDialogFragment.class).getView(), home.getString(R.string.light_cofig_Manual));
        click(l, R.id.ctrl_light_day_night_model_rela);
        tapText(fragment(home, LightConfigControlDialogFragment.class).getView(), home.getString(R.string.light_cofig_day_ligth_colours));
        click(l, R.id.frag_light_config_commit);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // Manual is kept as IcrLightMode 1 and day colours as DayNightMode 2.
        assertEquals(1, ipc.services.get("LightConfig").getIntValue("IcrLightMode"));
        assertEquals(2, ipc.services.get("LightConfig").getJSONObject("DayNightMode").getIntValue("DayNightMode"));
        // Opening the panel again must show both saved choices.
        click(live.getView(), R.id.media_play_layout_light_config);
        View again = fragment(home, MediaLightConfigFragment.class).getView();
        waitFor(() -> home.getString(R.string.light_cofig_Manual).equals(text(again, R.id.frag_light_Infrared_work_condition)));
        assertEquals(home.getString(R.string.light_cofig_day_ligth_colours), text(again, R.id.frag_light_day_night_LightType));
        home.onBackPressed();

        click(live.getView(), R.id.media_play_layout_pic_flip);
        MediaPlayPictureFlipFragment flip = fragment(home, MediaPlayPictureFlipFragment.class);
        // Mirror and flip start at MinorMode 0; the vertical item sets 2 and closes the panel, and
        // reopening shows 2.
        waitFor(() -> ((MirrorFlipbean) field(flip, "mMirrorFlipbean")).getMinorMode() == 0);
        click(flip.getView(), R.id.media_play_layout_item_vertical);
        waitFor(() -> !flip.isAdded()); // a set closes the panel
        assertEquals(2, ipc.services.get("LightConfig").getIntValue("MinorMode"));
        click(live.getView(), R.id.media_play_layout_pic_flip);
        waitFor(() -> flip.isAdded() && ((MirrorFlipbean) field(flip, "mMirrorFlipbean")).getMinorMode() == 2);
    }

    @Test
    public void theOtherDualLightPickedIsSent() throws Exception {
        // a camera with both dual lights, now on infrared + white
        ipc.services.put("LightConfig", JSONObject.parseObject("{\"LightType\":\"Ir_White\",\"IcrLightMode\":2,\"IcrLightAue\":50,"
                + "\"SupportLights\":[\"Ir\",\"Ir_Warm\",\"Ir_White\"],\"DayNightMode\":{\"DayNightMode\":0,\"DayToNightThreshold\":50,\"NightToDayThreshold\":50,\"Delay\":5}}"));
        // The camera reports Ir_White and three supported lights, so the work-mode list offers two
        // dual-light entries.
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_light_config);
        View l = fragment(home, MediaLightConfigFragment.class).getView();
        waitFor(() -> home.getString(R.string.light_cofig_automatic).equals(text(l, R.id.frag_light_Infrared_work_condition)));
        click(l, R.id.ctrl_light_work_model_rela);
        // the first of the two dual-light entries, infrared + warm
        tapText(fragment(home, LightConfigControlDialogFragment.class).getView(), home.getString(R.string.light_cofig_Dual_Light_mode));
        click(l, R.id.frag_light_config_commit);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // The first dual-light entry is sent as Ir_Warm, not the current Ir_White.
        assertEquals("Ir_Warm", ipc.services.get("LightConfig").getString("LightType"));
    }

    @Test
    public void overlayAndSmartFramesSetAreShownWhenReopened() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_video_show_control);
        MediaPlayShowControlFragment osd = fragment(home, MediaPlayShowControlFragment.class);
        CheckBox name = osd.getView().findViewById(R.id.select_is);
        // The osd field is filled once the camera's overlay config has arrived; the channel-name
        // box then starts ticked.
        waitFor(() -> field(osd, "osd") != null);
        assertTrue(name.isChecked());
        // Unticking sends IsShowChanName 0, read back from the camera through frmIotOsdCfg, and
        // reopening shows the box unticked.
        name.performClick();
        waitFor(() -> home.getString(R.string.osd_set_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ask(ipc, "frmIotOsdCfg", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}").getJSONObject("Data").getJSONObject("OSD").getIntValue("IsShowChanName"));
        home.onBackPressed();
        click(live.getView(), R.id.media_play_layout_video_show_control);
        waitFor(() -> osd.isAdded() && field(osd, "osd") != null);
        assertFalse(((CheckBox) osd.getView().findViewById(R.id.select_is)).isChecked());
        home.onBackPressed();

        click(live.getView(), R.id.media_play_layout_smartframe);
        MediaPlaySmartFragment smart = fragment(home, MediaPlaySmartFragment.class);
        ((CheckBox) smart.getView().findViewById(R.id.opensmart_rule)).performClick();
        // The smart-rule box sets window 0's player flag at once.
        assertTrue(player(live, 0).isSmartRuleFlag());
        home.onBackPressed();
        home.onBackPressed(); // leaves the live view
        waitFor(() -> !(top(home) instanceof MediaPlayFragment));
        // Opening live view again must restore the flag on the new player and tick the box.
        MediaPlayFragment back = openLive(home, IPC_NAME);
        assertTrue(player(back, 0).isSmartRuleFlag());
        click(back.getView(), R.id.media_play_layout_smartframe);
        assertTrue(((CheckBox) fragment(home, MediaPlaySmartFragment.class).getView().findViewById(R.id.opensmart_rule)).isChecked());
    }

    // ------------------------------------------------------------------ alarm, deterrence

    @Test
    public void alarmIsArmedAndDisarmedOnTheCamera() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        TextView alarm = live.getView().findViewById(R.id.media_play_layout_alarm);
        // The alarm button shows once the camera's state is known; arming_status 2 shows
        // string_new_alarm and 1 shows string_new_alarmon.
        waitFor(() -> alarm.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.string_new_alarm), alarm.getText().toString());
        String status = "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}";
        assertEquals(2, ask(ipc, "frmGetAlarmInfo", status).getJSONObject("Data").getIntValue("arming_status"));
        click(live.getView(), R.id.media_play_layout_alarm);
        waitFor(() -> home.getString(R.string.string_new_alarmon).equals(alarm.getText().toString()));
        assertEquals(home.getString(R.string.string_new_alarmon1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ask(ipc, "frmGetAlarmInfo", status).getJSONObject("Data").getIntValue("arming_status"));
        click(live.getView(), R.id.media_play_layout_alarm);
        waitFor(() -> home.getString(R.string.string_new_alarm).equals(alarm.getText().toString()));
        assertEquals(2, ask(ipc, "frmGetAlarmInfo", status).getJSONObject("Data").getIntValue("arming_status"));
    }

    @Test
    public void deterrenceStartsCountsDownAndStops() throws Exception {
        IoTPlatform.Device cam = bindPresetCamera();
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, CAM2_NAME);
        View v = live.getView();
        // This camera's product key makes the drive button visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.media_play_layout_drive).getVisibility());
        click(v, R.id.media_play_layout_drive);
        waitFor(() -> v.findViewById(R.id.drive_cl).getVisibility() == View.VISIBLE);
        String drive = "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}";
        // Starting deterrence sets Enable 1 on the camera, and the countdown shows 30.
        assertEquals(1, ask(cam, "frmOneKeyDriveControl", drive).getJSONObject("Data").getIntValue("Enable"));
        assertEquals("30", text(v, R.id.drive_tv));
        // After 10 s the count must read 20 or 21, one second of slack for timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int left = Integer.parseInt(text(v, R.id.drive_tv));
        assertTrue("left " + left, left >= 20 && left <= 21);
        click(v, R.id.media_play_layout_drive);
        waitFor(() -> v.findViewById(R.id.drive_cl).getVisibility() == View.GONE);
        assertEquals(0, ask(cam, "frmOneKeyDriveControl", drive).getJSONObject("Data").getIntValue("Enable"));

        // started again, it ends by itself after the camera's 30 s
        click(v, R.id.media_play_layout_drive);
        waitFor(() -> v.findViewById(R.id.drive_cl).getVisibility() == View.VISIBLE);
        // 31 s passes the camera's 30 s, so the panel is hidden without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, v.findViewById(R.id.drive_cl).getVisibility());
    }

    // ------------------------------------------------------------------ 4G

    @Test
    public void fourGCameraShowsItsTrafficAndStopsAfterFifteenMinutes() throws Exception {
        // The camera reports an LTE card and NetType 3, and the VendorServer knows that card by
        // its CCID with 512 of 2048 MB used.
        JSONObject lte = new JSONObject(true);
        lte.put("CCID", "8986000000000000001");
        lte.put("IMEI", "860000000000001");
        lte.put("SignalStrength", 80);
        ipc.properties.put("NetLteConfig", lte);
        JSONObject net = new JSONObject(true);
        net.put("NetType", 3);
        ipc.properties.put("NetDefaultConfig", net);
        JSONObject traffic = new JSONObject(true);
        traffic.put("total", 2048);
        traffic.put("used", 512.0);
        JSONObject sim = new JSONObject(true);
        sim.put("trafficInfo", traffic);
        sim.put("status", 1);
        sim.put("realNameStatus", 1);
        sim.put("opType", 1);
        VendorServer.state().sims.put("8986000000000000001", sim);
        HomeAcitivty home = startAndLogin();
        waitFor(() -> texts(top(home).getView()).contains(IPC_NAME));
        settle(2000); // the device's properties arrive
        View item = findText(top(home).getView(), IPC_NAME);
        while (item.getId() != R.id.device_item_root) item = (View) item.getParent();
        click(item, R.id.device_item_root);
        // Opening this camera first shows a confirmation dialog that must be accepted.
        click(fragment(home, SureCancleDialogFragment.class).getView(), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        MediaPlayFragment live = (MediaPlayFragment) top(home);
        waitFor(() -> player(live, 0) != null && player(live, 0).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY);
        TextView info = player(live, 0).getPlayLayout().findViewById(R.id.play_video_4g);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        // The traffic text shows used over total, in MB.
        assertEquals("4G 512MB/2048MB", info.getText().toString());
        // No stop dialog after 10 minutes; by 15 minutes the countdown dialog is showing, and 16 s
        // later window 0 has stopped playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(fragment(live.getActivity(), SureCancleDialogFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        SureCancleDialogFragment stop = fragment(home, SureCancleDialogFragment.class);
        assertNotNull(stop);
        assertEquals(home.getString(R.string.card_4g_count_down), text(stop.getView(), R.id.sure_cancle_dialog_layout_content));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, player(live, 0).getPlayStatus());
    }

    // ------------------------------------------------------------------ settings, playback, cloud playback

    @Test
    public void settingsAndPlaybackOpenFromTheRecorder() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, NVR_NAME);
        click(live.getView(), R.id.media_play_layout_set);
        waitFor(() -> top(home) instanceof DeviceSetFragment2);
        // Settings open for the recorder itself, matched by its iotId.
        assertEquals(nvr.iotId, ((DeviceSetFragment2) top(home)).getDeviceInfoBean().getDeviceId());
        home.onBackPressed();
        waitFor(() -> top(home) == live);
        click(live.getView(), R.id.media_play_layout_playback);
        waitFor(() -> top(home) instanceof MediaPlayVideoFragment);
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, player(live, 0).getPlayStatus()); // live stops under the playback
    }

    @Test
    public void cloudPlaybackOpensForACameraWithCloudStorage() throws Exception {
        // Lists the camera for the user in the VendorServer with devicecloud 1; with it, playback
        // opens MediaPlayVideoFragment2, which has the cloud tab tapped below.
        JSONObject our = new JSONObject(true);
        our.put("deviceName", IPC_SN);
        our.put("iotId", ipc.iotId);
        our.put("devicecloud", 1);
        our.put("cloud", "7 days");
        VendorServer.state().ourDevices.computeIfAbsent(account.userId, k -> new ArrayList<>()).add(our);
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_playback);
        waitFor(() -> top(home) instanceof MediaPlayVideoFragment2);
        click(top(home).getView(), R.id.mediaplay_video_layout2_cloud);
        waitFor(() -> fragment(home, MediaPlayVideo4CloudFragment.class) != null && fragment(home, MediaPlayVideo4CloudFragment.class).isAdded());
        // Live view in window 0 stays stopped while cloud playback is open.
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, player(live, 0).getPlayStatus());
    }
}
