/*
 * Robolectric tests that drive the live view of LAN devices through clicks and touches, as a user
 * would, and check the results against a SimulatedDevice. Most tests open the view with openLive;
 * two start at the login screen and reach the device list through its direct entry. The checks
 * cover three things: which channels are playing, the JSON the device holds for each settings page
 * (read with held), and the files or sound the app produced. Device replies arrive asynchronously,
 * so each step waits with waitFor before it asserts. The inherited home activity is the shared
 * state; tests that start from login reassign it.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.fragment.ChannelSet4DirectFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaLightConfigFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPTZControlFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayColourFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayPictureFlipFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayShowControlFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlaySmartFragment;
import com.ml.yunmonitord.ui.fragment.I8hMediaPlayChannelFragment;
import com.ml.yunmonitord.ui.fragment.LadderControlChooseModelFragment;
import com.ml.yunmonitord.ui.fragment.LightConfigControlDialogFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4DirectFragment;
import com.ml.yunmonitord.ui.fragment.PresetPorintDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import devicesim.SimulatedDevice;

/** Live view of direct (LAN) devices, each job from the login screen's direct entry as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class DirectLiveJobsTest extends DirectLiveTest {
    @Test
    public void watchNvrLiveSplitChannelListListenFullScreen() throws Exception {
        // The NVR opens with four windows, playing channels 1 to 4 in order, as the next assertion
        // shows.
        I8HMediaPlayFragment live = openLive(GARAGE, LAN_NVR_SN, 4);
        assertEquals(List.of(1, 2, 3, 4), playing(live));
        // one window: the others stop
        click(live.getView(), R.id.media_play_layout_screen_spilt);
        // The first entry of the split-screen menu gives a single window, so three of the four
        // streams must stop.
        click(live.getView(), R.id.device_split_screen_layout_tv1);
        // Waits because the streams close asynchronously; getNowScreenSpil is read only after
        // that.
        waitFor(() -> playing(live).size() == 1);
        assertEquals(1, live.getNowScreenSpil());
        // the channel list: channel 3 into the window
        click(live.getView(), R.id.media_play_layout_switch_channel);
        I8hMediaPlayChannelFragment channels = fragment(home, I8hMediaPlayChannelFragment.class);
        RecyclerView rv = channels.getView().findViewById(R.id.media_play_channel_layout_recyeler);
        // Rows are zero-based, so child 2 is the third row, channel 3. This only works because all
        // four rows are laid out as children of the RecyclerView.
        rv.getChildAt(2).findViewById(R.id.media_play_channel_item_layout).performClick();
        waitFor(() -> playing(live).equals(List.of(3)));
        // listen: the window's stream now carries the channel's sound
        click(live.getView(), R.id.media_play_layout_monitor);
        // The stream id is read after the switch, so it belongs to the window that now plays
        // channel 3, not to channel 1's old stream.
        long stream = windows(live).get(0).getRealPlayId();
        waitFor(() -> I8HAPI.isAudioOn(stream));
        // full screen: landscape without the title
        click(live.getView(), R.id.media_play_layout_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertEquals(View.GONE, live.getView().findViewById(R.id.mediaplay_layout_title).getVisibility());
    }

    @Test
    public void elevatorModeOpensTheUprightLiveView() throws Exception {
        // Adds a second simulated IPC at its own address and stores it for user "0" under the name
        // "Lift". The two standard devices are then deleted, so the direct list shows only this
        // one.
        SimulatedDevice.add("192.168.1.66", LAN_PORT, "EB12L0000003", LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", "EB12L0000003", "192.168.1.66", LAN_PORT, LAN_USER, LAN_PASSWORD, "Lift", SimulatedDevice.IPC);
        DB.getInstance().deletI8HDeviceInfo("0", LAN_IPC_SN);
        DB.getInstance().deletI8HDeviceInfo("0", LAN_NVR_SN);
        // Login starts only after the database changes, so the list is built from them.
        home = startToLogin();
        click(top(home).getView(), R.id.login_layout_ip_support);
        // Both the row and a finished login are needed; tapping a row whose device is not yet
        // logged in would not open the choice page.
        waitFor(() -> texts(top(home).getView()).contains("Lift")
                && IPDirectConnectionController.getInstance().getDeviceInfo("EB12L0000003").getIsLogin() == I8HDeviceInfo.I8HDEVICE_LOGINED);
        click(row("Lift"), R.id.device_item_root);
        waitFor(() -> top(home) instanceof LadderControlChooseModelFragment);
        // Picking tv3 on the choice page is the step that opens the live view, with channel 1
        // playing and the device name as its title.
        click(top(home).getView(), R.id.tv3);
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment);
        I8HMediaPlayFragment live = (I8HMediaPlayFragment) top(home);
        waitFor(() -> playing(live).equals(List.of(1)));
        assertEquals("Lift", ((TextView) live.getView().findViewById(R.id.media_play_layout_video_title)).getText().toString());
        // the keys come up under the picture on the full-screen button and go on close
        View keys = live.getView().findViewById(R.id.media_play_layout_close);
        assertFalse(keys.isShown());
        click(live.getView(), R.id.media_play_layout_full_screen);
        assertTrue(keys.isShown());
        click(live.getView(), R.id.media_play_layout_close);
        assertFalse(keys.isShown());
    }

    @Test
    public void snapshotAndRecordWriteTheirFiles() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        // the device's cover is taken first: till then the cover timer ticks each second, and a tick also closes the preview
        waitFor(() -> !FileNameUtils.containScreenShotCoverFileName(LAN_IPC_SN).isEmpty());
        // The shot is taken only after the cover file exists (see the note above), so a cover tick
        // cannot close the preview this test checks.
        click(live.getView(), R.id.media_play_layout_screen_shot);
        assertEquals(str(R.string.screen_shot_success), toast());
        // Snapshots go to user "0"'s storage, named by serial, "@_@", then the device name, and
        // ending in .jpg. Exactly one must match, so any stray earlier shot would fail the test.
        File[] shots = new File(FileUtils.getFileStoragePathUid("0")).listFiles((d, n) -> n.startsWith(LAN_IPC_SN + "@_@" + PORCH) && n.endsWith(".jpg"));
        assertEquals(1, shots.length);
        byte[] frame = SimulatedDevice.bySerial(LAN_IPC_SN).frame(1, 0), shot = Files.readAllBytes(shots[0].toPath());
        // The first 36 bytes of both arrays are left out of the comparison; every byte after them
        // must equal the frame the simulated device sent.
        assertArrayEquals(Arrays.copyOfRange(frame, 36, frame.length), Arrays.copyOfRange(shot, 36, shot.length));
        assertTrue(live.getView().findViewById(R.id.media_play_layout_screen_capture_layout).isShown());

        click(live.getView(), R.id.media_play_layout_video);
        assertEquals(str(R.string.start_video), toast());
        File direct = new File(FileUtils.getFileStoragePath4Direct());
        // Waits until a recording file exists and is larger than 3 * 36 = 108 bytes, which shows
        // frames are being written, before timing the recording.
        waitFor(() -> recording(direct) != null && recording(direct).length() > 3 * 36);
        settle(3500); // longer than the shortest recording kept
        click(live.getView(), R.id.media_play_layout_video);
        assertEquals(str(R.string.stop_video), toast());
        // recording(direct) is looked up again after the stop, so the whole file is read.
        byte[] video = Files.readAllBytes(recording(direct).toPath());
        // the file starts at a key frame of channel 1's stream, frames written as the device sent them
        assertEquals(1, video[4]);
        // The value is stored little-endian: byte 24 is the low byte and byte 25 the high one. For
        // 640 = 0x0280, video[24] must be 0x80 and video[25] 0x02.
        assertEquals(640, (video[24] & 0xff) | (video[25] & 0xff) << 8);
        assertEquals(0x67, video[36 + 4]);
    }

    @Test
    public void talkBackSendsTheMicrophoneToTheDevice() throws Exception {
        // the microphone hears a square wave, 40 ms a read as a real one blocks
        short[] tone = new short[320];
        // The sign flips every 8 samples: samples 0 to 7 are 6000, 8 to 15 are -6000, and so on.
        // One period is 16 samples, so 320 samples hold 20 periods.
        for (int i = 0; i < tone.length; i++) tone[i] = (short) ((i / 8) % 2 == 0 ? 6000 : -6000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read refills the buffer from the start of tone, so every read carries the
                // same samples. size / 2 shorts are copied, so a read larger than 640 bytes would
                // run past the 320-sample array. Little-endian order writes 6000 (0x1770) as the
                // bytes 0x70, 0x17.
                ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tone, 0, size / 2);
                // The pause paces reads like a live microphone; without it the source would flood
                // the talk stream as fast as it is polled.
                sleep40();
                return size;
            }
        });
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_talkback);
        waitFor(() -> str(R.string.success_turn_intercom).equals(toast()));
        SimulatedDevice porch = SimulatedDevice.bySerial(LAN_IPC_SN);
        // Waiting for 640 encoded bytes, at least two reads' worth at one byte per sample, ensures
        // the first 320 bytes compared below are complete.
        waitFor(() -> porch.heard().length >= 640);
        byte[] law = new byte[320];
        // Encodes the same 320 samples locally; the device must have received exactly these bytes
        // first.
        I8HAPI.G711Encode(2, tone, tone.length, law, new int[1]);
        assertArrayEquals(law, Arrays.copyOfRange(porch.heard(), 0, 320));
        click(live.getView(), R.id.media_play_layout_talkback);
        waitFor(() -> str(R.string.success_turn_off_intercom).equals(toast()));
    }

    @Test
    public void ptzPresetsAndCruise() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_ptz);
        I8HMediaPTZControlFragment ptz = fragment(home, I8HMediaPTZControlFragment.class);
        View v = ptz.getView();
        ((SeekBar) v.findViewById(R.id.media_play_ptz_control_layout_speed_seekbar)).setProgress(7);
        // hold the pad's right edge: the camera turns right at speed 7, then stops on release
        View pad = v.findViewById(R.id.media_play_ptz_control_layout_remotecontrolview);
        // The touch lands at 95% of the pad's width and half its height, which is the right edge.
        // The last argument false keeps the finger down, and true on the second call lifts it. The
        // speed bar was set to 7 beforehand, so that value must reach the command.
        touch(pad, pad.getWidth() * 0.95f, pad.getHeight() / 2f, false);
        waitFor(() -> held(LAN_IPC_SN, "frmPTZControl", "").has("Cmd"));
        // Compared as a string, so the keys must also come in this order: Cmd, Stop, Speed.
        assertEquals("{\"Cmd\":14,\"Stop\":0,\"Speed\":7}", held(LAN_IPC_SN, "frmPTZControl", "").toString());
        touch(pad, pad.getWidth() * 0.95f, pad.getHeight() / 2f, true);
        waitFor(() -> held(LAN_IPC_SN, "frmPTZControl", "").get("Stop").getAsInt() == 1);

        // presets: a long press on the first free cruise point sets preset 1 and adds it to cruise 1
        click(v, R.id.media_play_ptz_control_layout_preset_tv);
        // The main looper is idled right after, because the long press only posts the dialog.
        v.findViewById(R.id.media_play_ptz_control_layout_cruise_image1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PresetPorintDialogFragment dialog = fragment(home, PresetPorintDialogFragment.class);
        // The title names preset 1 because image1 is the first free point.
        assertEquals("Set preset point 1?", ((TextView) dialog.getView().findViewById(R.id.preset_porint_layout_title)).getText().toString());
        click(dialog.getView(), R.id.preset_porint_layout_sure);
        // held is filtered by "\"CruisePath\":1", so this reads cruise 1 only. Its list grows to
        // one point after the confirm.
        waitFor(() -> held(LAN_IPC_SN, "frmPTZCruise", "\"CruisePath\":1").getAsJsonArray("Cruise").size() == 1);
        assertEquals(1, held(LAN_IPC_SN, "frmPTZCruise", "\"CruisePath\":1").getAsJsonArray("Cruise").get(0).getAsJsonObject().get("PresetNo").getAsInt());
        // Setting the preset leaves Cmd 8 stored for preset index 1, and a tap later changes it to
        // 39. The two values tell the set from the go-to.
        assertEquals(8, held(LAN_IPC_SN, "frmPTZPreset", "\"Index\":1").get("Cmd").getAsInt());
        // the point's picture is the camera's view when it was set
        assertTrue(new File(live.getLocalCaptureURL(1)).length() > 0);
        // Lets pending work from the set finish, so the tap below is not mixed with it.
        settle(500);
        // a tap goes to the preset, the cruise runs, then is deleted
        click(v, R.id.media_play_ptz_control_layout_cruise_image1);
        waitFor(() -> held(LAN_IPC_SN, "frmPTZPreset", "\"Index\":1").get("Cmd").getAsInt() == 39);
        // The same button starts the cruise and then stops it, and getCruiseUse follows each
        // change.
        click(v, R.id.media_play_ptz_control_layout_cruise_user);
        waitFor(() -> str(R.string.call_cruise_successfully).equals(toast()));
        assertTrue(live.getCruiseUse());
        click(v, R.id.media_play_ptz_control_layout_cruise_user);
        waitFor(() -> !live.getCruiseUse());
        // The delete asks for confirmation; only the sure button sends it. After that, cruise 1's
        // list is empty.
        click(v, R.id.media_play_ptz_control_layout_cruise_x_show);
        click(fragment(home, SureCancleDialogFragment.class).getView(), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> str(R.string.success_delete_cruise_line).equals(toast()));
        assertEquals(0, held(LAN_IPC_SN, "frmPTZCruise", "\"CruisePath\":1").getAsJsonArray("Cruise").size());
    }

    @Test
    public void colourSetThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> fragment(home, I8HMediaPlayColourFragment.class) != null);
        SeekBar bright = fragment(home, I8HMediaPlayColourFragment.class).getView().findViewById(R.id.media_play_colour_layout_luminance_seekbar);
        // The panel opens at 50, the value the simulated device starts with.
        assertEquals(50, bright.getProgress());
        // A touch three quarters along, released at once, moves the bar. The asserted progress
        // above 150 confirms the touch took effect.
        touch(bright, bright.getWidth() * 0.75f, bright.getHeight() / 2f, true);
        int chosen = bright.getProgress();
        assertTrue(chosen > 150);
        // Waits for the exact chosen value rather than any change. Contrast stays 50, so only
        // brightness was altered.
        waitFor(() -> held(LAN_IPC_SN, "frmVideoEffect", "").getAsJsonObject("VideoEffect").get("Bright").getAsInt() == chosen);
        assertEquals(50, held(LAN_IPC_SN, "frmVideoEffect", "").getAsJsonObject("VideoEffect").get("Contrast").getAsInt());
        home.onBackPressed();
        // After back, the panel may be gone or only detached, so either state ends the wait.
        waitFor(() -> fragment(home, I8HMediaPlayColourFragment.class) == null || !fragment(home, I8HMediaPlayColourFragment.class).isAdded());
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> fragment(home, I8HMediaPlayColourFragment.class).isAdded());
        View panel = fragment(home, I8HMediaPlayColourFragment.class).getView();
        // Both the bar and its number must show the chosen value after reopening, as read back
        // from the device.
        assertEquals(chosen, ((SeekBar) panel.findViewById(R.id.media_play_colour_layout_luminance_seekbar)).getProgress());
        assertEquals(String.valueOf(chosen), ((TextView) panel.findViewById(R.id.media_play_colour_layout_luminance_now)).getText().toString());
    }

    @Test
    public void lightSetThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_light_config);
        // The infrared mode text appears once the device's light settings have loaded into the
        // panel, before any choice is made.
        waitFor(() -> texts(live.getView()).contains(str(R.string.light_cofig_InfraredMode)));
        View panel = fragment(home, I8HMediaLightConfigFragment.class).getView();
        click(panel, R.id.ctrl_light_work_model_rela);
        clickText(fragment(home, LightConfigControlDialogFragment.class).getView(), str(R.string.light_cofig_WhiteLightMode));
        click(panel, R.id.ctrl_Infrared_work_condition_rela);
        clickText(fragment(home, LightConfigControlDialogFragment.class).getView(), str(R.string.light_cofig_Manual));
        ((SeekBar) panel.findViewById(R.id.frag_light_config_brightness_pb)).setProgress(80);
        // Nothing is sent until commit; the two dialog choices and the bar value of 80 all go in
        // one request.
        click(panel, R.id.frag_light_config_commit);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(toast()));
        JsonObject light = held(LAN_IPC_SN, "frmLightConfig", "");
        // The test expects the white-light choice to be stored as "White", the manual condition as
        // 1, and the bar value as IcrLightAue.
        assertEquals("White", light.get("LightType").getAsString());
        assertEquals(1, light.get("IcrLightMode").getAsInt());
        assertEquals(80, light.get("IcrLightAue").getAsInt());
        click(panel, R.id.frag_light_config_cancel);
        click(live.getView(), R.id.media_play_layout_light_config);
        waitFor(() -> texts(live.getView()).contains(str(R.string.light_cofig_WhiteLightMode)));
        List<String> shown = texts(fragment(home, I8HMediaLightConfigFragment.class).getView());
        // The text list is passed as the failure message, so a failed run shows what the panel did
        // display.
        assertTrue(shown.toString(), shown.contains(str(R.string.light_cofig_Manual)) && shown.contains("80"));
    }

    @Test
    public void mirrorFlipSetThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_pic_flip);
        waitFor(() -> fragment(home, I8HMediaPlayPictureFlipFragment.class) != null);
        click(fragment(home, I8HMediaPlayPictureFlipFragment.class).getView(), R.id.media_play_layout_item_vertical);
        // the device flips the picture and the panel closes
        waitFor(() -> fragment(home, I8HMediaPlayPictureFlipFragment.class) == null);
        // The vertical choice is stored as MinorMode 2.
        assertEquals(2, held(LAN_IPC_SN, "frmMirrorFlip", "").get("MinorMode").getAsInt());
        click(live.getView(), R.id.media_play_layout_pic_flip);
        waitFor(() -> fragment(home, I8HMediaPlayPictureFlipFragment.class) != null);
        View panel = fragment(home, I8HMediaPlayPictureFlipFragment.class).getView();
        // On reopen the selection comes from the device, so this waits until the vertical item
        // carries the selected background. The none item must then carry the unselected one.
        waitFor(() -> shadowOf(panel.findViewById(R.id.media_play_layout_item_vertical).getBackground()).getCreatedFromResId()
                == R.drawable.rounded_rectangle_blue_base);
        assertEquals(R.drawable.rounded_rectangle_light_bule, shadowOf(panel.findViewById(R.id.media_play_layout_item_none).getBackground()).getCreatedFromResId());
    }

    @Test
    public void mirrorFlipTapBeforeTheModeArrivesSendsNothing() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        SimulatedDevice porch = SimulatedDevice.bySerial(LAN_IPC_SN);
        // Holding the device's monitor keeps it from replying, so the tap lands while the panel
        // still has no mode from the device.
        synchronized (porch) { // the device answers nothing till the tap is made
            click(live.getView(), R.id.media_play_layout_pic_flip);
            waitFor(() -> fragment(home, I8HMediaPlayPictureFlipFragment.class) != null);
            click(fragment(home, I8HMediaPlayPictureFlipFragment.class).getView(), R.id.media_play_layout_item_vertical);
        }
        // The tap without a known mode only shows the data error toast; nothing is sent.
        assertEquals(str(R.string.data_error), toast());
        View panel = fragment(home, I8HMediaPlayPictureFlipFragment.class).getView();
        // After the lock is released the mode arrives, and none is shown selected, since the
        // device was never changed.
        waitFor(() -> shadowOf(panel.findViewById(R.id.media_play_layout_item_none).getBackground()).getCreatedFromResId()
                == R.drawable.rounded_rectangle_blue_base);
        // Gives a late request time to reach the device before MinorMode is checked to still be 0.
        // The panel must also stay open, unlike a successful change.
        settle(500);
        assertEquals(0, held(LAN_IPC_SN, "frmMirrorFlip", "").get("MinorMode").getAsInt());
        assertTrue(fragment(home, I8HMediaPlayPictureFlipFragment.class).isAdded());
    }

    @Test
    public void osdSetThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_video_show_control);
        // The first box starts checked, as loaded from the device; waiting for it ensures the
        // click below turns it off rather than on.
        waitFor(() -> fragment(home, I8HMediaPlayShowControlFragment.class) != null
                && ((CheckBox) fragment(home, I8HMediaPlayShowControlFragment.class).getView().findViewById(R.id.select_is)).isChecked());
        click(fragment(home, I8HMediaPlayShowControlFragment.class).getView(), R.id.select_is);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(toast()));
        JsonObject osd = held(LAN_IPC_SN, "frmOsdCfg", "").getAsJsonObject("OSD");
        // Unchecking hides the channel name only; IsShowOSD stays 1.
        assertEquals(0, osd.get("IsShowChanName").getAsInt());
        assertEquals(1, osd.get("IsShowOSD").getAsInt());
        home.onBackPressed();
        click(live.getView(), R.id.media_play_layout_video_show_control);
        // Waits for the second box to be checked on reopen, since the state is read back
        // asynchronously. The first box must then be unchecked.
        waitFor(() -> fragment(home, I8HMediaPlayShowControlFragment.class).isAdded()
                && ((CheckBox) fragment(home, I8HMediaPlayShowControlFragment.class).getView().findViewById(R.id.select_is2)).isChecked());
        assertFalse(((CheckBox) fragment(home, I8HMediaPlayShowControlFragment.class).getView().findViewById(R.id.select_is)).isChecked());
    }

    @Test
    public void smartFrameSetThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_smartframe);
        CheckBox rule = fragment(home, I8HMediaPlaySmartFragment.class).getView().findViewById(R.id.opensmart_rule);
        assertFalse(rule.isChecked());
        // The rule flag is set on the window at once, so it is asserted without waiting.
        rule.performClick();
        assertTrue(windows(live).get(0).isSmartRuleFlag());
        leave();
        // A fresh live view after leave must bring the rule flag back for its window. The result
        // flag stays false, since only the rule was turned on.
        I8HMediaPlayFragment again = openLive(PORCH, LAN_IPC_SN, 1);
        waitFor(() -> windows(again).get(0).isSmartRuleFlag());
        assertFalse(windows(again).get(0).isSmartReSultFlag());
        click(again.getView(), R.id.media_play_layout_smartframe);
        assertTrue(((CheckBox) fragment(home, I8HMediaPlaySmartFragment.class).getView().findViewById(R.id.opensmart_rule)).isChecked());
    }

    @Test
    public void alarmOnThenReopenShowsIt() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        // The alarm text appears once the alarm state is loaded; tapping before then would act on
        // an unknown state.
        waitFor(() -> texts(live.getView()).contains(str(R.string.string_new_alarm)));
        click(live.getView(), R.id.media_play_layout_alarm);
        waitFor(() -> str(R.string.string_new_alarmon1).equals(toast()));
        // Arming leaves arming_status 1 on the device, and a reopened view shows the armed text.
        assertEquals(1, held(LAN_IPC_SN, "frmGetAlarmInfo", "").get("arming_status").getAsInt());
        leave();
        I8HMediaPlayFragment again = openLive(PORCH, LAN_IPC_SN, 1);
        waitFor(() -> texts(again.getView()).contains(str(R.string.string_new_alarmon)));
    }

    @Test
    public void setOpensTheChannelSettingsOfTheWatchedChannel() throws Exception {
        I8HMediaPlayFragment live = openLive(GARAGE, LAN_NVR_SN, 4);
        // Selecting window 3 makes channel 3 the watched channel, so the settings page must open
        // on it.
        click(live.getView(), R.id.mediaplay_layout_video3);
        click(live.getView(), R.id.media_play_layout_set);
        ChannelSet4DirectFragment set = fragment(home, ChannelSet4DirectFragment.class);
        assertEquals(3, set.getCurChannel());
        // The settings title is found inside the live view's own tree.
        assertTrue(texts(live.getView()).contains(str(R.string.channel_setting)));
    }

    @Test
    public void playbackOpensTheReplayOfTheWatchedChannel() throws Exception {
        I8HMediaPlayFragment live = openLive(GARAGE, LAN_NVR_SN, 4);
        // Window 2 is selected first, so the replay page must open on channel 2.
        click(live.getView(), R.id.mediaplay_layout_video2);
        click(live.getView(), R.id.media_play_layout_playback);
        waitFor(() -> top(home) instanceof MediaPlayVideo4DirectFragment);
        assertEquals(2, ((MediaPlayVideo4DirectFragment) top(home)).getCurChannel());
        // the live streams stop while the recordings play
        waitFor(() -> playing(live).isEmpty());
    }

    @Test
    public void backAtOnceFromTheLiveViewReturnsToTheList() throws Exception {
        home = startToLogin();
        // Portrait is requested before the list is opened.
        home.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        click(top(home).getView(), R.id.login_layout_ip_support);
        waitFor(() -> texts(top(home).getView()).contains(PORCH)
                && IPDirectConnectionController.getInstance().getDeviceInfo(LAN_IPC_SN).getIsLogin() == I8HDeviceInfo.I8HDEVICE_LOGINED);
        // Back is pressed in the same step as the row tap, before the live view has finished
        // setting up.
        click(row(PORCH), R.id.device_item_root);
        // back before the control bar below the picture has been built
        home.onBackPressed();
        waitFor(() -> top(home) instanceof com.ml.yunmonitord.ui.fragment.I8HDeviceFragment);
        // the bar's inflation ends off the main thread, after the page is gone
        Thread.sleep(500);
        settle(1000);
    }
}
