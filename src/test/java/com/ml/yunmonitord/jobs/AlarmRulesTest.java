/*
 * Checks the rules the alarm tab rests on under Robolectric, using the row and screen helpers of
 * AlarmJobsTest. It covers paging of the message list, ticking in edit mode, refusals for an
 * offline device and the clip player when nothing is recorded. Each test adds its own messages to
 * IoTPlatform after seed and before login, so the app loads them when the tab opens.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.AlarmJobsTest.openAlarms;
import static com.ml.yunmonitord.jobs.AlarmJobsTest.row;
import static com.ml.yunmonitord.jobs.AlarmJobsTest.rowOf;
import static com.ml.yunmonitord.jobs.AlarmJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AlarmFragment;
import com.ml.yunmonitord.ui.fragment.AlarmPlayVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the alarm tab rests on: pages of messages, ticks in edit mode, devices offline, clips without recording. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    @Before
    public void setUp() throws Exception {
        seed();
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so assertEquals reports a
        // mismatch against a readable value.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * 25 messages come 20 at a time, the rest at the end of the list; reading needs a tick; "select all" reads
     * them all; reading again sends nothing and clears the ticks; back leaves edit mode.
     */
    @Test
    public void pagesTicksAndReadAll() throws Exception {
        long now = System.currentTimeMillis();
        List<JSONObject> sent = new ArrayList<>();
        // The messages are one minute apart and the newest is one minute old, so the list order
        // follows sent's order.
        for (int i = 0; i < 25; i++) sent.add(IoTPlatform.get().addMessage(ipc.iotId, "Motion detection", now - (i + 1) * 60_000L));
        HomeAcitivty home = startAndLogin();
        AlarmFragment alarms = openAlarms(home);
        View v = alarms.getView();
        RecyclerView list = v.findViewById(R.id.alarm_layout_rv);
        // The first load holds exactly AlarmController.PAGE_SIZE of the 25 messages.
        assertEquals(AlarmController.PAGE_SIZE, list.getAdapter().getItemCount());
        // Scrolling to position 19, the last row of a 20-row page, makes the list fetch the rest,
        // which brings the count to 25.
        list.smoothScrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        click(v, R.id.alarm_layout_title_right);
        click(v, R.id.alarm_layout_read);
        // Read with nothing ticked only toasts select_file_you_want_read.
        assertEquals(alarms.getString(R.string.select_file_you_want_read), toast());
        click(v, R.id.alarm_layout_title_left);
        // The left title button ticks every row and then shows all_select_no as its label.
        assertEquals(alarms.getString(R.string.all_select_no), text(v, R.id.alarm_layout_title_left));
        click(v, R.id.alarm_layout_read);
        // Every message, including those on the second page, must be marked read on the platform.
        waitFor(() -> sent.stream().allMatch(m -> m.getIntValue("isRead") == 1));
        click(v, R.id.alarm_layout_read); // all read already: nothing to send, the ticks go
        assertEquals(alarms.getString(R.string.all_select), text(v, R.id.alarm_layout_title_left));

        home.onBackPressed();
        // Back leaves edit mode: the right title goes back to compile and the read-delete bar is
        // gone.
        assertEquals(alarms.getString(R.string.compile), text(v, R.id.alarm_layout_title_right));
        assertEquals(View.GONE, v.findViewById(R.id.alarm_layout_read_delete).getVisibility());
    }

    /** An offline NVR's alarm opens neither live view nor its clip; a clip with nothing recorded offers a retry. */
    @Test
    public void offlineDeviceAndClipWithoutRecording() throws Exception {
        long now = System.currentTimeMillis();
        // Line crossing on the NVR's first channel, which shows as AB12N0000001-CH01.
        IoTPlatform.get().addMessage(IoTPlatform.get().devicesUnder(nvr.iotId).get(0).iotId, "Line crossing", now - 60_000L);
        IoTPlatform.get().addMessage(ipc.iotId, "Motion detection", now - 120_000L);
        // The NVR's status is changed before login, so the list loads with the NVR in that state.
        nvr.status = 3;
        HomeAcitivty home = startAndLogin();
        RecyclerView list = openAlarms(home).getView().findViewById(R.id.alarm_layout_rv);
        rowOf(list, "AB12N0000001-CH01").findViewById(R.id.item_alarm_message_live).performClick();
        // Live view on the channel's row only toasts device_offline.
        assertEquals(home.getString(R.string.device_offline), toast());
        rowOf(list, "AB12N0000001-CH01").findViewById(R.id.item_alarm_message_playback).performClick();
        assertEquals(home.getString(R.string.device_offline), toast());
        // Playback toasts the same, and the home page stays on top since neither screen opened.
        assertTrue(top(home) instanceof com.ml.yunmonitord.ui.fragment.HomePageFragment);

        // The camera's motion alarm has no recording added, so the player opens with nothing to
        // play.
        row(list, "Motion detection").findViewById(R.id.item_alarm_message_playback).performClick();
        waitFor(() -> top(home) instanceof AlarmPlayVideoFragment);
        View clip = top(home).getView();
        // The reset control appears and the clock stays at 00:00.
        waitFor(() -> clip.findViewById(R.id.video_reset).getVisibility() == View.VISIBLE);
        assertEquals("00:00", text(clip, R.id.now_time));
    }
}
