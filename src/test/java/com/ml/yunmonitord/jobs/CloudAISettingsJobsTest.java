/*
 * Drives the app's cloud-device settings screens end to end under Robolectric, then checks what
 * the device itself ends up holding. Each test reaches a screen through settingsOf and open, waits
 * for its loaded values, changes controls, saves, and reads the device back with held, while put
 * seeds device state before a screen loads. The activity in home is created by the first login of
 * a test and shared by every helper, so screen-level helpers only work after it exists. Several
 * tests reopen a screen after saving, so that the values shown come from the device and not from
 * leftover view state.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AIEbikeSet4NVRFragment;
import com.ml.yunmonitord.ui.fragment.AIEbikeSetFragment;
import com.ml.yunmonitord.ui.fragment.AIFaceLibFragment;
import com.ml.yunmonitord.ui.fragment.AIFaceLibUploadFragment;
import com.ml.yunmonitord.ui.fragment.AIPersonSet4NVRFragment;
import com.ml.yunmonitord.ui.fragment.AIPersonZonesettingFragment;
import com.ml.yunmonitord.ui.fragment.AIVideoPersonFragment;
import com.ml.yunmonitord.ui.fragment.AIVideoHideFragment;
import com.ml.yunmonitord.ui.fragment.AIVoiceRecord4AIFragment;
import com.ml.yunmonitord.ui.fragment.AlarmConfigFragment;
import com.ml.yunmonitord.ui.fragment.AlarmConfigRecordFragment;
import com.ml.yunmonitord.ui.fragment.AlarmConfigTimeFragment;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetDialogFragment;
import com.ml.yunmonitord.ui.fragment.ChannelPersonsSetFragment;
import com.ml.yunmonitord.ui.fragment.DeviceAIFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.MinionsRegionSetFragment;
import com.ml.yunmonitord.ui.fragment.TimeChoiceDialogFragment;
import com.ml.yunmonitord.ui.fragment.VoiceDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/** Cloud devices: motion/alarm, person, e-bike, video-hide and voice settings, the AI page, the face-library routing. */
@RunWith(RobolectricTestRunner.class)
public class CloudAISettingsJobsTest {
    /** Product keys of a battery camera (motion alarm) and of an e-bike camera (video-hide). */
    static final String MINIONS_PK = "a1O9RaKCB4A", EBIKE_PK = "a1gAC5kLjnf";
    /**
     * Null until the first settingsOf call or an explicit startAndLogin in a test; screen, pick,
     * pickVoice and chooseTime all look up fragments on this activity.
     */
    private HomeAcitivty home;

    /**
     * Runs before every test; JUnit makes a new instance of the class for each test method, so
     * home also starts out null every time.
     */
    @Before
    public void setUp() throws Exception {
        seed();
    }

    /**
     * Removes the microphone source installed by ownVoiceIsRecordedAndPlayed, so a later
     * AudioRecord does not keep reading the tone.
     */
    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    // ---- helpers ----

    /** Logs in (first time) and opens the device's settings from its row in the device list. */
    private DeviceSetFragment2 settingsOf(String name) throws Exception {
        // Logs in on the first call only; later calls in the same test reuse the activity and its
        // login.
        if (home == null) home = startAndLogin();
        // Presses back up to ten times, settling 100 ms after each press, until the home page is
        // on top again, so a second call after a deeper screen still reaches the device list; if
        // ten presses are not enough the loop just stops and the wait below decides.
        for (int i = 0; i < 10 && !(top(home) instanceof HomePageFragment); i++) {
            home.onBackPressed();
            settle(100);
        }
        // Both the list fragment and the named row must exist before the settings icon inside that
        // row is clicked.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && cloudRow(home, name) != null);
        click(cloudRow(home, name), R.id.device_item_set);
        waitFor(() -> top(home) instanceof DeviceSetFragment2);
        DeviceSetFragment2 set = (DeviceSetFragment2) top(home);
        // Returns only once the presenter holds the device's ability bean; the AI rows refuse or
        // open depending on the reported abilities, as unsupportedOrUnchangedSettingsAreRefused
        // shows.
        waitFor(() -> set.mPersenter.getDeviceAbilityBean() != null);
        return set;
    }

    /** The device's settings, then one of its AI/alarm rows: the screen it opens. */
    private <T extends Fragment> View open(String name, int rowId, Class<T> type) throws Exception {
        // Every call goes through settingsOf, so opening a screen a second time first backs out to
        // the home page and reopens the settings, and the screen loads its values afresh.
        click(settingsOf(name).getView(), rowId);
        return screen(type);
    }

    private <T extends Fragment> View screen(Class<T> type) throws Exception {
        // The fragment must be found, resumed and have a view; it is looked up again on each check
        // rather than kept.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isResumed() && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException when the id is not a TextView, and with a
        // NullPointerException when it is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean checked(View root, int id) {
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }

    /**
     * Sets the progress directly instead of by touch; Android still calls the bar's change
     * listener, reporting fromUser as false.
     */
    private static void seek(View root, int id, int progress) {
        ((SeekBar) root.findViewById(id)).setProgress(progress);
    }

    /** What the device now holds for a command of channel ch (its reply's Data). */
    private static JsonObject held(IoTPlatform.Device d, String command, int ch, String data) {
        // Sends a Type 0 request: for ch 1 and data "{}" the body is {"Type":0,"Ch":1,"Data":{}}.
        // Some commands need a key in data to pick the record, as with {"DetectLinkType":21}. Only
        // the reply's Data object is returned; if it is missing, the result is null and the
        // caller's get fails.
        String reply = IoTPlatform.get().simulated(d).answer(command, "{\"Type\":0,\"Ch\":" + ch + ",\"Data\":" + data + "}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data");
    }

    /** Puts settings on the device as if set there (a command of channel ch). */
    private static void put(IoTPlatform.Device d, String command, int ch, String data) {
        // The same body with Type 1: for ch 2 and {"Enable":1,"Sensitivity":2}, channel 2 holds
        // those values before any screen reads it. The reply is ignored.
        IoTPlatform.get().simulated(d).answer(command, "{\"Type\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
    }

    /** The alarm voices the device lists, as the JSON text it answers. */
    private static String voices(IoTPlatform.Device d) {
        // ResList is read as a string that holds JSON text, so callers search it with contains
        // instead of walking parsed entries.
        return JsonParser.parseString(IoTPlatform.get().simulated(d).answer("frmAudioAlarmCfg", "{\"Type\":0}")).getAsJsonObject().get("ResList").getAsString();
    }

    /** Taps the item of the list dialog (ChannelEncodeSetDialogFragment). */
    private void pick(String value) throws Exception {
        // The dialog must already be open, so the caller clicks the channel row first.
        View d = screen(ChannelEncodeSetDialogFragment.class);
        RecyclerView rv = d.findViewById(R.id.channel_encode_layout_rv);
        View item = null;
        // Scans only the rows the RecyclerView has laid out. With several matches the last one
        // wins, and with none the assertion fails, naming the value.
        for (int c = 0; c < rv.getChildCount(); c++) {
            if (value.equals(text(rv.getChildAt(c), R.id.item_channel_encode_tv))) item = rv.getChildAt(c);
        }
        assertNotNull("no item " + value, item);
        item.performClick();
        settle(100);
    }

    /** Taps the voice of the voice dialog. */
    private void pickVoice(String title) throws Exception {
        // Each row is built by the adapter's getView with no recycled view, so every entry is
        // checked, not only those the ListView has laid out.
        ListView lv = screen(VoiceDialogFragment.class).findViewById(R.id.dialog_voice_alarm_lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View item = lv.getAdapter().getView(i, null, lv);
            // Matches when any TextView anywhere in the row's view tree shows exactly the title.
            if (TextsOf.has(item, title)) {
                // The position is passed as both position and id. The first matching row is
                // clicked and the method returns, so fail runs only when no row matched.
                lv.performItemClick(item, i, i);
                settle(100);
                return;
            }
        }
        fail("no voice " + title);
    }

    /**
     * Depth-first walk of a view tree that returns true at the first TextView whose text equals
     * the given text, and false for a tree that has none.
     */
    private static final class TextsOf {
        static boolean has(View v, String text) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (has(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
            return false;
        }
    }

    /** Taps a time text and sets it in the clock dialog. */
    private void chooseTime(View screen, int id, int hour, int minute) throws Exception {
        // The tapped text opens the clock dialog. Its pickers are set directly and confirmed with
        // the sure button, then 100 ms lets the chosen time reach the screen.
        click(screen, id);
        View clock = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) clock.findViewById(R.id.time_choice_hour)).setValue(hour);
        ((NumberPicker) clock.findViewById(R.id.time_choice_minute)).setValue(minute);
        click(clock, R.id.time_choice_sure);
        settle(100);
    }

    private static String toast() {
        // Returns the latest toast of the whole test, so a check must directly follow the action
        // that raises the toast; if no new toast came, an older one is still returned.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- jobs ----

    /** A battery camera's motion alarm: sensitivity, light and sound schedule are kept by the camera and shown again. */
    @Test
    public void motionAlarmIsConfigured() throws Exception {
        // Bound under the logged-in account with a new serial, so it appears as "Porch" in the
        // device list that settingsOf opens.
        IoTPlatform.Device cam = IoTPlatform.get().bind(account.identityId, MINIONS_PK, BATCH + "M0000001", "Porch");
        View a = open("Porch", R.id.device_set_layout2_motion_ly, AlarmConfigFragment.class);
        // 50 is the sensitivity the new camera starts with; waiting for it makes sure the loaded
        // settings are in place before they are changed.
        waitFor(() -> "50".equals(text(a, R.id.alarm_config_sen_tv)));
        // Sensitivity moves from 50 to 70, the light switch is toggled on, and the voice schedule
        // gets its second option.
        seek(a, R.id.alarm_config_sen_sb, 70);
        click(a, R.id.alarm_config_light_sw);
        click(a, R.id.alarm_config_voice_time_ly);
        click(screen(AlarmConfigTimeFragment.class), R.id.alarm_config_time_rb2);
        // Back leaves the schedule screen for the alarm screen, where save is pressed.
        home.onBackPressed();
        settle(100);
        click(a, R.id.alarm_config_save);
        // The save is asynchronous, so Sensitivity 70 confirms the write first; the other fields
        // are then read from a fresh reply.
        waitFor(() -> held(cam, "frmIotAlarmCfg", 1, "{}").get("Sensitive").getAsInt() == 70);
        JsonObject h = held(cam, "frmIotAlarmCfg", 1, "{}");
        assertEquals(1, h.getAsJsonObject("LightCfg").get("Enable").getAsInt());
        // The second schedule option is held as AlarmMode 2, with the sound's Enable at 0.
        assertEquals(2, h.getAsJsonObject("AudioCfg").get("AlarmMode").getAsInt());
        assertEquals(0, h.getAsJsonObject("AudioCfg").get("Enable").getAsInt());
        assertEquals(home.getString(R.string.SET_SUCCESS), toast());

        // Reopening reloads from the camera, so 70, the light switch and the schedule text must
        // come back from what was stored.
        View again = open("Porch", R.id.device_set_layout2_motion_ly, AlarmConfigFragment.class);
        waitFor(() -> "70".equals(text(again, R.id.alarm_config_sen_tv)));
        assertTrue(checked(again, R.id.alarm_config_light_sw));
        assertEquals(home.getString(R.string.alarm_config_string14), text(again, R.id.alarm_config_voice_time_tv));
    }

    /** Person detection of a camera switched on with its sensitivity and minimum size. */
    @Test
    public void personDetectionIsSet() throws Exception {
        View p = open(IPC_NAME, R.id.device_set_layout2_person_ly, ChannelPersonsSetFragment.class);
        // 10 is the starting minimum size, shown once loaded; the switch starts off.
        waitFor(() -> "10".equals(text(p, R.id.person_et)));
        assertFalse(checked(p, R.id.person_sw));
        click(p, R.id.person_sw);
        // The minimum size goes through its text box, from 10 to 20, while the bar sets
        // sensitivity to 80.
        seek(p, R.id.person_sb, 80);
        ((EditText) p.findViewById(R.id.person_et)).setText("20");
        click(p, R.id.person_save);
        // Enable turns 1 only once the save arrives; sensitivity 80 and minimum size 20 are then
        // read from the same record.
        waitFor(() -> held(ipc, "frmVideoPersonPara", 1, "{}").get("Enable").getAsInt() == 1);
        JsonObject h = held(ipc, "frmVideoPersonPara", 1, "{}");
        assertEquals(80, h.get("Sensitivity").getAsInt());
        assertEquals(20, h.get("MinSize").getAsInt());

        View again = open(IPC_NAME, R.id.device_set_layout2_person_ly, ChannelPersonsSetFragment.class);
        waitFor(() -> "20".equals(text(again, R.id.person_et)));
        // On reopening, the progress label shows the stored sensitivity of 80.
        assertEquals("80", text(again, R.id.person_progress));
        assertTrue(checked(again, R.id.person_sw));
    }

    /** E-bike detection of a camera switched on with a similarity and the light as its alarm. */
    @Test
    public void ebikeDetectionIsSet() throws Exception {
        // Without EBike in the ability list the e-bike row is refused, as the empty list in
        // unsupportedOrUnchangedSettingsAreRefused shows.
        ipc.properties.put("SmartAbilityList", new JSONArray(Arrays.asList("DetectPerson", "EBike")));
        View e = open(IPC_NAME, R.id.device_set_layout2_ebike_ly, AIEbikeSetFragment.class);
        // The screen counts as loaded once the similarity label reads 5 and the alarm sound name
        // has arrived.
        waitFor(() -> "5".equals(text(e, R.id.ebike_progress)) && ((TextView) e.findViewById(R.id.ebike_alarm_sound_tv)).length() > 0);
        click(e, R.id.ebike_sw1);
        seek(e, R.id.ebike_sb, 8);
        // Switch 4 of the alarm actions is saved as HandleType 0x200, which is 512, the value the
        // NVR tests seed for the lamp.
        click(e, R.id.ebike_alarm_sw4);
        click(e, R.id.ebike_save);
        // Two records are written, the e-bike config and the detection link with DetectLinkType
        // 21, so both must have arrived before the checks.
        waitFor(() -> held(ipc, "frmEBikeCfg", 1, "{}").get("Enable").getAsInt() == 1
                && held(ipc, "frmDetectLinkPara", 1, "{\"DetectLinkType\":21}").get("HandleType").getAsInt() == 0x200);
        // Similarity is saved as the bar's progress with no offset: 8 is stored as 8.
        assertEquals(8, held(ipc, "frmEBikeCfg", 1, "{}").get("Similarity").getAsInt());

        View again = open(IPC_NAME, R.id.device_set_layout2_ebike_ly, AIEbikeSetFragment.class);
        // Both the similarity and the lamp switch must be restored from the camera before the
        // reopened screen counts as loaded.
        waitFor(() -> "8".equals(text(again, R.id.ebike_progress)) && checked(again, R.id.ebike_alarm_sw4));
        assertTrue(checked(again, R.id.ebike_sw1));
    }

    /** A similarity typed into the e-bike screen's box is the one saved. */
    @Test
    public void typedEbikeSimilarityIsSaved() throws Exception {
        ipc.properties.put("SmartAbilityList", new JSONArray(Arrays.asList("DetectPerson", "EBike")));
        View e = open(IPC_NAME, R.id.device_set_layout2_ebike_ly, AIEbikeSetFragment.class);
        waitFor(() -> "5".equals(text(e, R.id.ebike_progress)) && ((TextView) e.findViewById(R.id.ebike_alarm_sound_tv)).length() > 0);
        ((EditText) e.findViewById(R.id.ebike_et1)).setText("7");
        // The 7 typed into the box just above, with the bar left untouched, is what the save must
        // send as Similarity.
        click(e, R.id.ebike_save);
        waitFor(() -> held(ipc, "frmEBikeCfg", 1, "{}").get("Similarity").getAsInt() == 7);
    }

    /** The video-hide (cover) alarm of an e-bike camera switched on at the top sensitivity. */
    @Test
    public void videoHideAlarmIsSet() throws Exception {
        // Bound with the e-bike product key, so that its settings offer the video-hide row.
        IoTPlatform.Device cam = IoTPlatform.get().bind(account.identityId, EBIKE_PK, BATCH + "E0000001", "Garage");
        View v = open("Garage", R.id.device_set_layout2_videohide_ly, AIVideoHideFragment.class);
        // The switch stays disabled until the settings load. Progress 1 is the lowest label and
        // saves as Sensitivity 0, as videoHideChannelSwitchLoadsThatChannel shows.
        waitFor(() -> v.findViewById(R.id.videohide_nvr_sw1).isEnabled() && "1".equals(text(v, R.id.videohide_nvr_progress)));
        click(v, R.id.videohide_nvr_sw1);
        // The bar's progress is one above the stored value: progress 3 saves Sensitivity 2, and a
        // stored 2 shows as 3 again on reopening.
        seek(v, R.id.videohide_nvr_sb, 3);
        click(v, R.id.videohide_nvr_save);
        waitFor(() -> held(cam, "frmVideoHidePara", 1, "{}").get("Enable").getAsInt() == 1);
        assertEquals(2, held(cam, "frmVideoHidePara", 1, "{}").get("Sensitivity").getAsInt());

        View again = open("Garage", R.id.device_set_layout2_videohide_ly, AIVideoHideFragment.class);
        waitFor(() -> "3".equals(text(again, R.id.videohide_nvr_progress)));
        assertTrue(checked(again, R.id.videohide_nvr_sw1));
        // The enable label shows the start_using text once the stored Enable is 1.
        assertEquals(home.getString(R.string.start_using), text(again, R.id.videohide_nvr_enabletv1));
    }

    /**
     * The user's own alarm voice: picked in the e-bike screen it opens the recorder; the recording becomes
     * the camera's voice 8, which the e-bike alarm then plays.
     */
    @Test
    public void ownVoiceIsRecordedAndPlayed() throws Exception {
        // The EBike ability opens the e-bike screen where the voice is picked. The microphone
        // source is installed before the recorder screen exists, and tearDown removes it.
        ipc.properties.put("SmartAbilityList", new JSONArray(Arrays.asList("DetectPerson", "EBike")));
        // the microphone hears a tone, in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Fills exactly the requested size with a square wave of ±3000: 8 high and then 8
                // low samples in every 16.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 16 < 8 ? 3000 : -3000);
                try {
                    // Sleeping size/8 ms paces reads at 8 samples per millisecond, so 1600 samples
                    // take 200 ms and the recording grows over wall-clock time instead of all at
                    // once.
                    Thread.sleep(size / 8);
                } catch (InterruptedException ignored) {
                    // Sets the interrupt flag again, so the recording thread can still see that it
                    // was asked to stop.
                    Thread.currentThread().interrupt();
                }
                // Always reports the whole request as read, never a short or failed read.
                return size;
            }
        });
        View e = open(IPC_NAME, R.id.device_set_layout2_ebike_ly, AIEbikeSetFragment.class);
        waitFor(() -> ((TextView) e.findViewById(R.id.ebike_alarm_sound_tv)).length() > 0);
        // The camera's default alarm voice name, shown before any own voice exists.
        assertEquals("Warning, you are in a monitored area", text(e, R.id.ebike_alarm_sound_tv));
        click(e, R.id.ebike_alarm_sound_ly);
        // voice_string23 is the entry that starts the recorder, and it also becomes the new
        // voice's Name on the camera.
        String own = home.getString(R.string.voice_string23);
        pickVoice(own);
        View r = screen(AIVoiceRecord4AIFragment.class);
        View record = r.findViewById(R.id.voice_record_record);
        // Recording runs only while the button is held: ACTION_DOWN starts it, and the ACTION_UP
        // in the finally ends it even if the wait fails.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        java.io.File g711 = new java.io.File(com.ml.yunmonitord.util.FileUtils.getFileStoragePath(), "1.g711");
        // Sleeps this thread in 20 ms steps for at most 10 s until 1.g711 holds at least 1600
        // bytes, then asserts that size, so a timeout fails on a file that is still short.
        try {
            // held in real time (the looper would run the button's endless animation)
            for (long end = System.currentTimeMillis() + 10000; g711.length() < 1600 && System.currentTimeMillis() < end; ) Thread.sleep(20);
            assertTrue(g711.length() >= 1600);
        } finally {
            // released whatever happened: the recording task and the animation end
            record.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // 200 ms lets the stopped recording finish before save is pressed.
        settle(200);
        click(r, R.id.voice_record_save);
        // The camera lists the upload as voice Id 8, named with the recorder entry's title, inside
        // ResList's JSON text.
        waitFor(() -> voices(ipc).contains("\"Id\":8,\"Name\":\"" + own + "\""));
        assertEquals(home.getString(R.string.SET_SUCCESS), toast());

        // Back closes the recorder, and the e-bike screen's sound label now names the new voice.
        home.onBackPressed();
        settle(100);
        assertEquals(own, text(e, R.id.ebike_alarm_sound_tv));
        // Opening the alarm actions and switching on 3 makes the link play audio; AudioNo then
        // carries the picked voice, 8.
        click(e, R.id.ebike_alarm_ly);
        click(e, R.id.ebike_alarm_sw3);
        click(e, R.id.ebike_save);
        waitFor(() -> held(ipc, "frmDetectLinkPara", 1, "{\"DetectLinkType\":21}").get("EnableAudio").getAsInt() == 1);
        assertEquals(8, held(ipc, "frmDetectLinkPara", 1, "{\"DetectLinkType\":21}").get("AudioNo").getAsInt());
    }

    /** The AI page of a camera from the device list: its detections, a refused one and an opened one. */
    @Test
    public void aiPageFromDeviceList() throws Exception {
        // Logs in directly, since the AI page is entered from the list row and not from settings.
        home = startAndLogin();
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && cloudRow(home, IPC_NAME) != null);
        // the adapter hides the AI icon; its listener is the entry
        click(cloudRow(home, IPC_NAME), R.id.device_item_ai);
        View ai = screen(DeviceAIFragment.class);
        RecyclerView rv = ai.findViewById(R.id.device_ai_layout_rl);
        // Exactly two detections are listed for this camera.
        waitFor(() -> rv.getChildCount() == 2);
        String[] names = home.getResources().getStringArray(R.array.device_ai_array);
        assertEquals(names[0], text(rv.getChildAt(0), R.id.item_device_set_title));
        // The second row shows the third name of device_ai_array, so the array's second entry is
        // not listed here.
        assertEquals(names[2], text(rv.getChildAt(1), R.id.item_device_set_title));
        // The second row only toasts, and the AI page stays on top.
        rv.getChildAt(1).performClick();
        settle(100);
        assertEquals(home.getString(R.string.not_support_this_feature), toast());
        assertTrue(top(home) instanceof DeviceAIFragment);
        // The first row opens the settings screen of the same camera, matched by its iotId.
        rv.getChildAt(0).performClick();
        waitFor(() -> top(home) instanceof DeviceSetFragment2);
        assertEquals(ipc.iotId, ((DeviceSetFragment2) top(home)).getDeviceInfoBean().getDeviceId());
    }

    /** A picked picture and a cropped one, from HomeAcitivty's results, reach the face-library screen on top. */
    @Test
    public void faceLibraryGetsPickedAndCroppedPictures() throws Exception {
        home = startAndLogin();
        // Added straight into the home container under its TAG, so it is the face-library screen
        // that the activity hands its results to.
        AIFaceLibUploadFragment lib = new AIFaceLibUploadFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.home, lib, AIFaceLibUploadFragment.TAG).commitNow();
        // mPicture is declared on AIFaceLibFragment and read by reflection through the subclass
        // instance; it holds whatever the last result delivered.
        Field picture = AIFaceLibFragment.class.getDeclaredField("mPicture");
        picture.setAccessible(true);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // Result 11007 hands over the picked Intent itself, which is why the wait compares by
        // identity.
        shadowOf(home).callOnActivityResult(11007, Activity.RESULT_OK, picked);
        waitFor(() -> picture.get(lib) == picked);

        // picked for cropping: the crop app is asked to write its picture where the result is read
        shadowOf(home).callOnActivityResult(11009, Activity.RESULT_OK, picked);
        // Result 11009 does not store the picture; it makes the activity start a crop activity for
        // result, with request code 11011.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(11011, crop.requestCode);
        // The crop intent's EXTRA_OUTPUT names the file that the result is later read from, so the
        // 200×200 JPEG written there is what must reach the screen.
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GREEN);
        try (FileOutputStream o = new FileOutputStream(out)) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The crop result comes back with an empty Intent, so the picture can only come from the
        // output file and not from the result's data.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> picture.get(lib) instanceof byte[]);
        Bitmap got = BitmapFactory.decodeByteArray((byte[]) picture.get(lib), 0, ((byte[]) picture.get(lib)).length);
        // The bytes decode to the 200-pixel-wide picture written above, so the file's content
        // reached the screen.
        assertEquals(200, got.getWidth());
    }

    // ---- rules ----

    /** Video-hide of a 2-channel e-bike recorder: picking another channel asks its camera and loads its own settings. */
    @Test
    public void videoHideChannelSwitchLoadsThatChannel() throws Exception {
        // A two-channel recorder is built by adding two channel devices to an e-bike product
        // device.
        IoTPlatform.Device rec = IoTPlatform.get().bind(account.identityId, EBIKE_PK, BATCH + "E0000002", "Shed");
        IoTPlatform.get().addChannel(rec, BATCH + "E0000002_1");
        IoTPlatform.get().addChannel(rec, BATCH + "E0000002_2");
        // Channel 2 is seeded enabled with Sensitivity 2, while channel 1 keeps its defaults, so
        // the two channels show different values.
        put(rec, "frmVideoHidePara", 2, "{\"Enable\":1,\"Sensitivity\":2}");
        View v = open("Shed", R.id.device_set_layout2_videohide_ly, AIVideoHideFragment.class);
        waitFor(() -> v.findViewById(R.id.videohide_nvr_sw1).isEnabled() && "1".equals(text(v, R.id.videohide_nvr_progress)));
        // The screen opens on CH01, showing progress 1 and the switch off.
        assertEquals("CH01", text(v, R.id.videohide_nvr_ch));
        assertFalse(checked(v, R.id.videohide_nvr_sw1));
        click(v, R.id.videohide_nvr_ch_ly);
        pick("CH02");
        // Waiting for progress 3 (Sensitivity 2 plus one) with the switch enabled again makes sure
        // channel 2's load has finished.
        waitFor(() -> "3".equals(text(v, R.id.videohide_nvr_progress)) && v.findViewById(R.id.videohide_nvr_sw1).isEnabled());
        assertEquals("CH02", text(v, R.id.videohide_nvr_ch));
        assertTrue(checked(v, R.id.videohide_nvr_sw1));
        // a change there goes to channel 2 only
        seek(v, R.id.videohide_nvr_sb, 1);
        click(v, R.id.videohide_nvr_save);
        waitFor(() -> held(rec, "frmVideoHidePara", 2, "{}").get("Sensitivity").getAsInt() == 0);
        assertEquals(0, held(rec, "frmVideoHidePara", 1, "{}").get("Enable").getAsInt());
    }

    /** Person and e-bike of the other models: an NVR's channels (each its own camera) and an e-bike camera (humanoid detection). */
    @Test
    public void personAndEbikeOfNvrChannelsAndEbikeCamera() throws Exception {
        // The NVR reports both abilities, so its person and e-bike rows open the NVR screens.
        nvr.properties.put("SmartAbilityList", new JSONArray(Arrays.asList("DetectPerson", "EBike")));
        IoTPlatform.Device cam = IoTPlatform.get().bind(account.identityId, EBIKE_PK, BATCH + "E0000001", "Garage");
        // channel 1's person and e-bike alarms light the lamp (a link loaded shows it), channel 2's don't
        put(nvr, "frmDetectLinkPara", 1, "{\"DetectLinkType\":16,\"AlarmTimeType\":1,\"HandleType\":512}");
        // Links of type 16 and type 21 are seeded on channel 1 with HandleType 512; channel 2 gets
        // none.
        put(nvr, "frmDetectLinkPara", 1, "{\"DetectLinkType\":21,\"AlarmTimeType\":1,\"HandleType\":512}");
        View p = open(NVR_NAME, R.id.device_set_layout2_person_ly, AIPersonSet4NVRFragment.class);
        // The person screen loads channel 1 first: size 10, with switch 4 on from the seeded link.
        waitFor(() -> "10".equals(text(p, R.id.person_et)) && checked(p, R.id.person_alarm_sw4));
        click(p, R.id.person_ch_ly);
        pick("CH02");
        // After CH02 is picked, switch 4 turns off, which shows that the screen reloaded channel
        // 2's link.
        waitFor(() -> "CH02".equals(text(p, R.id.person_ch)) && !checked(p, R.id.person_alarm_sw4));
        seek(p, R.id.person_sb, 30);
        click(p, R.id.person_save);
        waitFor(() -> held(nvr, "frmVideoPersonPara", 2, "{}").get("Sensitivity").getAsInt() == 30);
        // Channel 1 keeps its sensitivity of 50 while channel 2 takes 30.
        assertEquals(50, held(nvr, "frmVideoPersonPara", 1, "{}").get("Sensitivity").getAsInt());

        View e = open(NVR_NAME, R.id.device_set_layout2_ebike_ly, AIEbikeSet4NVRFragment.class);
        // The e-bike screen also opens on channel 1, with similarity 5 and the seeded link's
        // switch on.
        waitFor(() -> "5".equals(text(e, R.id.ebike_progress)) && checked(e, R.id.ebike_alarm_sw4));
        click(e, R.id.ebike_sw1);
        seek(e, R.id.ebike_sb, 7);
        click(e, R.id.ebike_save);
        waitFor(() -> held(nvr, "frmEBikeCfg", 1, "{}").get("Similarity").getAsInt() == 7);
        assertEquals(1, held(nvr, "frmEBikeCfg", 1, "{}").get("Enable").getAsInt());

        // On this e-bike camera the person row opens AIVideoPersonFragment, whose views reuse the
        // video-hide ids, and it writes frmHumanoidPara.
        View h = open("Garage", R.id.device_set_layout2_person_ly, AIVideoPersonFragment.class);
        waitFor(() -> "5".equals(text(h, R.id.videohide_nvr_progress)) && h.findViewById(R.id.videohide_nvr_sw1).isEnabled());
        click(h, R.id.videohide_nvr_sw1);
        seek(h, R.id.videohide_nvr_sb, 60);
        click(h, R.id.videohide_nvr_save);
        waitFor(() -> held(cam, "frmHumanoidPara", 1, "{}").get("Enable").getAsInt() == 1);
        // Progress 60 is stored as Similarity 60, with no offset, unlike video-hide.
        assertEquals(60, held(cam, "frmHumanoidPara", 1, "{}").get("Similarity").getAsInt());
    }

    /** A camera without the abilities is refused; saving unchanged settings asks for a change first (the harmless mistake). */
    @Test
    public void unsupportedOrUnchangedSettingsAreRefused() throws Exception {
        // An empty ability list makes both AI rows refuse.
        ipc.properties.put("SmartAbilityList", new JSONArray());
        DeviceSetFragment2 set = settingsOf(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_person_ly);
        // Each refusal toast joins the not-supported text with that feature's own name.
        assertEquals(home.getString(R.string.smart_ipc_not_support) + home.getString(R.string.voice_string17), toast());
        click(set.getView(), R.id.device_set_layout2_ebike_ly);
        assertEquals(home.getString(R.string.smart_ipc_not_support) + home.getString(R.string.voice_string19), toast());
        // No child screen was placed in the settings container.
        assertNull(set.getFragment(R.id.device_set_layout2_fl));

        // The seeded link gives the load a known state, switch 4 on, so that pressing save leaves
        // nothing changed.
        put(nvr, "frmDetectLinkPara", 1, "{\"DetectLinkType\":16,\"AlarmTimeType\":1,\"HandleType\":512}");
        View p = open(NVR_NAME, R.id.device_set_layout2_person_ly, AIPersonSet4NVRFragment.class);
        waitFor(() -> "10".equals(text(p, R.id.person_et)) && checked(p, R.id.person_alarm_sw4));
        click(p, R.id.person_save);
        // Saving with nothing changed only shows the toast, checked right after the click.
        assertEquals(home.getString(R.string.modify_data_before_submitting), toast());
    }

    /** The zone editor of a camera's person detection: clearing the zone and saving leaves the camera no detection zone. */
    @Test
    public void personZoneIsCleared() throws Exception {
        View p = open(IPC_NAME, R.id.device_set_layout2_person_ly, ChannelPersonsSetFragment.class);
        waitFor(() -> "10".equals(text(p, R.id.person_et)));
        click(p, R.id.person_zone);
        View z = screen(AIPersonZonesettingFragment.class);
        // ly4 clears the zone, which saves a detection region of width 0; ly5 then saves a width
        // of 1.
        click(z, R.id.zonesetting3_ly4);
        click(z, R.id.zonesetting3_save);
        waitFor(() -> held(ipc, "frmVideoPersonPara", 1, "{}").getAsJsonObject("DetectRegion").get("W").getAsFloat() == 0);
        click(z, R.id.zonesetting3_ly5);
        click(z, R.id.zonesetting3_save);
        waitFor(() -> held(ipc, "frmVideoPersonPara", 1, "{}").getAsJsonObject("DetectRegion").get("W").getAsFloat() == 1);
    }

    /**
     * Motion alarm details: its region dragged over the live picture, a schedule period that ends before it starts
     * (refused on leaving), switching the whole alarm off, and the device's own sound restored.
     */
    @Test
    public void motionAlarmRegionScheduleAndSound() throws Exception {
        IoTPlatform.Device cam = IoTPlatform.get().bind(account.identityId, MINIONS_PK, BATCH + "M0000001", "Porch");
        // A custom sound is seeded with UploadType 2, so restoring the default has AudioData to
        // remove.
        put(cam, "frmIotSetCustomAudio", 1, "{\"UploadType\":2,\"AudioData\":\"AAAA\"}");
        View a = open("Porch", R.id.device_set_layout2_motion_ly, AlarmConfigFragment.class);
        waitFor(() -> "50".equals(text(a, R.id.alarm_config_sen_tv)));
        // The region entry is visible for this camera.
        assertEquals(View.VISIBLE, a.findViewById(R.id.region).getVisibility());
        click(a, R.id.region);
        View r = screen(MinionsRegionSetFragment.class);
        View rect = r.findViewById(R.id.rectView);
        // Waits for the rectangle's layout; before that its width is 0 and the drag would cover
        // nothing.
        waitFor(() -> rect.getWidth() > 0);
        // Clears the region, then drags from the top-left corner to the view's centre, which saves
        // as {0,0,0.5,0.5} within 0.01.
        click(r, R.id.minions_region_clear);
        rect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        rect.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, rect.getWidth() / 2f, rect.getHeight() / 2f, 0));
        rect.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, rect.getWidth() / 2f, rect.getHeight() / 2f, 0));
        click(r, R.id.minions_region_save);
        // Saving closes the region screen, leaving it either gone or no longer added.
        waitFor(() -> fragment(home, MinionsRegionSetFragment.class) == null || !fragment(home, MinionsRegionSetFragment.class).isAdded());

        click(a, R.id.alarm_config_msg_ly);
        View t = screen(AlarmConfigTimeFragment.class);
        // The third option takes a custom period. Setting etv1 to 0:00 leaves period 1 not ending
        // after it starts, so back is refused with the message for period 1 and the time screen
        // stays.
        click(t, R.id.alarm_config_time_rb3);
        chooseTime(t, R.id.alarm_config_time_etv1, 0, 0);
        home.onBackPressed();
        assertEquals(home.getString(R.string.wrong_time_setting).replace("%d", "1"), toast());
        assertTrue(fragment(home, AlarmConfigTimeFragment.class).isAdded());
        // With 8:30 the period runs from 0:00 to 8:30, which is stored below as [0,0,8,30].
        chooseTime(t, R.id.alarm_config_time_etv1, 8, 30);
        assertEquals("08:30", text(t, R.id.alarm_config_time_etv1));
        home.onBackPressed();
        settle(100);

        // Turning the alarm off hides its details, but the save still carries the region and
        // schedule set before.
        click(a, R.id.alarm_config_alarm_sw);
        assertEquals(View.GONE, a.findViewById(R.id.alarm_config_all_ly).getVisibility());
        click(a, R.id.alarm_config_save);
        waitFor(() -> held(cam, "frmIotAlarmCfg", 1, "{}").get("Enable").getAsInt() == 0);
        JsonObject h = held(cam, "frmIotAlarmCfg", 1, "{}");
        // the drag grows the one-pixel rectangle the press seeds, so its far corner stays a pixel in
        JsonArray region = h.getAsJsonArray("AlarmList").get(0).getAsJsonObject().getAsJsonArray("ExtraData").get(0).getAsJsonObject().getAsJsonArray("Region");
        float[] dragged = {0, 0, 0.5f, 0.5f};
        for (int i = 0; i < 4; i++) assertEquals(dragged[i], region.get(i).getAsFloat(), 0.01);
        // The third schedule option is held as PushCfg AlarmMode 3.
        assertEquals(3, h.getAsJsonObject("PushCfg").get("AlarmMode").getAsInt());
        assertEquals("[0,0,8,30]", h.getAsJsonObject("PushCfg").getAsJsonArray("AlarmTime").get(0).toString());

        // Turning the alarm back on shows the sound row again, and its default option removes the
        // seeded AudioData from the camera.
        click(a, R.id.alarm_config_alarm_sw);
        click(a, R.id.alarm_config_voice_set_ly);
        click(screen(AlarmConfigRecordFragment.class), R.id.voice_record_default_ly);
        waitFor(() -> !held(cam, "frmIotSetCustomAudio", 1, "{}").has("AudioData"));
    }
}
