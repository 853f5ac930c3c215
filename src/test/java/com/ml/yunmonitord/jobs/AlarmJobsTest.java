/*
 * Robolectric tests that drive the alarm tab from app start and login: listing, filtering, reading
 * and deleting messages, the detail page, clip playback and row pictures. setUp seeds three alarm
 * messages an hour apart, two on the camera ipc and one on the second channel under the recorder,
 * and keeps the two Human detection ones to see what the app writes back. The static helpers read
 * rows only from the RecyclerView's currently laid-out children, matching by device or event text.
 * openAlarms is called first, so the list already has rows when the helpers look.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.CloudPlaybackJobsTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AlarmFragment;
import com.ml.yunmonitord.ui.fragment.AlarmParticularsFragment;
import com.ml.yunmonitord.ui.fragment.AlarmPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Alarm-tab jobs from the app's start, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * The JSON objects addMessage returned; tests wait on doorPerson's isRead and take gmtCreate
     * from them for expected times.
     */
    private JSONObject doorPerson, yardPerson;

    @Before
    public void setUp() throws Exception {
        seed();
        long now = System.currentTimeMillis();
        IoTPlatform p = IoTPlatform.get();
        // Times 3, 2 and 1 hours back give the newest-first order the first assertion expects:
        // door person, yard person, door motion.
        p.addMessage(ipc.iotId, "Motion detection", now - 3 * 3600_000L);
        // get(1) is the second device under the recorder, which the list shows by the name
        // AB12N0000001-CH02.
        yardPerson = p.addMessage(p.devicesUnder(nvr.iotId).get(1).iotId, "Human detection", now - 2 * 3600_000L);
        doorPerson = p.addMessage(ipc.iotId, "Human detection", now - 3600_000L);
    }

    /** The list, filtered by event and device; a message read, one deleted, live view from one. */
    @Test
    public void alarmListFilterReadDeleteGoLive() throws Exception {
        HomeAcitivty home = startAndLogin();
        AlarmFragment alarms = openAlarms(home);
        View v = alarms.getView();
        RecyclerView list = v.findViewById(R.id.alarm_layout_rv);
        assertEquals("[Front Door Human detection, AB12N0000001-CH02 Human detection, Front Door Motion detection]", rows(list).toString());

        // The filters combine: the event filter keeps both person alarms, then the device filter
        // keeps only the camera's one.
        pick(v, R.id.alarm_layout_type_filtrate_ly, "Human detection");
        assertEquals("[Front Door Human detection, AB12N0000001-CH02 Human detection]", rows(list).toString());
        pick(v, R.id.alarm_layout_device_filtrate_ly, IPC_NAME);
        assertEquals("[Front Door Human detection]", rows(list).toString());
        // Both filters are set back to all before edit mode, so the later row lookups see all
        // three messages.
        pick(v, R.id.alarm_layout_type_filtrate_ly, alarms.getString(R.string.all_type));
        pick(v, R.id.alarm_layout_device_filtrate_ly, alarms.getString(R.string.all_device));

        // edit mode: tick the door's person alarm and read it, then tick the motion alarm and delete it
        click(v, R.id.alarm_layout_title_right);
        // row returns the first Human detection row, the door's, since it is newest; in edit mode
        // this tap ticks it.
        row(list, "Human detection").performClick();
        click(v, R.id.alarm_layout_read);
        waitFor(() -> doorPerson.getIntValue("isRead") == 1);
        // Reading hides the unread dot with INVISIBLE, the value the adapter sets for a read
        // message.
        assertEquals(View.INVISIBLE, row(list, "Human detection").findViewById(R.id.item_alarm_message_unread).getVisibility());
        row(list, "Human detection").performClick(); // still ticked: untick it
        // Only the motion alarm is ticked now, so the delete removes just that one.
        row(list, "Motion detection").performClick();
        click(v, R.id.alarm_layout_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_cancle_dialog_layout_sure).performClick();
        // Two rows are left on screen once the confirmed delete returns.
        waitFor(() -> rows(list).size() == 2);
        alarms.onRefresh(); // pulled down: the list as the platform now keeps it
        settle(500);
        assertEquals("[Front Door Human detection, AB12N0000001-CH02 Human detection]", rows(list).toString());

        // The title's right button is tapped again before the live button is used, since the
        // adapter shows that button only outside edit mode.
        click(v, R.id.alarm_layout_title_right);
        row(list, "Human detection").findViewById(R.id.item_alarm_message_live).performClick();
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        // The live screen must show the camera's name, so the alarm's own device was opened.
        waitFor(() -> texts(top(home).getView()).contains(IPC_NAME));
    }

    /** A message's details: device, event, time. */
    @Test
    public void alarmDetails() throws Exception {
        HomeAcitivty home = startAndLogin();
        RecyclerView list = openAlarms(home).getView().findViewById(R.id.alarm_layout_rv);
        // The recorder channel's only row is the yard alarm, so the details must show that
        // message.
        rowOf(list, "AB12N0000001-CH02").performClick();
        waitFor(() -> top(home) instanceof AlarmParticularsFragment);
        View v = top(home).getView();
        assertEquals("AB12N0000001-CH02", text(v, R.id.alarm_particulars_device));
        assertEquals("Human detection", text(v, R.id.alarm_particulars_event));
        // The expected time is formatted with the same TimeUtils call the adapter uses, from the
        // gmtCreate the platform stored.
        assertEquals(TimeUtils.millisecondToTime(yardPerson.getLongValue("gmtCreate")), text(v, R.id.alarm_particulars_time));
    }

    /** The clip around an alarm (10 s before to 10 s after) plays from the camera's card. */
    @Test
    public void playClipAroundAlarm() throws Exception {
        // gmtCreate is in milliseconds; dividing by 1000 gives seconds, the unit the addRecording
        // bounds use here.
        long at = doorPerson.getLongValue("gmtCreate") / 1000;
        // A recording from 600 s before to 600 s after the alarm covers the 20 s clip the playback
        // asks for.
        p().simulated(ipc).addRecording(1, at - 600, at + 600, 1);
        HomeAcitivty home = startAndLogin();
        RecyclerView list = openAlarms(home).getView().findViewById(R.id.alarm_layout_rv);
        row(list, "Human detection").findViewById(R.id.item_alarm_message_playback).performClick();
        waitFor(() -> top(home) instanceof AlarmPlayVideoFragment);
        View v = top(home).getView();
        // 10 s before plus 10 s after give a total of 00:20 and a bar maximum of 20.
        assertEquals("00:20", text(v, R.id.total_time));
        SeekBar bar = v.findViewById(R.id.upgrade_loading_progressBar);
        assertEquals(20, bar.getMax());
        // The mm:ss texts compare correctly as strings because both fields have two digits; once
        // 00:05 is reached the bar must be at 5 or more.
        waitFor(() -> text(v, R.id.now_time).compareTo("00:05") >= 0);
        assertTrue(bar.getProgress() >= 5);
    }

    /** A new alarm with no picture, shown in a row that held another alarm's picture, shows the default picture. */
    @Test
    public void alarmWithoutPictureShowsNoOtherAlarmsPicture() throws Exception {
        // PNG bytes decoded from Base64, served below as the pictures of the two person alarms.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Each file is stored in the VendorServer under the message id plus .jpg.
        for (JSONObject m : new JSONObject[]{doorPerson, yardPerson}) VendorServer.state().files.put(m.getString("id") + ".jpg", png);
        HomeAcitivty home = startAndLogin();
        AlarmFragment alarms = openAlarms(home);
        RecyclerView list = alarms.getView().findViewById(R.id.alarm_layout_rv);
        // The camera's first row must show a decoded bitmap, so that row view has held a real
        // picture before it is reused.
        waitFor(() -> ((ImageView) rowOf(list, IPC_NAME).findViewById(R.id.item_alarm_message_iv)).getDrawable() instanceof BitmapDrawable);
        // The new Sound detection alarm is the newest, and removing extData leaves it without a
        // picture address, the branch where the adapter loads an empty address.
        p().addMessage(ipc.iotId, "Sound detection", System.currentTimeMillis()).remove("extData");
        alarms.onRefresh();
        // As the newest, it takes the top row, which before the refresh showed the door person
        // alarm's picture.
        waitFor(() -> rows(list).get(0).equals(IPC_NAME + " Sound detection"));
        settle(500);
        ImageView picture = row(list, "Sound detection").findViewById(R.id.item_alarm_message_iv);
        // Robolectric records the resource a drawable came from; alarm_defult means the error
        // image replaced the earlier bitmap.
        assertEquals(R.mipmap.alarm_defult, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- helpers

    static IoTPlatform p() {
        return IoTPlatform.get();
    }

    /** The first row of the device shown. */
    static View rowOf(RecyclerView list, String device) throws Exception {
        // Lets pending UI work run for 100 ms, then searches only the laid-out children; a missing
        // device fails with an AssertionError.
        settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.item_alarm_message_name).equals(device)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + device);
    }

    static AlarmFragment openAlarms(HomeAcitivty home) throws Exception {
        click(top(home).getView(), R.id.homepage_layout_alarm);
        // Both the fragment and its view must exist before its RecyclerView can be looked up.
        waitFor(() -> fragment(home, AlarmFragment.class) != null && fragment(home, AlarmFragment.class).getView() != null);
        AlarmFragment alarms = fragment(home, AlarmFragment.class);
        RecyclerView list = alarms.getView().findViewById(R.id.alarm_layout_rv);
        // Requires at least one item and one laid-out row, so callers can read rows at once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return alarms;
    }

    /** The rows shown: "device event". */
    static List<String> rows(RecyclerView list) throws Exception {
        settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Name and event joined by one space, the form of the expected strings in the tests.
            out.add(text(row, R.id.item_alarm_message_name) + " " + text(row, R.id.item_alarm_message_event));
        }
        return out;
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of the event shown. */
    static View row(RecyclerView list, String event) throws Exception {
        settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.item_alarm_message_event).equals(event)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + event);
    }

    /** Opens a filter and picks an item of its list. */
    static void pick(View screen, int filter, String item) throws Exception {
        click(screen, filter);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // clickText is given the dialog's decor view, so the item is searched in the dialog's
        // whole window.
        clickText(d.getWindow().getDecorView(), item);
    }
}
