/*
 * Drives the app through Robolectric against two simulated LAN devices, a camera (LAN_IPC_SN) and
 * a recorder (LAN_NVR_SN), to check direct-device settings pages end to end. Tests prime a device
 * with set, then open a page through openList and openSettings, openInfo, openVoiceAlarm or
 * openChannelSettings. They change values through the UI with pick, chooseTime and sure, read back
 * with get what the device holds, and reopen the page to see the values again. The helpers share
 * the home field, set by openList or startAndLogin, which every fragment lookup goes through, so
 * an opening helper must run before screen, pick or sure. idle moves only the main looper's clock.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import devicesim.SimulatedDevice;

/**
 * Settings of direct (LAN) devices: the settings list the direct list's settings icon opens
 * (DeviceSet4DirectFragment and its pages), and the live view's channel settings (ChannelSet4DirectFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class DirectSettingsJobsTest {
    /**
     * Names the tests give the camera and the recorder in the book; rows and settings are found by
     * these texts.
     */
    static final String GARAGE = "Garage", SHOP = "Shop";
    /**
     * Activity of the running test; null until openList or startAndLogin sets it, and read by
     * every fragment lookup below.
     */
    HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // Only the shared seeding runs here; each test adds its device's book entry itself,
        // through openList or directly.
        seed();
    }

    // ---- base info, network, channel info ----

    @Test
    public void baseAndNetworkInformationOfTheCamera() throws Exception {
        set(LAN_IPC_SN, "frmDeviceBaseInfo", 1, "{\"SoftwareVersion\":\"V5.2.1\",\"DeviceModel\":\"PorchCam\"}");
        set(LAN_IPC_SN, "frmNetInfo", 1, "{\"DHCP\":1,\"MainDNS\":\"192.168.1.1\",\"DefaultRoute\":\"192.168.1.254\",\"RTMPPort\":1935}");
        DeviceSet4DirectFragment set = openSettings(LAN_IPC_SN, GARAGE);
        View info = openInfo(set, "Basic information", DeviceBaseInfo4DirectFragment.class);
        // Waits for the version from the primed data, so the page is known to show the device's
        // reply.
        waitFor(() -> texts(info).contains("V5.2.1"));
        List<String> shown = texts(info);
        assertEquals("PorchCam", after(shown, "Device name"));
        assertEquals("IPCAM", after(shown, "Device type"));
        assertEquals(LAN_IPC_SN, after(shown, "Serial number"));
        assertEquals("1", after(shown, "Channels"));

        // Back leaves the basic information page; openInfo then taps the settings row again to
        // reach the options.
        home.onBackPressed();
        View net = openInfo(set, "Network information", NetWorkInfo4DirectFragment.class);
        waitFor(() -> texts(net).contains("192.168.1.254"));
        shown = texts(net);
        // frmNetInfo was primed without an IPAddress, yet the page shows the address the camera
        // was added with.
        assertEquals(LAN_IPC_IP, after(shown, "IP address"));
        assertEquals(str(R.string.start_using), after(shown, "DHCP"));
        assertEquals("192.168.1.1", after(shown, "Preferred DNS"));
        assertEquals("1935", after(shown, "RTMP port"));
    }

    /** A recorder: its channels' states; its network page asks for its cards, then shows the first card's network. */
    @Test
    public void recorderListsItsChannelsAndShowsItsFirstNetworkCard() throws Exception {
        set(LAN_NVR_SN, "frmChannelInfo", 1, "{\"AbilityType\":0,\"ChannelStatus\":[{\"Channel\":1,\"ChannelName\":\"Gate\",\"Status\":1},"
                + "{\"Channel\":2,\"ChannelName\":\"Yard\",\"Status\":0}]}");
        set(LAN_NVR_SN, "frmNetCardCollection", 1, "{\"NetCards\":[{\"IfName\":\"eth0\"},{\"IfName\":\"wlan0\"}]}");
        set(LAN_NVR_SN, "frmNetInfo", 1, "{\"NetworkCardIdx\":\"eth0\",\"DHCP\":1}");
        set(LAN_NVR_SN, "frmNetInfo", 1, "{\"NetworkCardIdx\":\"wlan0\",\"IPAddress\":\"10.0.0.7\"}");
        // The two frmNetInfo primes are kept apart by NetworkCardIdx, so the card the page asks
        // for decides which one it shows.
        DeviceSet4DirectFragment set = openSettings(LAN_NVR_SN, SHOP);
        View channels = openInfo(set, "Channel device information", ChannelInfo4DirectFragment.class);
        waitFor(() -> texts(channels).contains("Yard"));
        // Title row first, then each channel's name followed by its state: Status 1 reads
        // "Online", Status 0 the offline string.
        assertEquals(Arrays.asList(str(R.string.channel_info), "Gate", "Online", "Yard", str(R.string.device_offline)), texts(channels));

        home.onBackPressed();
        View net = openInfo(set, "Network information", NetWorkInfo4DirectFragment.class);
        waitFor(() -> LAN_NVR_IP.equals(after(texts(net), "IP address")));
        assertEquals("eth0", after(texts(net), "Network card"));
        assertEquals(str(R.string.start_using), after(texts(net), "DHCP"));
    }

    // ---- time and daylight saving time ----

    @Test
    public void timeZoneAndNtpSetAreShownAgain() throws Exception {
        DeviceSet4DirectFragment set = openSettings(LAN_IPC_SN, GARAGE);
        clickRow(set.getView(), "Device time");
        View time = screen(DeviceTimeSet4DirectFragment.class);
        // GMT+00:00 is the zone the camera reports before any change, and waiting for it means the
        // page has loaded.
        waitFor(() -> texts(time).contains("(GMT+00:00)"));
        clickRow(time, "Time zone");
        pick("(GMT+08:00)");
        // Picking a time zone brings up a confirmation dialog, which must be accepted before the
        // row shows the new zone.
        sure();
        assertEquals("(GMT+08:00)", after(texts(time), "Time zone"));
        // Turns network time sync on; the device later holds EnableNTP 1.
        clickRow(time, "Network time sync");
        clickRow(time, "Sync interval");
        pick("12");
        click(time, R.id.title_right_tv);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // Saving closes the time page; waiting for that keeps the reopen below from finding the
        // old fragment instance.
        waitFor(() -> fragment(home, DeviceTimeSet4DirectFragment.class) == null || !fragment(home, DeviceTimeSet4DirectFragment.class).isAdded());
        JsonObject held = get(LAN_IPC_SN, "frmTimeConfig", "{}");
        // The +08:00 zone is held as an hour offset of 8.
        assertEquals(8, held.get("TimeOffsetHour").getAsInt());
        assertEquals(1, held.get("EnableNTP").getAsInt());

        clickRow(set.getView(), "Device time");
        View again = screen(DeviceTimeSet4DirectFragment.class);
        waitFor(() -> texts(again).contains("(GMT+08:00)"));
        // Reopening reads the settings back from the device, so both the zone and the interval
        // must have been sent.
        assertEquals("12", after(texts(again), "Sync interval"));
    }

    @Test
    public void daylightSavingTimeSetIsShownAgain() throws Exception {
        DeviceSet4DirectFragment set = openSettings(LAN_IPC_SN, GARAGE);
        clickRow(set.getView(), "Daylight saving time");
        View dst = screen(DaylignhSavingTime4DirectFragment.class);
        waitFor(() -> texts(dst).contains("Start time"));
        clickRow(dst, "Daylight saving time");
        clickRow(dst, "Start time");
        View picker = screen(TimeChooseFragment.class);
        int[] ids = {R.id.time_choose_month, R.id.time_choose_week, R.id.time_choose_day, R.id.time_choose_hour, R.id.time_choose_minute};
        int[] values = {4, 2, 0, 3, 30};
        // Sets month 4, week 2, weekday 0 and 03:30 directly on the pickers instead of scrolling
        // them.
        for (int i = 0; i < ids.length; i++) ((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
        click(picker, R.id.time_choose_sure);
        clickRow(dst, "Offset time");
        View offsets = screen(OffsetTimeChoose4DirectFragment.class);
        clickText(offsets, "90" + str(R.string.minute));
        // Built from the app's string resources, so the expected text follows the app's own
        // wording.
        String start = "4" + str(R.string.month) + str(R.string.how_many_weeks).replace("%d", "2") + com.ml.yunmonitord.util.TimeUtils.intToWeek(0)
                + " 3" + str(R.string.hour) + "30" + str(R.string.minute2);
        assertEquals(start, after(texts(dst), "Start time"));
        click(dst, R.id.title_right_tv);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // the camera keeps the offset in seconds and months and weeks from 0
        JsonObject held = get(LAN_IPC_SN, "frmDSTConfig", "{}");
        // 90 minutes times 60 gives 5400 seconds.
        assertEquals(5400, held.get("Offset").getAsInt());
        // Month 4, week 2 and weekday 0 are held as 3, 1 and 0.
        assertEquals("3.1.0", held.getAsJsonObject("StartDay").get("MonthWeekDay").getAsString());
        assertEquals("03:30:00", held.getAsJsonObject("StartDay").get("Time").getAsString());

        clickRow(set.getView(), "Daylight saving time");
        View again = screen(DaylignhSavingTime4DirectFragment.class);
        // The reopened page reads the device again, so both the start text and the 90-minute
        // offset must come back.
        waitFor(() -> texts(again).contains(start));
        assertEquals("90" + str(R.string.minute), after(texts(again), "Offset time"));
    }

    // ---- disks ----

    @Test
    public void diskIsFormattedWithProgressThenTheDeviceRestarts() throws Exception {
        // 262144 seconds at 64 KB a second is 16777216 KB, that is 16384 MB, half of the 32768 MB
        // disk.
        SimulatedDevice.bySerial(LAN_IPC_SN).addRecording(1, today - 262144, today, 0); // half the disk at 64 KB a second
        View disks = openInfo(openSettings(LAN_IPC_SN, GARAGE), "Disk management", DiskInfo4DirectFragment.class);
        // Number, capacity and free space of the single disk row, in that order.
        assertEquals(Arrays.asList("HDD 1", "32768MB", "16384MB"), Arrays.asList(text(disks, R.id.item_disk_info_no),
                text(disks, R.id.item_disk_info_capacity), text(disks, R.id.item_disk_info_free)));
        click(disks, R.id.item_disk_info_format);
        sure();
        // The progress view appears once the format has started.
        waitFor(() -> disks.findViewById(R.id.hd_view).getVisibility() == View.VISIBLE);
        waitFor(() -> str(R.string.string_dev_diskformat5).equals(text(disks, R.id.disk_status)));
        // when the format is done the device is restarted
        waitFor(() -> str(R.string.device_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the restart toast the spinner is hidden; disk_ok then closes the progress view.
        assertEquals(View.GONE, disks.findViewById(R.id.disk_loading).getVisibility());
        click(disks, R.id.disk_ok);
        assertEquals(View.GONE, disks.findViewById(R.id.hd_view).getVisibility());
    }

    // ---- reboot, restore defaults ----

    /**
     * The direct settings list leaves out the restart and restore rows (creatTitleBean returns null for
     * them) and no other screen opens them, so the test hands the list's OnItemViewClick their item types.
     */
    @Test
    public void rebootAndRestoreDefaults() throws Exception {
        set(LAN_IPC_SN, "frmTimeConfig", 1, "{\"TimeOffsetHour\":9,\"TimeOffsetMinute\":0}");
        DeviceSet4DirectFragment set = openSettings(LAN_IPC_SN, GARAGE);
        // Handed to the list's click handler as if its row were tapped; the device acts only after
        // the confirmation is accepted.
        set.OnItemViewClick(item(568), 0);
        sure();
        waitFor(() -> str(R.string.device_reset_success).equals(ShadowToast.getTextOfLatestToast()));

        set.OnItemViewClick(item(569), 0);
        sure();
        waitFor(() -> str(R.string.device_restore_default_success).equals(ShadowToast.getTextOfLatestToast()));
        // TimeOffsetHour was primed to 9 before; seeing GMT+00:00 shows the restore reset it.
        clickRow(set.getView(), "Device time");
        View time = screen(DeviceTimeSet4DirectFragment.class);
        waitFor(() -> texts(time).contains("(GMT+00:00)"));
    }

    // ---- voice alarm output, voice time, voice recording ----

    /** The voice alarm row is left out of the direct settings list too: its item type (528) is handed over. */
    @Test
    public void voiceAlarmOutputPicksTheVoiceAndTheAlarmsThatSoundIt() throws Exception {
        View voice = openVoiceAlarm();
        // The device's current voice is shown before any pick is made.
        waitFor(() -> "Warning, you are in a monitored area".equals(text(voice, R.id.voice_alarm_tv)));
        click(voice, R.id.voice_alarm_ly1);
        pickVoice("Please leave");
        click(voice, R.id.voice_alarm_ly3);
        // The alarm list fills in after ly3 is tapped, so the row's check box is waited for.
        waitFor(() -> linkBox(voice, str(R.string.voice_string17)) != null);
        assertFalse(linkBox(voice, str(R.string.voice_string17)).isChecked());
        linkBox(voice, str(R.string.voice_string17)).performClick();
        waitFor(() -> (str(R.string.voice_string17) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the link setting of the same link type the page wrote: audio enabled and the
        // picked voice's number.
        JsonObject link = get(LAN_IPC_SN, "frmDetectLinkPara", "{\"DetectLinkType\":16}");
        assertEquals(1, link.get("EnableAudio").getAsInt());
        assertEquals(2, link.get("AudioNo").getAsInt());

        home.onBackPressed();
        View again = openVoiceAlarm();
        click(again, R.id.voice_alarm_ly3);
        waitFor(() -> linkBox(again, str(R.string.voice_string17)) != null);
        // The tick survives reopening, while the other alarm stays unticked.
        assertTrue(linkBox(again, str(R.string.voice_string17)).isChecked());
        assertFalse(linkBox(again, str(R.string.voice_string19)).isChecked());
    }

    /** Ticking an alarm without picking a voice keeps the voice the device already sounds for it. */
    @Test
    public void voiceAlarmTickKeepsTheDevicesVoiceForThatAlarm() throws Exception {
        set(LAN_IPC_SN, "frmDetectLinkPara", 1, "{\"DetectLinkType\":16,\"AudioNo\":2}");
        View voice = openVoiceAlarm();
        click(voice, R.id.voice_alarm_ly3);
        waitFor(() -> linkBox(voice, str(R.string.voice_string17)) != null);
        linkBox(voice, str(R.string.voice_string17)).performClick();
        waitFor(() -> (str(R.string.voice_string17) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // No voice was picked, yet AudioNo is still the primed 2.
        assertEquals(2, get(LAN_IPC_SN, "frmDetectLinkPara", "{\"DetectLinkType\":16}").get("AudioNo").getAsInt());
    }

    @Test
    public void voiceTimeScheduleSetIsShownAgain() throws Exception {
        click(openVoiceAlarm(), R.id.voice_alarm_ly2);
        View times = screen(AIVoiceTime4DirectFragment.class);
        // 24:00 is the first range's stop before any change, and waiting for it means the page has
        // loaded.
        waitFor(() -> "24:00".equals(text(times, R.id.theirtime_stop0)));
        click(times, R.id.theirtime_ly01);
        View clock = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) clock.findViewById(R.id.time_choice_hour)).setValue(18);
        ((NumberPicker) clock.findViewById(R.id.time_choice_minute)).setValue(30);
        click(clock, R.id.time_choice_sure);
        // The clock dialog writes straight into the row; nothing is sent until the save below.
        assertEquals("18:30", text(times, R.id.theirtime_stop0));
        click(times, R.id.theirtime_save);
        waitFor(() -> (str(R.string.smart_string_theirtime) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // The first day's first range, held as start hour, start minute, end hour, end minute:
        // 00:00 to 18:30.
        assertEquals("[0,0,18,30]", get(LAN_IPC_SN, "frmActionAlarmTimePara", "{\"ActionType\":1}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());

        home.onBackPressed();
        // Back leaves the time page and shows the voice alarm page again, so it is found by screen
        // rather than reopened.
        click(screen(AIVoiceAlarmOutput4DirectFragment.class), R.id.voice_alarm_ly2);
        View again = screen(AIVoiceTime4DirectFragment.class);
        waitFor(() -> "18:30".equals(text(again, R.id.theirtime_stop0)));
    }

    @Test
    public void recordedVoiceIsSentToTheDeviceAsMuLaw() throws Exception {
        // the device's empty slot for the user's own voice
        set(LAN_IPC_SN, "frmAudioAlarmCfg", 1, "{\"ResList\":[{\"Id\":8,\"Name\":\"\"}]}");
        // 320 samples of a square wave that flips every 8 samples between 2000 and -2000.
        short[] tone = new short[320];
        for (int i = 0; i < tone.length; i++) tone[i] = (short) ((i / 8) % 2 == 0 ? 2000 : -2000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read hands over at most the 320 tone samples, always from the start of the
                // tone.
                int n = Math.min(size, tone.length);
                System.arraycopy(tone, 0, data, offset, n);
                try {
                    Thread.sleep(40); // a real 40 ms of sound (SystemClock.sleep only moves Robolectric's clock)
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        View voice = openVoiceAlarm();
        click(voice, R.id.voice_alarm_ly1);
        pickVoice(str(R.string.voice_string23));
        View record = screen(AIVoiceRecord4DirectFragment.class);
        View button = record.findViewById(R.id.voice_record_record);
        // Pressing the record button starts capture; the up event below stops it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File g711 = new File(com.ml.yunmonitord.util.FileUtils.getFileStoragePath(), "1.g711");
        // held without running the main looper: the button's endless ripple animation would keep it busy
        for (long end = System.currentTimeMillis() + 10000; g711.length() < 320 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue(g711.length() >= 320);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(200);
        click(record, R.id.voice_record_save);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));

        // Slot 8 is the empty slot primed above; null would mean nothing was saved there.
        String clip = SimulatedDevice.bySerial(LAN_IPC_SN).voiceClip(8);
        assertNotNull(clip);
        byte[] sent = Base64.decode(clip, Base64.NO_WRAP);
        short[] louder = new short[tone.length];
        // The test expects the samples tripled before encoding: 2000 becomes 6000, still within a
        // short.
        for (int i = 0; i < tone.length; i++) louder[i] = (short) (tone[i] * 3);
        byte[] law = new byte[tone.length];
        com.ml.yunmonitord.util.G711Code.encode(louder, law, law.length, com.ml.yunmonitord.util.G711Code.G711_MU_LAW);
        // Only the first 320 bytes, the first read, are compared; later reads repeat the same
        // tone.
        assertArrayEquals(law, Arrays.copyOfRange(sent, 0, law.length));
    }

    // ---- rename, delete ----

    @Test
    public void renameThenDeleteFromTheSettingsOfASignedInUsersDevice() throws Exception {
        // Signed in with an account this time, so the camera is stored under that user's id rather
        // than "0".
        home = startAndLogin();
        String uid = com.ml.yunmonitord.controller.UserInfoController.getInstance().getUserInfoBean().getUserId();
        DB.getInstance().insterOrUpdataI8HDeviceInfo(uid, LAN_IPC_SN, LAN_IPC_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, GARAGE, SimulatedDevice.IPC);
        // The account's own device list appears first; NVR_NAME is a device seeded there.
        waitFor(() -> texts(top(home).getView()).contains(NVR_NAME));
        // The group tag brings up I8HDeviceFragment, where the test waits for the camera to come
        // online.
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_group_tag);
        waitFor(() -> fragment(home, I8HDeviceFragment.class) != null && online(home, GARAGE));
        DeviceSet4DirectFragment set = settingsFromRow(GARAGE);

        clickRow(set.getView(), "Device name");
        DeviceNameEditDialogFragment dialog = fragment(home, DeviceNameEditDialogFragment.class);
        View d = dialog.getDialog().getWindow().getDecorView();
        ((EditText) d.findViewById(R.id.device_name_edit_edit_name)).setText("Carport");
        click(d, R.id.device_name_edit_sure);
        waitFor(() -> str(R.string.edit_device_nickname_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new name reaches the local book, keyed by serial under this user.
        assertEquals("Carport", DB.getInstance().queryI8HDeviceInfo(uid).get(LAN_IPC_SN).getDeviceName());

        click(set.getView(), R.id.device_set_layout_delet_device);
        sure();
        waitFor(() -> str(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Deleting closes the settings list.
        waitFor(() -> !(top(home) instanceof DeviceSet4DirectFragment));
        assertFalse(DB.getInstance().queryI8HDeviceInfo(uid).containsKey(LAN_IPC_SN));
        // deviceRow gives null once no row shows the new name.
        waitFor(() -> deviceRow(home, "Carport") == null);
    }

    // ---- channel encoding, recording plan, NVR channel device ----

    @Test
    public void channelEncodingSetFromLiveViewIsShownAgain() throws Exception {
        ChannelSet4DirectFragment channel = openChannelSettings(LAN_IPC_SN, GARAGE);
        click(channel.getView(), R.id.channel_set_layout_encode_cl);
        View encode = screen(ChannelEncodeSet4DirectFragment.class);
        // 2048Kbps is the camera's bit rate before any change, and waiting for it means the page
        // has loaded.
        waitFor(() -> "2048Kbps".equals(after(texts(encode), "Bit rate")));
        clickRow(encode, "Resolution");
        pick("1280*720");
        clickRow(encode, "Frame rate");
        pick("20");
        click(encode, R.id.title_right_tv);
        waitFor(() -> str(R.string.set_encode_success).equals(ShadowToast.getTextOfLatestToast()));
        // Read with AbilityType 0 as the request's data, matching what the page wrote.
        JsonObject held = get(LAN_IPC_SN, "frmEncodeConfig", "{\"AbilityType\":0}");
        assertEquals(1, held.get("Resolution").getAsInt());
        assertEquals(1, held.get("VideoFrameRate").getAsInt());

        home.onBackPressed();
        click(channel.getView(), R.id.channel_set_layout_encode_cl);
        View again = screen(ChannelEncodeSet4DirectFragment.class);
        // The reopened page reads the device again, so both picks must have been sent.
        waitFor(() -> "1280*720".equals(after(texts(again), "Resolution")));
        assertEquals("20", after(texts(again), "Frame rate"));
    }

    @Test
    public void recordingPlanSetFromLiveViewIsShownAgain() throws Exception {
        ChannelSet4DirectFragment channel = openChannelSettings(LAN_NVR_SN, SHOP);
        click(channel.getView(), R.id.channel_set_layout_video_cl);
        View plan = screen(ChannelVideoSet4DirectFragment.class);
        // The first range ends at 24:00 before any change, and waiting for it means the page has
        // loaded.
        waitFor(() -> "24:00".equals(text(plan, R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)));
        click(plan, R.id.channel_video_set_layout_video_model_cl);
        pick("Alarm recording");
        chooseTime(plan, R.id.channel_video_set_layout_time_quantum_cl_start1, 8, 0);
        click(plan, R.id.title_right_tv);
        waitFor(() -> str(R.string.set_recording_plan_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = get(LAN_NVR_SN, "frmRecordPlan", "{}");
        assertEquals(1, held.get("RecordMode").getAsInt());
        // Only the start moved to 08:00, so the first day's first range is 08:00 to 24:00.
        assertEquals("[8,0,24,0]", held.getAsJsonArray("RecordSched").get(0).getAsJsonArray().get(0).toString());

        home.onBackPressed();
        click(channel.getView(), R.id.channel_set_layout_video_cl);
        View again = screen(ChannelVideoSet4DirectFragment.class);
        waitFor(() -> "08:00".equals(text(again, R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)));
        // Reopening shows both changes as the device now holds them.
        assertEquals("Alarm recording", text(again, R.id.channel_video_set_layout_video_model_tv_right));
    }

    @Test
    public void channelDeviceInfoOfAnotherChannel() throws Exception {
        set(LAN_NVR_SN, "frmDevicePara", 2, "{\"SerialNo\":\"AB12C0000202\",\"HardwareVersion\":\"HW-2\",\"SoftwareVersion\":\"V2.0\",\"AlarmInPortNum\":2,\"AlarmOutPortNum\":1}");
        ChannelSet4DirectFragment channel = openChannelSettings(LAN_NVR_SN, SHOP);
        click(channel.getView(), R.id.channel_set_layout_child_cl);
        View child = screen(ChannelChildInfoNVR4DirectFragment.class);
        // The page first shows channel 1; more than four texts means its fields have arrived.
        waitFor(() -> texts(child).contains("CH01") && texts(child).size() > 4);
        clickRow(child, "Channel");
        pick("CH02");
        waitFor(() -> texts(child).contains("HW-2"));
        List<String> shown = texts(child);
        // The channel value sits two texts before the serial, with the serial's label between
        // them.
        assertEquals("CH02", shown.get(shown.indexOf("AB12C0000202") - 2));
        // The message prints the whole list when a value is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("V2.0", "2", "1")));
    }

    // ---- rules and error paths ----

    /**
     * The recording plan sends nothing unchanged, holds at most eight ranges a day, and names the day and the
     * range that ends before it starts (the user's slip), sending nothing.
     */
    @Test
    public void recordingPlanRefusesAnUnchangedPlanANinthRangeAndARangeEndingBeforeItStarts() throws Exception {
        // Monday: eight ranges, h:00 to h:30 for h = 1..8; the other days none
        StringBuilder week = new StringBuilder("[[");
        // Yields [1,0,1,30],[2,0,2,30] and so on up to [8,0,8,30], comma-separated from the second
        // on.
        for (int h = 1; h <= 8; h++) week.append(h > 1 ? "," : "").append("[").append(h).append(",0,").append(h).append(",30]");
        week.append("]");
        // Six more days, Tuesday to Sunday, each with one all-zero range; the closing bracket is
        // appended in the set call.
        for (int d = 1; d < 7; d++) week.append(",[[0,0,0,0]]");
        set(LAN_NVR_SN, "frmRecordPlan", 1, "{\"RecordSched\":" + week.append("]") + "}");
        // Snapshot of the device's plan, compared at the end to show nothing was sent.
        String before = get(LAN_NVR_SN, "frmRecordPlan", "{}").toString();
        ChannelSet4DirectFragment channel = openChannelSettings(LAN_NVR_SN, SHOP);
        click(channel.getView(), R.id.channel_set_layout_video_cl);
        View plan = screen(ChannelVideoSet4DirectFragment.class);
        // The eighth range's end showing 08:30 means all eight rows are filled.
        waitFor(() -> "08:30".equals(text(plan, R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)));
        click(plan, R.id.title_right_tv);
        // Saving with nothing changed only shows a toast.
        assertEquals(str(R.string.modify_data_before_submitting), ShadowToast.getTextOfLatestToast());

        click(plan, R.id.channel_video_set_layout_add_time_quantum);
        // Eight rows is the limit, so adding a ninth is refused.
        assertEquals(str(R.string.max_add_8_time), ShadowToast.getTextOfLatestToast());
        click(plan, R.id.channel_video_set_layout_remove_time_quantum);
        // Removing drops the last row: row 8 hides and row 7 stays.
        assertEquals(View.GONE, plan.findViewById(R.id.channel_video_set_layout_time_quantum_cl_8).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.channel_video_set_layout_time_quantum_cl_7).getVisibility());

        // Range 2 becomes 02:00 to 01:30, ending before it starts.
        chooseTime(plan, R.id.channel_video_set_layout_time_quantum_cl_end2, 1, 30);
        click(plan, R.id.title_right_tv);
        settle(200);
        // The toast names the day and puts the range number 2 into the resource's %d.
        assertEquals("Monday," + str(R.string.wrong_time_setting).replace("%d", "2"), ShadowToast.getTextOfLatestToast());
        // Neither the bad range nor the removal of the eighth one reached the device.
        assertEquals(before, get(LAN_NVR_SN, "frmRecordPlan", "{}").toString());
    }

    /** A day without ranges, picked after a day with two, shows no rows, and saving sends no range for it. */
    @Test
    public void recordingPlanDayWithoutRangesShowsNoRows() throws Exception {
        // Monday has two ranges, 01:00-01:30 and 02:00-02:30; the loop adds six days with one
        // all-zero range each.
        StringBuilder week = new StringBuilder("[[[1,0,1,30],[2,0,2,30]]");
        for (int d = 1; d < 7; d++) week.append(",[[0,0,0,0]]");
        set(LAN_NVR_SN, "frmRecordPlan", 1, "{\"RecordSched\":" + week.append("]") + "}");
        ChannelSet4DirectFragment channel = openChannelSettings(LAN_NVR_SN, SHOP);
        click(channel.getView(), R.id.channel_set_layout_video_cl);
        View plan = screen(ChannelVideoSet4DirectFragment.class);
        waitFor(() -> "02:30".equals(text(plan, R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)));
        click(plan, R.id.channel_video_set_layout_week_cl);
        pick("Tuesday");
        // Tuesday's only range is all zeros, so no row shows, not even the first.
        assertEquals(View.GONE, plan.findViewById(R.id.channel_video_set_layout_time_quantum_cl_1).getVisibility());
        click(plan, R.id.title_right_tv);
        // Switching days alone leaves nothing changed, so saving is refused as unchanged.
        assertEquals(str(R.string.modify_data_before_submitting), ShadowToast.getTextOfLatestToast());
    }

    /** A device that stops answering once its settings are open: the page it opens says the request failed. */
    @Test
    public void settingsPageOfADeviceThatStoppedAnsweringSaysTheRequestFailed() throws Exception {
        DeviceSet4DirectFragment set = openSettings(LAN_IPC_SN, GARAGE);
        // Ends the SDK session behind the app's device info while the settings list stays open.
        I8HAPI.Logout(IPDirectConnectionController.getInstance().getDeviceInfo(LAN_IPC_SN).getOperator());
        clickRow(set.getView(), "Device time");
        screen(DeviceTimeSet4DirectFragment.class);
        // The page's request then fails and the app shows the failure toast the test waits for.
        waitFor(() -> str(R.string.http_error_code_1001).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    /** Lets ms of main-looper time pass at once (for the screen's own work: layout, animations, dialogs). */
    static void idle(long ms) {
        // idleFor runs queued main-looper work and advances its clock by ms at once, without real
        // waiting.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static String str(int id) {
        // Strings resolve through the application's resources, so comparisons follow the app's own
        // wording.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Sets a value on the simulated device as its own (not through the app). */
    static void set(String sn, String url, int ch, String data) {
        // Type 1 writes on the device for the given channel; data is inserted raw, so it must
        // already be JSON.
        SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":1,\"Dev\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
    }

    /** What the simulated device now holds for the setting (its reply's Data, or the whole reply without one). */
    static JsonObject get(String sn, String url, String data) {
        // Type 0 reads; the request always names channel 1, whatever channel set wrote, and data
        // selects which record, such as a link or ability type.
        JsonObject reply = JsonParser.parseString(SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":" + data + "}")).getAsJsonObject();
        // Falls back to the whole reply when it has no Data member.
        return reply.has("Data") ? reply.getAsJsonObject("Data") : reply;
    }

    /** The device in the book without an account, the login screen's direct entry: the direct list, the device online. */
    void openList(String sn, String name) throws Exception {
        // Only the camera's serial picks the camera's address and type; any other serial is added
        // as the recorder.
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", sn, sn.equals(LAN_IPC_SN) ? LAN_IPC_IP : LAN_NVR_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, name,
                sn.equals(LAN_IPC_SN) ? SimulatedDevice.IPC : SimulatedDevice.NVR);
        home = startToLogin();
        click(top(home).getView(), R.id.login_layout_ip_support);
        // The row must be online and the view built, since rows are clicked right after.
        waitFor(() -> top(home) instanceof I8HDeviceFragment && top(home).getView() != null && online(home, name));
    }

    /** The direct list, the device's settings icon: its settings list. */
    DeviceSet4DirectFragment openSettings(String sn, String name) throws Exception {
        openList(sn, name);
        return settingsFromRow(name);
    }

    DeviceSet4DirectFragment settingsFromRow(String name) throws Exception {
        // The row's settings icon opens the settings list, while openChannelSettings taps the
        // row's background for the live view.
        deviceRow(home, name).findViewById(R.id.device_item_set).performClick();
        waitFor(() -> top(home) instanceof DeviceSet4DirectFragment && top(home).getView() != null);
        // Gives the list time to lay out its rows before clickRow searches them.
        idle(200);
        return (DeviceSet4DirectFragment) top(home);
    }

    /** Device information, then its row title: the page it opens. */
    <T extends Fragment> View openInfo(DeviceSet4DirectFragment set, String title, Class<T> page) throws Exception {
        clickRow(set.getView(), "Device information");
        View options = screen(DeviceBaseInfoOption4DirectFragment.class);
        // the disk row opens once the disk list the page asks for first has come (before, it says "not supported")
        waitFor(() -> {
            clickRow(options, title);
            return fragment(home, page) != null;
        });
        return screen(page);
    }

    View openVoiceAlarm() throws Exception {
        // Reuses a settings list already open under home, so a call after back doesn't start the
        // app again.
        DeviceSet4DirectFragment set = home == null ? null : fragment(home, DeviceSet4DirectFragment.class);
        if (set == null) set = openSettings(LAN_IPC_SN, GARAGE);
        set.OnItemViewClick(item(528), 0);
        return screen(AIVoiceAlarmOutput4DirectFragment.class);
    }

    /** The direct list from the login screen, the device's live view, its settings button. */
    ChannelSet4DirectFragment openChannelSettings(String sn, String name) throws Exception {
        openList(sn, name);
        deviceRow(home, name).findViewById(R.id.device_device_bg).performClick();
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment && top(home).getView() != null
                && top(home).getView().findViewById(R.id.media_play_layout_set) != null);
        click(top(home).getView(), R.id.media_play_layout_set);
        screen(ChannelSet4DirectFragment.class);
        // screen has already waited for the fragment; the fragment itself is returned so callers
        // can take its view each time.
        return fragment(home, ChannelSet4DirectFragment.class);
    }

    static TitleItemBean item(int type) {
        TitleItemBean bean = new TitleItemBean();
        // Only the type is filled in; the title is empty.
        bean.init("", 0, type);
        return bean;
    }

    /** The text shown right after label (a row's right-hand text). */
    static String after(List<String> shown, String label) {
        int i = shown.indexOf(label);
        // Null when the label is missing or is the last text.
        return i < 0 || i + 1 >= shown.size() ? null : shown.get(i + 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickText(View root, String text) throws Exception {
        View v = withText(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(100);
    }

    static View withText(View root, String text) {
        // contentEquals compares against the shown CharSequence, so styled texts match too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Depth-first through children in order; the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    <T extends Fragment> View screen(Class<T> type) throws Exception {
        // Waits until the fragment is added and has a view, then idles so its layout and any
        // dialog settle.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isAdded() && fragment(home, type).getView() != null);
        idle(200);
        Fragment f = fragment(home, type);
        // For a dialog fragment the dialog window's decor view is returned, which holds the
        // dialog's whole content.
        return f instanceof DialogFragment ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
    }

    /** Picks value in the list dialog (ChannelEncodeSetDialogFragment), scrolling to it. */
    void pick(String value) throws Exception {
        View d = screen(ChannelEncodeSetDialogFragment.class);
        RecyclerView rv = d.findViewById(R.id.channel_encode_layout_rv);
        View item = null;
        // RecyclerView keeps views only for laid-out positions, so each position is scrolled to
        // before its children are searched; the loop stops once found.
        for (int i = 0; i < rv.getAdapter().getItemCount() && item == null; i++) {
            rv.scrollToPosition(i);
            idle(20);
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView t = rv.getChildAt(c).findViewById(R.id.item_channel_encode_tv);
                if (value.equals(t.getText().toString())) item = rv.getChildAt(c);
            }
        }
        assertNotNull("no item " + value, item);
        item.performClick();
        idle(100);
    }

    /** Picks the voice in the voice list dialog. */
    void pickVoice(String title) throws Exception {
        ListView list = screen(VoiceDialogFragment.class).findViewById(R.id.dialog_voice_alarm_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((com.ml.yunmonitord.model.AlarmVoiceBean) list.getAdapter().getItem(i)).getTitle())) {
                // A fresh item view from the adapter is passed along with the position and id,
                // since the row may not be laid out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(100);
                return;
            }
        }
        fail("no voice " + title);
    }

    /** The check box of the alarm's row in the voice alarm output's list, or null. */
    static CheckBox linkBox(View voice, String alarm) {
        ListView list = voice.findViewById(R.id.voice_alarm_lv);
        // Searches only rows the ListView has laid out; an alarm without a laid-out row also gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (alarm.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_push_set_tv)).getText())) {
                return list.getChildAt(i).findViewById(R.id.item_push_set_cb);
            }
        }
        return null;
    }

    /** Taps the time row rowId under root and picks h:m in the clock dialog. */
    void chooseTime(View root, int rowId, int h, int m) throws Exception {
        click(root, rowId);
        View clock = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) clock.findViewById(R.id.time_choice_hour)).setValue(h);
        ((NumberPicker) clock.findViewById(R.id.time_choice_minute)).setValue(m);
        click(clock, R.id.time_choice_sure);
    }

    /** Confirms the last confirmation dialog. */
    void sure() throws Exception {
        // The dialog fragment exists before its dialog is created, so both are waited for.
        waitFor(() -> fragment(home, SureCancleDialogFragment.class) != null && fragment(home, SureCancleDialogFragment.class).getDialog() != null);
        click(fragment(home, SureCancleDialogFragment.class).getDialog().getWindow().getDecorView(), R.id.sure_cancle_dialog_layout_sure);
        // Lets the dialog close and the confirmed action start.
        idle(100);
    }
}
