/*
 * Robolectric tests for cloud-device playback. They cover the calendar's month marks and date
 * limits, a camera in another time zone, speed, pause and local recording rules, and the
 * cloud-file delete and download screens. Each test starts the home activity and logs in through
 * the shared helpers, then drives the screens by clicks, calendar swipes and taps. It waits on the
 * time bar's parts or the latest toast before asserting. Setup pins the JVM default time zone to
 * UTC, so day offsets in seconds map to fixed clock times, and gives external storage ample free
 * space.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.CloudManageDeleteFragment;
import com.ml.yunmonitord.ui.fragment.CloudManageDownFragment;
import com.ml.yunmonitord.ui.fragment.CloudManageFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4CloudFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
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
import java.util.TimeZone;

/** The rules the cloud devices' playback rests on: calendar days and months, time zones, player controls, cloud files. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {
    /**
     * The JVM default time zone from before setUp, so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // UTC makes a day start plus 43200 s read as 12:00 on every machine. The setting is
        // JVM-wide, so tearDown must restore it or later tests would inherit UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        seed();
        // Registers 100000 total, free and available blocks for the app's external files
        // directory, so recording checks see free space unless a test registers other numbers.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the UTC default never leaks out.
        TimeZone.setDefault(zone);
    }

    /**
     * String.valueOf turns "no toast yet" (null) into the text "null", so assertEquals and the
     * equals checks inside waitFor never throw on a missing toast.
     */
    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A day of next month is refused; last month shows its marks; a day without recordings empties the bar. */
    @Test
    public void calendarFutureDayLastMonthAndEmptyDay() throws Exception {
        // Day 15 of the previous month. The recording runs from +43200 to +43800 s, which is 12:00
        // to 12:10 UTC.
        long lastMonth15 = monthDay(-1, 15);
        IoTPlatform.get().simulated(nvr).addRecording(1, lastMonth15 + 43200, lastMonth15 + 43800, 0);
        HomeAcitivty home = startAndLogin();
        MediaPlayVideoFragment play = openCloudPlayback(home, NVR_NAME, MediaPlayVideoFragment.class);
        TimeRuleView bar = play.getView().findViewById(R.id.media_play_video_layout_video_timebarview);
        // Today's seeded recordings load first, so the calendar and bar are settled before any
        // swipe.
        waitFor(() -> parts(bar).size() == 2);
        CalendarView calendar = calendarOf(play);
        waitFor(() -> scheme(calendar) != 0);

        // Forward to next month; tapping its day 1 must be refused with the future-date toast.
        swipe(calendar, true);
        tapDay(calendar, monthDay(1, 1), 1);
        assertEquals(play.getString(R.string.selected_date_greater_than_the_current), toast());

        // Two swipes back go from next month to this month and then to last month.
        swipe(calendar, false);
        swipe(calendar, false);
        // Waits until last month's marks have loaded, holding only the recording on the 15th,
        // before tapping.
        waitFor(() -> scheme(calendar) == 1 << 14);
        // Day 16 has no recording. The bar is emptied and the user is told to check for files on
        // that day.
        tapDay(calendar, lastMonth15, 16);
        waitFor(() -> play.getString(R.string.please_confirm_whether_there_any_video_file_on_that_day).equals(toast()));
        assertEquals("[]", parts(bar).toString());
        tapDay(calendar, lastMonth15, 15);
        // The bar shows the recording as seconds of the day, 43200 to 43800, which matches the
        // offsets added above.
        waitFor(() -> parts(bar).toString().equals("[43200-43800]"));
    }

    /**
     * A camera in another time zone plays but its calendar gets no marks; speed steps stop at 4X and 0.25X; a
     * paused video takes no speed; a recording stopped within 3 s is dropped; no recording without free space.
     */
    @Test
    public void otherZoneSpeedPauseShortRecordingAndFullDisk() throws Exception {
        ipc.services.put("TimeConfig", JSON.parseObject("{\"TimeZone\":480}")); // UTC+08:00
        HomeAcitivty home = startAndLogin();
        MediaPlayVideoFragment play = openCloudPlayback(home, IPC_NAME, MediaPlayVideoFragment.class);
        View v = play.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        waitFor(() -> parts(bar).size() == 2);
        TextView clock = calendarTime(play), speed = v.findViewById(R.id.media_play_video_layout_video_multiple_text);
        // The playback clock reaching today 00:00:01 proves the camera's video really plays
        // despite its +08:00 zone.
        waitFor(() -> clock.getText().toString().compareTo(dateOf(today) + " 00:00:01") >= 0);
        assertEquals(0, scheme(calendarOf(play)));

        // Starting at 1X, each add doubles the speed: 2X, then 4X. A third add leaves 4X, the
        // ceiling.
        for (String expected : new String[]{"2X", "4X", "4X"}) {
            click(v, R.id.media_play_video_layout_video_multiple_add);
            assertEquals(expected, speed.getText().toString());
        }
        // Each lessen halves the speed: 4X, 2X, 1X, 0.5X, 0.25X. A fifth step keeps 0.25X, the
        // floor.
        for (String expected : new String[]{"2X", "1X", "0.5X", "0.25X", "0.25X"}) {
            click(v, R.id.media_play_video_layout_video_multiple_lessen);
            assertEquals(expected, speed.getText().toString());
        }

        // The user's local storage folder; it must still be empty after the too-short recording.
        File folder = new File(FileUtils.getFileStoragePathUid(account.userId));
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.start_video), toast());
        // The second click stops the recording at once, well under 3 s, so the file is deleted
        // instead of kept.
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.delete_file_directly), toast());
        assertEquals(0, folder.list().length);

        click(v, R.id.media_play_video_layout_video_play); // pause
        // Speed changes are refused while paused, so the toast names playback as the only time
        // they apply.
        click(v, R.id.media_play_video_layout_video_multiple_add);
        assertEquals(play.getString(R.string.only_adjusted_during_playback), toast());

        // Zero free and available blocks make the next recording start fail for lack of disk
        // space.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 0, 0);
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.insufficient_disk_space), toast());
    }

    /**
     * Cloud files: the record type switches at most once in 5 s; nothing ticked to delete (the user's slip), a
     * start after the stop, nothing ticked to download and a file the cloud cannot hand out each get their message.
     */
    @Test
    public void cloudTypeSwitchWaitAndFileMistakes() throws Exception {
        cloudStorageOn(IPC_SN);
        // Two cloud records that differ in their last argument; the type switch shows one at a
        // time. Offsets are seconds after today's start.
        IoTPlatform.get().addRecord(ipc.iotId, today + 60, today + 360, 1);
        IoTPlatform.get().addRecord(ipc.iotId, today + 600, today + 1800, 0);
        HomeAcitivty home = startAndLogin();
        MediaPlayVideo4CloudFragment cloud = openCloudTab(home);
        View v = cloud.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        // The first list shown holds only the 60 to 360 s record; one click switches to the other.
        waitFor(() -> parts(bar).toString().equals("[60-360]"));
        v.findViewById(R.id.media_play_video_layout_video_type_choose_cb).performClick();
        waitFor(() -> parts(bar).toString().equals("[600-1800]"));
        // A second switch within 5 s is refused with a wait toast. The 500 ms settle then shows
        // the bar did not change.
        v.findViewById(R.id.media_play_video_layout_video_type_choose_cb).performClick();
        assertEquals(cloud.getString(R.string.video_move_wait), toast());
        settle(500);
        assertEquals("[600-1800]", parts(bar).toString());

        // The fragment on top holds the cloud-manage entry, and the delete and download buttons
        // used below.
        Fragment two = top(home);
        click(two.getView(), R.id.mediaplay_video_layout2_cloud_manage);
        waitFor(() -> fragment(home, CloudManageFragment.class) != null);
        click(two.getView(), R.id.cloud_manage_delete_ly);
        waitFor(() -> fragment(home, CloudManageDeleteFragment.class) != null);
        View del = fragment(home, CloudManageDeleteFragment.class).getView();
        // Delete with nothing ticked gives the "select a file" message.
        click(del, R.id.cloud_manage_delete_delete_ly);
        assertEquals(cloud.getString(R.string.select_file_you_want_delete2), toast());
        // Moving the start to 23:59:59 puts it after the stop time, so the search is refused.
        setStartToDayEnd(del, R.id.cloud_manage_delete_start_ly, R.id.cloud_manage_delete_start);
        click(del, R.id.cloud_manage_delete_search);
        assertEquals(cloud.getString(R.string.face_lib_string49), toast());

        // Back closes the delete screen, so the download entry on the same fragment can be used.
        home.onBackPressed();
        click(two.getView(), R.id.cloud_manage_down_ly);
        waitFor(() -> fragment(home, CloudManageDownFragment.class) != null);
        View down = fragment(home, CloudManageDownFragment.class).getView();
        click(down, R.id.cloud_manage_down_down_ly);
        assertEquals(cloud.getString(R.string.cloud_string16), toast());
        // Stretching the stop to the day's end lets the search span the whole day.
        setStopToDayEnd(down, R.id.cloud_manage_down_stop_ly, R.id.cloud_manage_down_stop);
        click(down, R.id.cloud_manage_down_search);
        RecyclerView files = down.findViewById(R.id.cloud_manage_down_rv);
        // Only one row is listed, the record starting at today + 600, which is the one then
        // ticked.
        waitFor(() -> fileRows(files).size() == 1);
        tick(files, dateTimeOf(today + 600));
        click(down, R.id.cloud_manage_down_down_ly);
        // The download of the ticked file fails, and the failure toast is the expected end.
        waitFor(() -> cloud.getString(R.string.file_download_failed).equals(toast()));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the start-time picker (preset to the day's start) and turns its clock to 23:59:59. */
    static void setStartToDayEnd(View screen, int pickerButton, int startText) throws Exception {
        // The date part is the first ten characters of the shown start. It is kept so the check
        // below can prove only the time moved.
        String day = ((TextView) screen.findViewById(startText)).getText().toString().substring(0, 10);
        click(screen, pickerButton);
        // The picker opens as a popup window; Robolectric's latest popup is the one just opened by
        // the click.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelPicker) picker.findViewById(R.id.date_time_h)).setSelectedItemPosition(23);
        ((WheelPicker) picker.findViewById(R.id.date_time_mini)).setSelectedItemPosition(59);
        ((WheelPicker) picker.findViewById(R.id.date_time_s)).setSelectedItemPosition(59);
        // The wheel positions only take effect when confirmed with this button.
        picker.findViewById(R.id.date_time_sure).performClick();
        assertEquals(day + " 23:59:59", ((TextView) screen.findViewById(startText)).getText().toString());
    }
}
