/*
 * Robolectric tests of the refusals and limits of the direct live view, each reaching the view
 * through openLive from the shared base, which seeds the porch camera and the garage recorder and
 * swaps in a microphone that sleeps 40 ms a read. Each test drives the view with clicks and
 * swipes. It then reads the outcome from the latest toast, the fragments on the home activity and
 * the play windows taken from the fragment by reflection. Where a test needs a particular device
 * reply, it sets it on the simulated device before the live view is opened.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.fragment.I8HMediaPTZControlFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayColourFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.I8hDeviceSplitScreenFragment;
import com.ml.yunmonitord.ui.fragment.I8hMediaPlayChannelFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import devicesim.SimulatedDevice;

/** The rules and refusals the direct live view rests on. */
@RunWith(RobolectricTestRunner.class)
public class DirectLiveRulesTest extends DirectLiveTest {

    @Test
    public void aCameraHasNoSplitsAndTalkBackHoldsItsSoundTillTheViewIsLeft() throws Exception {
        // Counts microphone reads, so the test can tell after leaving whether the microphone is
        // still being read.
        AtomicInteger reads = new AtomicInteger();
        // Replaces the quiet source set in setUp with one that also counts. Each read still sleeps
        // 40 ms of real time, so a running microphone is read about 25 times a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                sleep40();
                return size;
            }
        });
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        // the harmless mistake: asking a single camera for a split screen
        click(live.getView(), R.id.media_play_layout_screen_spilt);
        assertEquals("Ipc is not change four screenspil", toast());
        assertNull(fragment(home, I8hDeviceSplitScreenFragment.class));
        // while talking, the camera's sound stays off
        click(live.getView(), R.id.media_play_layout_talkback);
        // The success toast shows only once talk-back has started, so the test polls for it
        // instead of asserting at once.
        waitFor(() -> str(R.string.success_turn_intercom).equals(toast()));
        click(live.getView(), R.id.media_play_layout_monitor);
        assertEquals(str(R.string.talkback_open_unable_operate_monitor), toast());
        // Gives the view time to act on the monitor click before the window's audio state is
        // checked.
        settle(200);
        assertFalse(I8HAPI.isAudioOn(windows(live).get(0).getRealPlayId()));
        // leaving while talking turns the microphone off
        leave();
        // After leaving, at most one more read may finish: the one already sleeping its 40 ms when
        // the microphone stopped. Over 300 ms a microphone still running would add about seven
        // reads (300 / 40).
        int heard = reads.get();
        Thread.sleep(300);
        assertTrue(reads.get() <= heard + 1);
    }

    @Test
    public void aRecordingShorterThanThreeSecondsIsDiscarded() throws Exception {
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        // The folder where recording() looks for the porch camera's file.
        File direct = new File(FileUtils.getFileStoragePath4Direct());
        click(live.getView(), R.id.media_play_layout_video);
        // the file starts at the stream's next key frame; this wait runs no looper time, so the 3 s mark is not reached
        for (long end = System.currentTimeMillis() + 10000; recording(direct) == null && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertNotNull(recording(direct));
        // Stopping now, well under three seconds of looper time, should delete the file and show
        // the delete toast.
        click(live.getView(), R.id.media_play_layout_video);
        assertEquals(str(R.string.delete_file_directly), toast());
        assertNull(recording(direct));
        assertFalse(windows(live).get(0).isRecord());
    }

    @Test
    public void colourIsRefusedWhereTheDeviceCannotAdjustIt() throws Exception {
        // Every effect value in this reply is -1, and the test expects the colour panel to be
        // refused on it.
        SimulatedDevice.bySerial(LAN_IPC_SN).answer("frmVideoEffect",
                "{\"Type\":1,\"Ch\":1,\"Data\":{\"VideoEffect\":{\"Bright\":-1,\"Contrast\":-1,\"Saturation\":-1,\"Chroma\":-1}}}");
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_colour);
        waitFor(() -> str(R.string.equipment_not_supported).equals(toast()));
        assertNull(fragment(home, I8HMediaPlayColourFragment.class));
    }

    @Test
    public void highDefinitionOnlyInOneWindowOfARecorder() throws Exception {
        // With 4, openLive waits until four of the recorder's windows play.
        I8HMediaPlayFragment live = openLive(GARAGE, LAN_NVR_SN, 4);
        click(live.getView(), R.id.media_play_layout_definition);
        assertEquals(str(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode), toast());
        // The refusal leaves the first window on the sub stream.
        assertEquals(I8HVideoPlayHelper.StreamType.SUB_STREAM, windows(live).get(0).getStreamType());
        click(live.getView(), R.id.media_play_layout_screen_spilt);
        click(live.getView(), R.id.device_split_screen_layout_tv1);
        waitFor(() -> playing(live).size() == 1);
        // The sub stream's real-play id, kept so the wait below can tell when a new stream has
        // replaced it.
        long sub = windows(live).get(0).getRealPlayId();
        click(live.getView(), R.id.media_play_layout_definition);
        // the window's stream is opened again on the main stream
        waitFor(() -> playing(live).size() == 1 && windows(live).get(0).getRealPlayId() != sub);
        assertEquals(I8HVideoPlayHelper.StreamType.MAIN_STREAM, windows(live).get(0).getStreamType());
        assertTrue(texts(live.getView()).contains(str(R.string.definition_hd)));
    }

    @Test
    public void aSwipeInOneWindowTurnsToTheNextChannelAndWraps() throws Exception {
        I8HMediaPlayFragment live = openLive(GARAGE, LAN_NVR_SN, 4);
        click(live.getView(), R.id.media_play_layout_screen_spilt);
        click(live.getView(), R.id.device_split_screen_layout_tv1);
        waitFor(() -> playing(live).size() == 1);
        click(live.getView(), R.id.media_play_layout_switch_channel);
        RecyclerView rv = fragment(home, I8hMediaPlayChannelFragment.class).getView().findViewById(R.id.media_play_channel_layout_recyeler);
        // The fourth row (index 3) is channel 4, as the wait for [4] below confirms.
        rv.getChildAt(3).findViewById(R.id.media_play_channel_item_layout).performClick();
        waitFor(() -> playing(live).equals(List.of(4)));
        // Back closes the channel list and returns to the live view with its one window.
        home.onBackPressed();
        // a swipe to the left past the last channel comes back to the first
        View window = windows(live).get(0).getPlayLayout();
        swipe(window);
        // a second swipe at once (within 2 s of the first) is held back
        swipe(window);
        assertEquals(str(R.string.video_move_wait), toast());
        // Channel 1 shows the first swipe wrapped from 4. The settle and second check show the
        // held-back swipe did not move on to channel 2 later.
        waitFor(() -> playing(live).equals(List.of(1)));
        settle(300);
        assertEquals(List.of(1), playing(live));
    }

    @Test
    public void whatTheAccountMayNotDoAndAnUnarmableCameraAreLeftOut() throws Exception {
        SimulatedDevice porch = SimulatedDevice.bySerial(LAN_IPC_SN);
        // no PTZ right on this account, and a camera that cannot be armed
        porch.answer("frmGetUserRight", "{\"Type\":1,\"Ch\":1,\"Data\":{\"RemoteRight\":[0,1,1,1,1,1,1,1]}}");
        porch.answer("frmDevicePara", "{\"Type\":1,\"Ch\":1,\"Data\":{\"DeviceTypeString\":\"ipc\"}}");
        I8HMediaPlayFragment live = openLive(PORCH, LAN_IPC_SN, 1);
        click(live.getView(), R.id.media_play_layout_ptz);
        assertEquals(str(R.string.no_have_this_right), toast());
        assertNull(fragment(home, I8HMediaPTZControlFragment.class));
        // Gives the device-type reply time to be applied before the alarm button's visibility is
        // checked.
        settle(500);
        assertEquals(View.GONE, live.getView().findViewById(R.id.media_play_layout_alarm).getVisibility());
    }
}
