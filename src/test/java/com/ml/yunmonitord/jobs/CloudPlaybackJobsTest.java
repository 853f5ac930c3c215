/*
 * Robolectric tests that start the app, log in and drive the playback screens of cloud devices.
 * They cover an NVR's card playback with calendar marks, the time bar, a channel switch, snapshot
 * and recording, and the gallery hand-off of a snapshot. They also cover a camera's cloud-storage
 * playback and the deleting and downloading of its cloud files. Each test seeds IoTPlatform and
 * VendorServer before startAndLogin, then walks the UI with the static helpers below. Those
 * helpers find views by text or id, tap the calendar at computed coordinates, and read the time
 * bar's parts and the calendar's private scheme field. Most steps wait for asynchronous results
 * before asserting.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.fragment.CalendarFragment;
import com.ml.yunmonitord.ui.fragment.CloudManageDeleteFragment;
import com.ml.yunmonitord.ui.fragment.CloudManageDownFragment;
import com.ml.yunmonitord.ui.fragment.CloudManageFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4CloudFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment2;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.calendarview.CalendarView;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Playback jobs of the cloud devices from the app's start, on the stand-ins; helpers the other playback and alarm tests share. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackJobsTest {
    /**
     * The JVM default zone from before the test, put back in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // the phone and the simulated devices keep UTC, so the calendar's days are the devices' days
        zone = TimeZone.getDefault();
        // Set before seed() and before any Calendar.getInstance() in the helpers, since each of
        // those reads the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        seed();
        // The three counts are total, free and available blocks; all are equal, so the volume
        // reads as fully free.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000); // 400 MB free
    }

    @After
    public void tearDown() {
        // Restores the zone so later tests in the same JVM see the original default.
        TimeZone.setDefault(zone);
    }

    /** The NVR's card playback: calendar marks, time bar, another channel and day, snapshot and record. */
    @Test
    public void sdCardPlaybackOfCloudNvr() throws Exception {
        // channel 2 of the NVR recorded 10:00-10:20 on the first day of this month
        long first = firstOfMonth();
        // Offsets are seconds from the 1st's start: 36000 s is 10 h and 37200 s is 10 h 20 min.
        IoTPlatform.get().simulated(nvr).addRecording(2, first + 36000, first + 37200, 0);
        HomeAcitivty home = startAndLogin();
        // Returns once the fragment on top is a MediaPlayVideoFragment.
        MediaPlayVideoFragment play = openCloudPlayback(home, NVR_NAME, MediaPlayVideoFragment.class);
        View v = play.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        // Before any channel switch, the bar holds two parts in seconds of the day: 0-1800 is
        // 00:00-00:30 and 2400-3000 is 00:40-00:50.
        waitFor(() -> parts(bar).size() == 2);
        assertEquals("[0-1800, 2400-3000]", parts(bar).toString());
        CalendarView calendar = calendarOf(play);
        waitFor(() -> scheme(calendar) != 0);
        // Bit day-1 marks a day, so only today is marked; for the 15th that is 1 << 14 = 16384.
        assertEquals(1 << (day(today) - 1), scheme(calendar));

        click(v, R.id.media_play_video_layout_switch_channel);
        waitFor(() -> findText(v, "CH02") != null);
        clickText(v, "CH02");
        // A scheme of 1 is bit 0 alone, the 1st, where the channel-2 recording was added.
        waitFor(() -> scheme(calendar) == 1);
        tapDay(calendar, 1);
        // Seconds of the day again: 36000-37200 is 10:00-10:20 on the tapped 1st.
        waitFor(() -> parts(bar).toString().equals("[36000-37200]"));

        // the day's recordings play from the first part's start: the clock under the calendar runs on from 10:00:00
        TextView clock = calendarTime(play);
        // The date prefixes match and the time is fixed-width HH:mm:ss, so string order is time
        // order; this waits until playback is at least one second past 10:00:00.
        waitFor(() -> clock.getText().toString().compareTo(dateOf(first) + " 10:00:01") >= 0);
        click(v, R.id.media_play_video_layout_video_screen_shot);
        assertEquals(play.getString(R.string.screen_shot_success), ShadowToast.getTextOfLatestToast());
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.start_video), ShadowToast.getTextOfLatestToast());
        // Wall-clock time with the app settling in 100 ms steps, so the recording lasts a bit over
        // 3.2 s.
        runFor(3200); // shorter recordings are thrown away
        click(v, R.id.media_play_video_layout_video_video);
        assertEquals(play.getString(R.string.stop_video), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtils.getFileStoragePathUid(account.userId)).listFiles();
        // Exactly two files: the snapshot and the recording.
        assertEquals(2, saved.length);
        // Each file must be non-empty and end in .jpg or .mp4; a failing file's name is the
        // assertion message.
        for (File f : saved) assertTrue(f.getName(), f.length() > 0 && f.getName().matches(".*\\.(jpg|mp4)"));
    }

    /** A snapshot of the card playback is handed to the media scanner, so the phone's gallery shows it. */
    @Test
    public void playbackSnapshotGoesToTheGallery() throws Exception {
        HomeAcitivty home = startAndLogin();
        MediaPlayVideoFragment play = openCloudPlayback(home, NVR_NAME, MediaPlayVideoFragment.class);
        TextView clock = calendarTime(play);
        // Waits for today's playback to pass 00:00:01, so a frame exists to snapshot.
        waitFor(() -> clock.getText().toString().compareTo(dateOf(today) + " 00:00:01") >= 0);
        click(play.getView(), R.id.media_play_video_layout_video_screen_shot);
        assertEquals(play.getString(R.string.screen_shot_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtils.getFileStoragePathUid(account.userId)).listFiles();
        assertEquals(1, saved.length);
        // The scanner must have received exactly one path, the one saved file.
        assertEquals(Collections.singleton(saved[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    /** The camera's cloud recordings of today: alarm recordings first, all recordings by the check box. */
    @Test
    public void cloudStoragePlayback() throws Exception {
        // The vendor's device list now reports cloud storage for the camera.
        cloudStorageOn(IPC_SN);
        IoTPlatform.get().addRecord(ipc.iotId, today + 60, today + 360, 1);   // alarm recording 00:01-00:06
        IoTPlatform.get().addRecord(ipc.iotId, today + 600, today + 1800, 0); // plan recording 00:10-00:30
        HomeAcitivty home = startAndLogin();
        MediaPlayVideo4CloudFragment cloud = openCloudTab(home);
        View v = cloud.getView();
        TimeRuleView bar = v.findViewById(R.id.media_play_video_layout_video_timebarview);
        // At first only the alarm recording shows on the bar, as 60-360 seconds of the day.
        waitFor(() -> parts(bar).toString().equals("[60-360]"));
        CalendarView calendar = calendarOf(cloud);
        waitFor(() -> scheme(calendar) != 0);
        assertEquals(1 << (day(today) - 1), scheme(calendar));
        // the alarm recording plays
        TextView clock = calendarTime(cloud);
        // Playback starts at the alarm part's 00:01:00, and this waits until it is two seconds in.
        waitFor(() -> clock.getText().toString().compareTo(dateOf(today) + " 00:01:02") >= 0);

        // After the toggle, the bar lists only the recording added with type 0, and playback moves
        // to its start.
        v.findViewById(R.id.media_play_video_layout_video_type_choose_cb).performClick();
        waitFor(() -> parts(bar).toString().equals("[600-1800]"));
        // Playback has to reach two seconds past that part's 00:10:00 start.
        waitFor(() -> clock.getText().toString().compareTo(dateOf(today) + " 00:10:02") >= 0);
    }

    /** Today's cloud files up to the day's end: one deleted, the other downloaded into the user's folder. */
    @Test
    public void manageCloudFilesDeleteAndDownload() throws Exception {
        cloudStorageOn(IPC_SN);
        IoTPlatform.get().addRecord(ipc.iotId, today + 600, today + 1200, 0);
        // addRecord returns the record as JSON; its fileName keys the download bytes below.
        String b = IoTPlatform.get().addRecord(ipc.iotId, today + 1800, today + 2400, 0).getString("fileName");
        byte[] content = "recording B".getBytes("UTF-8");
        // Downloading file b from the vendor returns these bytes, which the final assert compares
        // against.
        VendorServer.state().files.put(b, content);
        HomeAcitivty home = startAndLogin();
        openCloudTab(home);
        // The fragment on top after openCloudTab; its view holds the manage, delete and download
        // buttons used below.
        Fragment two = top(home);
        click(two.getView(), R.id.mediaplay_video_layout2_cloud_manage);
        waitFor(() -> fragment(home, CloudManageFragment.class) != null);
        click(two.getView(), R.id.cloud_manage_delete_ly);
        waitFor(() -> fragment(home, CloudManageDeleteFragment.class) != null);
        View del = fragment(home, CloudManageDeleteFragment.class).getView();
        // The stop time becomes the end of the current day, so the search covers both of today's
        // files.
        setStopToDayEnd(del, R.id.cloud_manage_delete_stop_ly, R.id.cloud_manage_delete_stop);
        click(del, R.id.cloud_manage_delete_search);
        RecyclerView files = del.findViewById(R.id.cloud_manage_delete_rv);
        waitFor(() -> fileRows(files).size() == 2);
        // Rows are found by their start text, which dateTimeOf formats the same way the list does.
        tick(files, dateTimeOf(today + 600));
        click(del, R.id.cloud_manage_delete_delete_ly);
        waitFor(() -> fileRows(files).equals(Collections.singletonList(dateTimeOf(today + 1800))));
        // The platform's own record list for the camera must shrink too, leaving only file b.
        assertEquals(1, ipc.records.size());
        assertEquals(b, ipc.records.get(0).getString("fileName"));

        // Back leaves the delete screen; the buttons are still reached through the same view.
        home.onBackPressed();
        click(two.getView(), R.id.cloud_manage_down_ly);
        waitFor(() -> fragment(home, CloudManageDownFragment.class) != null);
        View down = fragment(home, CloudManageDownFragment.class).getView();
        setStopToDayEnd(down, R.id.cloud_manage_down_stop_ly, R.id.cloud_manage_down_stop);
        click(down, R.id.cloud_manage_down_search);
        RecyclerView downFiles = down.findViewById(R.id.cloud_manage_down_rv);
        // Only file b remains after the deletion above.
        waitFor(() -> fileRows(downFiles).size() == 1);
        tick(downFiles, dateTimeOf(today + 1800));
        click(down, R.id.cloud_manage_down_down_ly);
        File folder = new File(FileUtils.getFileStoragePathUid(account.userId));
        // String.valueOf turns a missing toast text into "null", so the wait just keeps polling
        // instead of throwing.
        waitFor(() -> home.getString(R.string.file_download_completed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        File[] got = folder.listFiles();
        assertEquals(1, got.length);
        // Downloaded names begin with the device's iotId followed by "@_@cloud@_@".
        assertTrue(got[0].getName(), got[0].getName().startsWith(ipc.iotId + "@_@cloud@_@"));
        assertArrayEquals(content, Files.readAllBytes(got[0].toPath()));
    }

    // ---------------------------------------------------------------- helpers

    static String dateTimeOf(long epochSec) {
        // Seconds become milliseconds for TimeUtils; the text is in the same format the file rows
        // show.
        return TimeUtils.millisecondToTime(epochSec * 1000);
    }

    /** The start times of the cloud files listed. */
    static List<String> fileRows(RecyclerView list) throws Exception {
        // Settles first so pending adapter changes are laid out; only children that are currently
        // attached are read.
        settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_cloud_file_start)).getText().toString());
        }
        return out;
    }

    /** Ticks the file that starts at start. */
    static void tick(RecyclerView list, String start) throws Exception {
        // The first row whose start text matches gets its check box clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_cloud_file_start)).getText().toString().equals(start)) {
                row.findViewById(R.id.item_cloud_file_cb).performClick();
                return;
            }
        }
        // Fails the test when no listed row starts at that time.
        throw new AssertionError("no file from " + start);
    }

    /** Opens the stop-time picker (preset to now) and turns its clock to 23:59:59. */
    static void setStopToDayEnd(View screen, int pickerButton, int stopText) throws Exception {
        // The first ten characters are kept as the date; the check below requires the picker to
        // change only the time.
        String day = ((TextView) screen.findViewById(stopText)).getText().toString().substring(0, 10);
        click(screen, pickerButton);
        // The picker opens as a popup window, so its views are reached through the latest one
        // Robolectric recorded.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelPicker) picker.findViewById(R.id.date_time_h)).setSelectedItemPosition(23);
        ((WheelPicker) picker.findViewById(R.id.date_time_mini)).setSelectedItemPosition(59);
        ((WheelPicker) picker.findViewById(R.id.date_time_s)).setSelectedItemPosition(59);
        // Confirming writes the picked time back into the screen's stop text.
        picker.findViewById(R.id.date_time_sure).performClick();
        assertEquals(day + " 23:59:59", ((TextView) screen.findViewById(stopText)).getText().toString());
    }

    /** The vendor keeps cloud storage on for the device (its device list says so). */
    static void cloudStorageOn(String deviceName) {
        JSONObject d = new JSONObject();
        d.put("deviceName", deviceName);
        d.put("devicecloud", 1);
        // Creates the user's list on first use; calling twice for one device adds two entries.
        VendorServer.state().ourDevices.computeIfAbsent(account.userId, k -> new ArrayList<>()).add(d);
    }

    /** Playback of a cloud-storage camera, switched to its cloud tab. */
    static MediaPlayVideo4CloudFragment openCloudTab(HomeAcitivty home) throws Exception {
        // For this camera the playback key opens MediaPlayVideoFragment2.
        MediaPlayVideoFragment2 two = openCloudPlayback(home, IPC_NAME, MediaPlayVideoFragment2.class);
        // A MediaPlayVideoFragment must also exist before the cloud tab is pressed.
        waitFor(() -> fragment(home, MediaPlayVideoFragment.class) != null);
        click(two.getView(), R.id.mediaplay_video_layout2_cloud);
        // Waits until the view is created too, so callers can read it at once.
        waitFor(() -> fragment(home, MediaPlayVideo4CloudFragment.class) != null && fragment(home, MediaPlayVideo4CloudFragment.class).getView() != null);
        return fragment(home, MediaPlayVideo4CloudFragment.class);
    }

    /** Lets real time pass (ms) with the app running. */
    static void runFor(long ms) throws Exception {
        // Wall-clock time, not the scheduler's clock; the loop can overrun by up to one 100 ms
        // step.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) settle(100);
    }

    static String dateOf(long epochSec) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochSec * 1000);
        // Month is zero-based, so it gets +1; month and day are not zero-padded, so March gives 3,
        // not 03.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The date and clock text of the calendar shown (portrait). */
    static TextView calendarTime(Fragment screen) {
        // Throws through calendarPanel when no calendar is shown.
        return calendarPanel(screen).findViewById(R.id.calendarView_layout_time);
    }

    static long firstOfMonth() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today * 1000);
        // Only the day field changes, so today's time of day carries over to the result.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    static int day(long epochSec) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochSec * 1000);
        // Read in the default zone, which setUp makes UTC.
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** Opens the live view of the device from the device list and presses "playback". */
    static <T> T openCloudPlayback(HomeAcitivty home, String name, Class<T> screen) throws Exception {
        // Waits for the device's name to show in the device list.
        waitFor(() -> findText(top(home).getView(), name) != null);
        clickText(top(home).getView(), name);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        MediaPlayFragment live = (MediaPlayFragment) top(home);
        // the keys are inflated in the background
        waitFor(() -> live.mPersenter.getLiveViewAbilityBean() != null && live.getView().findViewById(R.id.media_play_layout_playback) != null);
        click(live.getView(), R.id.media_play_layout_playback);
        waitFor(() -> screen.isInstance(top(home)));
        // Callers pass the fragment type this device's playback opens; the wait above fails
        // otherwise.
        return screen.cast(top(home));
    }

    static List<String> parts(TimeRuleView bar) {
        List<String> out = new ArrayList<>();
        // Each part becomes "start-end", so the list prints as "[a-b, c-d]" in the tests' asserts.
        for (TimeRuleView.TimePart p : bar.getmTimePartList()) out.add(p.startTime + "-" + p.endTime);
        return out;
    }

    /** The calendar shown (in portrait) on a playback screen. */
    static View calendarPanel(Fragment screen) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            // The first CalendarFragment child that is not hidden is the portrait calendar.
            if (f instanceof CalendarFragment && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no calendar shown");
    }

    static CalendarView calendarOf(Fragment screen) {
        return calendarPanel(screen).findViewById(R.id.calendarView_layout_calendarView);
    }

    /** The days marked as having recordings (bit day-1). */
    static int scheme(CalendarView calendar) throws Exception {
        Field f = CalendarView.class.getDeclaredField("scheme");
        f.setAccessible(true);
        // Read by reflection because the field is private to CalendarView.
        return f.getInt(calendar);
    }

    /** Taps a day of this month, as a finger does. */
    static void tapDay(CalendarView calendar, int day) throws Exception {
        // The month shown must be today's month.
        tapDay(calendar, today, day);
    }

    /** Taps a day of the month of inMonth (epoch seconds) that the calendar shows. */
    static void tapDay(CalendarView calendar, long inMonth, int day) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(inMonth * 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from Sunday, since DAY_OF_WEEK is 1 for Sunday. If the 1st is a Wednesday
        // (4), the offset is 3, and day 10 lands in cell 12, which is row 1, column 5.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The calendar is split into a 7 by 7 grid: one header row of weekday names, then six rows
        // of days.
        float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 7f;
        assertTrue("calendar not laid out", w > 0 && h > 0);
        // Start and end x are the same, so this is a tap, not a drag. Row +1 skips the header, so
        // cell 12 lands at x = 5.5w and y = 2.5h.
        touch(calendar, w * (cell % 7) + w / 2, w * (cell % 7) + w / 2, h * (cell / 7 + 1) + h / 2);
    }

    /** A finger moving across the calendar: to the month after (forward) or before. */
    static void swipe(CalendarView calendar, boolean forward) throws Exception {
        float w = calendar.getWidth(), y = calendar.getHeight() / 2f;
        // Forward drags right to left, from 80% to 10% of the width; backward drags left to right.
        touch(calendar, forward ? w * 0.8f : w * 0.1f, forward ? w * 0.1f : w * 0.8f, y);
    }

    static void touch(View v, float fromX, float toX, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Both events share downTime t, with the up 50 ms after the down, so the view sees one
        // gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        // Lets the app react to the gesture before the caller checks the result.
        settle(200);
    }

    /** Midnight of a day of the month months after this one (epoch seconds). */
    static long monthDay(int months, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today * 1000);
        // Moving to the 1st before adding months keeps the add from clamping on long days; the
        // 31st plus one month would otherwise end on the 30th or earlier.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        // The day is set after the add, so it counts within the target month.
        return c.getTimeInMillis() / 1000;
    }

    /** The shown view with exactly this text under root, or null. */
    static View findText(View root, String text) {
        // Subtrees that are not VISIBLE are skipped entirely, along with all their children.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Only exact text matches count; the search is depth-first, and the first match in child
        // order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it does. */
    static void clickText(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no text " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // Waits past the app's fast-click window so the click is not dropped as a double tap.
        settle(BaseActivity.FAST_CLICK_TIME + 1);
        v.performClick();
        // Lets the click's effects run before the caller continues.
        settle(100);
    }
}
