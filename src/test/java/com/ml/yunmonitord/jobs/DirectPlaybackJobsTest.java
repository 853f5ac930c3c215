/*
 * Drives the app through Robolectric against a simulated NVR to check playback of a LAN device's
 * recordings on channel 2. Each test adds a recording to the device, then openDirectPlayback walks
 * from the login screen's direct entry to the playback fragment. The test then waits on the time
 * bar, the calendar marks, toasts and written files. Shared helpers come from
 * CloudPlaybackJobsTest and AppTestSupport; streams reads the SDK's session map to count what the
 * NVR is sending, and files finds snapshots and recordings by name. The default time zone is
 * forced to UTC for each test and restored afterwards.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.calendarOf;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.day;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.parts;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.runFor;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.scheme;
import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4DirectFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.view.calendarview.CalendarView;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import devicesim.SimulatedDevice;

/** Playback of a direct (LAN) device's card from the login screen's direct entry, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class DirectPlaybackJobsTest {
    /**
     * Device name stored in the book; files() also expects it in every snapshot and recording
     * name.
     */
    static final String GARAGE = "Garage NVR";
    /**
     * Default zone saved in setUp so tearDown can put it back; later tests in the same JVM would
     * otherwise run in UTC.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // With UTC, today plus seconds maps straight onto the time bar's seconds of the day and
        // the calendar's day of the month, whatever zone the host uses.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        seed();
        // Stored under user "0", the entry without an account, which the login screen's direct
        // entry lists.
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", LAN_NVR_SN, LAN_NVR_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, GARAGE, SimulatedDevice.NVR);
        // Registers block counts for the app's external files directory in the shadowed StatFs, so
        // space checks before a snapshot or recording see free room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Channel 2 of the NVR: calendar marks, time bar, replay with its clock, snapshot and record. */
    @Test
    public void sdCardPlaybackOfDirectNvr() throws Exception {
        SimulatedDevice.bySerial(LAN_NVR_SN).addRecording(2, today + 3600, today + 4800, 0); // 01:00-01:20
        HomeAcitivty home = startToLogin();
        MediaPlayVideo4DirectFragment play = openDirectPlayback(home, GARAGE, LAN_NVR_SN, R.id.mediaplay_layout_video2);
        assertEquals(2, play.getCurChannel());
        View v = play.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        waitFor(() -> parts(bar).toString().equals("[3600-4800]"));
        CalendarView calendar = calendarOf(play);
        waitFor(() -> scheme(calendar) != 0);
        // Calendar marks are one bit per day of the month, bit day-1; on the 5th, for instance, 1
        // << 4 = 16 is expected.
        assertEquals(1 << (day(today) - 1), scheme(calendar));
        // the replay of the part runs (the device refuses one outside its recordings): its key frame is the snapshot
        File direct = new File(FileUtils.getFileStoragePath4Direct());
        click(v, R.id.media_play_video_layout_video_screen_shot);
        waitFor(() -> play.getString(R.string.screen_shot_success).equals(ShadowToast.getTextOfLatestToast()));
        // files() counts only non-empty files named after this NVR, so one means exactly one
        // snapshot was written.
        assertEquals(1, files(direct, ".jpg").length);
        assertEquals(2, Files.readAllBytes(files(direct, ".jpg")[0].toPath())[36 + 8]); // the SPS names channel 2
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.start_video), ShadowToast.getTextOfLatestToast());
        // Keeps the recording going for a while so the device's stream has time to reach the mp4.
        runFor(3200);
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.stop_video), ShadowToast.getTextOfLatestToast());
        assertEquals(1, files(direct, ".mp4").length);
        assertEquals(2, Files.readAllBytes(files(direct, ".mp4")[0].toPath())[36 + 8]);
    }

    /** Last month's marks when the calendar pages back; a day without recordings; a paused replay refuses a snapshot. */
    @Test
    public void directCalendarMonthsEmptyDayAndPause() throws Exception {
        SimulatedDevice garage = SimulatedDevice.bySerial(LAN_NVR_SN);
        garage.addRecording(2, today + 3600, today + 4800, 0);
        long lastMonth15 = CloudPlaybackJobsTest.monthDay(-1, 15);
        // A second recording on the 15th of last month, used once the calendar has paged back.
        garage.addRecording(2, lastMonth15 + 7200, lastMonth15 + 7800, 1);
        HomeAcitivty home = startToLogin();
        MediaPlayVideo4DirectFragment play = openDirectPlayback(home, GARAGE, LAN_NVR_SN, R.id.mediaplay_layout_video2);
        View v = play.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        waitFor(() -> parts(bar).toString().equals("[3600-4800]"));
        CalendarView calendar = calendarOf(play);
        waitFor(() -> scheme(calendar) != 0);

        // paused, the replay takes no snapshot
        click(v, R.id.media_play_video_layout_video_play);
        click(v, R.id.media_play_video_layout_video_screen_shot);
        assertEquals(play.getString(R.string.replay_is_pause), ShadowToast.getTextOfLatestToast());

        CloudPlaybackJobsTest.swipe(calendar, false);
        // Day 15 is bit 14, so 1 << 14 = 16384 means last month's only mark is the recording added
        // above.
        waitFor(() -> scheme(calendar) == 1 << 14);
        // The 16th of last month has no recording, so the app asks the user to check the day and
        // the time bar empties.
        CloudPlaybackJobsTest.tapDay(calendar, lastMonth15, 16);
        waitFor(() -> play.getString(R.string.please_confirm_whether_there_any_video_file_on_that_day).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", parts(bar).toString());
        CloudPlaybackJobsTest.tapDay(calendar, lastMonth15, 15);
        waitFor(() -> parts(bar).toString().equals("[7200-7800]"));
    }

    /** A day of next month is refused, and the replay of the day shown before stops with its cleared time bar. */
    @Test
    public void directFutureDayStopsTheReplay() throws Exception {
        SimulatedDevice.bySerial(LAN_NVR_SN).addRecording(2, today + 3600, today + 4800, 0);
        HomeAcitivty home = startToLogin();
        MediaPlayVideo4DirectFragment play = openDirectPlayback(home, GARAGE, LAN_NVR_SN, R.id.mediaplay_layout_video2);
        TimeRuleView bar = play.getView().findViewById(R.id.media_play_video_layout_video_timebarview);
        waitFor(() -> parts(bar).toString().equals("[3600-4800]"));
        // Waits until the replay is the NVR's one stream before tapping the future day.
        waitFor(() -> streams() == 1);
        CalendarView calendar = calendarOf(play);
        CloudPlaybackJobsTest.swipe(calendar, true);
        CloudPlaybackJobsTest.tapDay(calendar, CloudPlaybackJobsTest.monthDay(1, 1), 1);
        assertEquals(play.getString(R.string.selected_date_greater_than_the_current), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", parts(bar).toString());
        // Refusing the future day also ends the replay, so the NVR's session count drops to zero.
        waitFor(() -> streams() == 0);
    }

    // ---------------------------------------------------------------- helpers

    /** How many streams (live or replay) the NVR of this test is sending. */
    static int streams() throws Exception {
        // Sessions are held in a private static map of the SDK class; reflection reads it because
        // no public call lists them.
        java.lang.reflect.Field f = com.i8hsdk.I8H.I8HAPI.class.getDeclaredField("SESSIONS");
        f.setAccessible(true);
        int n = 0;
        for (Object s : ((java.util.Map<?, ?>) f.get(null)).values()) {
            java.lang.reflect.Field d = s.getClass().getDeclaredField("device");
            d.setAccessible(true);
            // Compared by identity: only sessions holding the very SimulatedDevice instance
            // registered under this serial are counted.
            if (d.get(s) == SimulatedDevice.bySerial(LAN_NVR_SN)) n++;
        }
        return n;
    }

    static File[] files(File dir, String ending) {
        // Names start with the serial, the "@_@" separator and the device name; zero-length files
        // are skipped so a file opened but never written doesn't count.
        File[] f = dir.listFiles((d, n) -> n.startsWith(LAN_NVR_SN + "@_@" + GARAGE) && n.endsWith(ending) && new File(d, n).length() > 0);
        // listFiles gives null when the directory doesn't exist yet, which becomes an empty array
        // so callers can take its length.
        return f == null ? new File[0] : f;
    }

    /** Login screen → direct list → the device's live view → a window → "playback". */
    static MediaPlayVideo4DirectFragment openDirectPlayback(HomeAcitivty home, String name, String serial, int window) throws Exception {
        // Portrait first, so the live view lays out the window views and buttons looked up below.
        home.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        click(top(home).getView(), R.id.login_layout_ip_support);
        // Waits for the direct list to show the device and for the controller to report it logged
        // in, so the live view opens on a device with a session.
        waitFor(() -> top(home) instanceof I8HDeviceFragment && texts(top(home).getView()).contains(name)
                && IPDirectConnectionController.getInstance().getDeviceInfo(serial).getIsLogin() == I8HDeviceInfo.I8HDEVICE_LOGINED);
        RecyclerView list = top(home).getView().findViewById(R.id.rv);
        View row = null;
        // Scans only the rows the RecyclerView has laid out; the last matching row wins, and row
        // stays null when none shows the name.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
        click(row, R.id.device_item_root);
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment);
        View live = top(home).getView();
        // Both the window and the playback button are waited for, since the live view builds them
        // after it appears.
        waitFor(() -> live.findViewById(window) != null && live.findViewById(R.id.media_play_layout_playback) != null);
        // The window picked decides the channel played back: video2 gives getCurChannel 2 in the
        // first test.
        click(live, window);
        click(live, R.id.media_play_layout_playback);
        waitFor(() -> top(home) instanceof MediaPlayVideo4DirectFragment);
        return (MediaPlayVideo4DirectFragment) top(home);
    }
}
