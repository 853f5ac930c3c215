package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.CloudLiveJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.MediaPTZControl2Fragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayChannelFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayColourFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.PresetPorintDialog2Fragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.view.VideoPlayHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Live view of cloud devices: the rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CloudLiveRulesTest {
    @Before
    public void setUp() throws Exception {
        seed();
    }

    /**
     * Text of the most recent toast; a refusal that shows no toast leaves the earlier text in
     * place.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void recorderWindowsRefuseWhatTheyCannotShow() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, NVR_NAME);
        View v = live.getView();
        // All NVR_CHANNELS windows must be playing before the buttons are pressed, since the
        // refusals below depend on the split screen being filled.
        waitFor(() -> playing(live).size() == NVR_CHANNELS);
        // HD is only offered for one window: the code's message for the mistake
        click(v, R.id.media_play_layout_definition);
        assertEquals(home.getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode), toast());
        // The refusal leaves window 1 on stream 1; the HD switch was never sent.
        assertEquals(1, player(live, 0).getStream());
        // the fourth window has no channel to select
        click(v, R.id.mediaplay_layout_video4);
        assertEquals(home.getString(R.string.confirm_whether_there_video_source_selected_split), toast());
        click(v, R.id.mediaplay_layout_video2);
        // nowSelectIndex is zero-based, so window 2 gives 1, and the refused tap on window 4 did
        // not move the selection.
        assertEquals(1, (int) (Integer) field(live, "nowSelectIndex"));
        // three channels fill one page of four: nothing to page to, and a second swipe must wait
        swipe(player(live, 0).getPlayLayout(), -300);
        swipe(player(live, 0).getPlayLayout(), -300);
        assertEquals(home.getString(R.string.video_move_wait), toast());
        // Still exactly the three channels playing, so neither swipe changed the page.
        assertEquals(3, playing(live).size());
        // every channel is open already
        click(v, R.id.media_play_layout_switch_channel);
        MediaPlayChannelFragment list = fragment(home, MediaPlayChannelFragment.class);
        // The list is ready once it has one row per channel and the first row carries the CH01(
        // label.
        waitFor(() -> texts(list.getView()).size() == NVR_CHANNELS && texts(list.getView()).get(0).startsWith("CH01("));
        // Picks channel 2, which is already in a window, so it is refused rather than opened
        // twice.
        tapText(list.getView(), texts(list.getView()).get(1)); // window 2 shows it
        assertEquals(home.getString(R.string.device_is_open), toast());
    }

    @Test
    public void cameraCaptureNeedsPictureAndRoomAndARetryBringsItBack() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        View v = live.getView();
        VideoPlayHelper h = player(live, 0);
        click(v, R.id.media_play_layout_screen_spilt);
        assertEquals(home.getString(R.string.ipc_is_not_change_four_screenspil), toast());
        assertEquals(1, live.getNowScreenSpil());

        // With this little room the record button refuses before setting the record flag.
        ShadowStatFs.registerStats(FileUtils.getFileStoragePath(), 1 << 20, 1 << 10, 1 << 10); // 4 MB free
        click(v, R.id.media_play_layout_video);
        assertEquals(home.getString(R.string.insufficient_disk_space), toast());
        assertFalse(h.isRecordFlag());

        // the camera drops off: the stream fails, capture and talk-back are refused
        ipc.status = 3;
        click(v, R.id.media_play_layout_definition);
        waitFor(() -> h.getPlayLayout().isResetShow());
        // The toast is the failure text followed by 1, shown once the window offers its reset
        // control.
        assertEquals(home.getString(R.string.failed) + 1, toast());
        click(v, R.id.media_play_layout_screen_shot);
        assertEquals(home.getString(R.string.no_video_signal), toast());
        click(v, R.id.media_play_layout_talkback);
        // Talk-back is refused asynchronously, so the test waits for the toast instead of reading
        // it at once.
        waitFor(() -> home.getString(R.string.talkback_open_error).equals(toast()));
        assertFalse(talking(live));

        // back on line, the window's retry plays it again
        ipc.status = 1;
        // The window's own retry control restarts play once the camera is back on line, status 1.
        h.getPlayLayout().findViewById(R.id.video_reset).performClick();
        waitFor(() -> h.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY);
        assertFalse(h.getPlayLayout().isResetShow());
    }

    @Test
    public void colourOfACameraThatCannotAdjustIsRefused() throws Exception {
        // An ordered fastjson object; every colour setting is -1, which the app treats as not
        // adjustable.
        JSONObject none = new JSONObject(true);
        for (String k : new String[]{"Brigthness", "Hue", "Contrast", "Saturation"}) none.put(k, -1);
        ipc.services.put("VideoEffect", none);
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, IPC_NAME);
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> home.getString(R.string.equipment_not_supported).equals(toast()));
        // The colour panel is never opened when the camera reports no adjustable setting.
        assertNull(fragment(home, MediaPlayColourFragment.class));
    }

    @Test
    public void presetNamesAndCountAreChecked() throws Exception {
        IoTPlatform.Device cam = bindPresetCamera();
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, CAM2_NAME);
        click(live.getView(), R.id.media_play_layout_ptz);
        View p = fragment(home, MediaPTZControl2Fragment.class).getView();
        click(p, R.id.ptz_yzd);
        GridView grid = p.findViewById(R.id.ptz_yzd_gv);
        // With no presets saved the grid holds a single cell, which opens the naming dialog.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.item_ptz2_rel).performClick();
        // Runs the main looper until idle so the dialog fragment is attached before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = fragment(home, PresetPorintDialog2Fragment.class).getView();
        EditText name = dialog.findViewById(R.id.preset_porint_layout_edit_et);
        name.setText("");
        click(dialog, R.id.preset_porint_layout_sure);
        assertEquals(home.getString(R.string.can_not_empty), toast());
        name.setText("Front garden");
        click(dialog, R.id.preset_porint_layout_sure);
        assertEquals(home.getString(R.string.ptz_string3), toast());
        // A Type 0 query of the camera's presets still returns an empty PresetList, so neither the
        // empty name nor the named attempt stored a point.
        assertEquals(0, ask(cam, "frmIotPresetControl", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}").getJSONObject("Data").getJSONArray("PresetList").size());
        click(dialog, R.id.preset_porint_layout_cancle);

        // sixteen points are the most a camera keeps
        for (int i = 1; i <= 16; i++) {
            // Fills the camera with presets numbered 1 to 16 straight through the device, outside
            // the app.
            ask(cam, "frmIotPresetControl", "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":{\"No\":" + i + ",\"Title\":\"P" + i + "\",\"Opt\":2}}");
        }
        // Closes the PTZ panel so reopening it reloads the now full preset list.
        home.onBackPressed();
        click(live.getView(), R.id.media_play_layout_ptz);
        View again = fragment(home, MediaPTZControl2Fragment.class).getView();
        click(again, R.id.ptz_yzd);
        GridView full = again.findViewById(R.id.ptz_yzd_gv);
        // Sixteen stored points plus the extra cell make 17 items.
        waitFor(() -> full.getAdapter() != null && full.getAdapter().getCount() == 17);
        // The cell at index 16, the one after the sixteen points, is built from the adapter and
        // clicked; at the limit the app refuses with the max-16 message.
        full.getAdapter().getView(16, null, full).findViewById(R.id.item_ptz2_rel).performClick();
        assertEquals(home.getString(R.string.ptz_max_16), toast());
    }

    @Test
    public void deterrenceAlreadyRunningOnTheCameraResumesItsCountdown() throws Exception {
        IoTPlatform.Device cam = bindPresetCamera();
        // Deterrence is switched on with 12 seconds left before the app starts, so the live view
        // finds it running.
        ask(cam, "frmOneKeyDriveControl", "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":{\"Enable\":1,\"RemainTime\":12}}");
        HomeAcitivty home = startAndLogin();
        MediaPlayFragment live = openLive(home, CAM2_NAME);
        View v = live.getView();
        waitFor(() -> v.findViewById(R.id.drive_cl).getVisibility() == View.VISIBLE);
        // The countdown shows the camera's remaining 12 seconds rather than starting from a value
        // of its own.
        assertEquals("12", ((TextView) v.findViewById(R.id.drive_tv)).getText().toString());
    }
}
