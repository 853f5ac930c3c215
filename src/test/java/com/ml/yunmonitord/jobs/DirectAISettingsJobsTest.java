/*
 * Drives the app's direct-connection AI settings screens end to end under Robolectric against
 * simulated LAN devices. It checks what each screen writes to the device and what it reads back.
 * Each test opens the AI hub for one device through openHub, then moves through fragments with
 * screen, chooseTime and pick. After saving it waits for the success toast and queries the
 * simulated device with get to see the stored JSON. Most tests then go back and reopen the screen,
 * so the values shown must come from the device and not from the old view. The set helper seeds
 * device state before a screen opens, and home is replaced on every openHub call.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.i8hsdk.I8H.I8HAPI;

import devicesim.SimulatedDevice;

/**
 * The Robolectric runner supplies shadowed Android classes, so toasts, audio recording and views
 * all run in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectAISettingsJobsTest {
    /**
     * Serial of an extra simulated camera added in setUp; the e-bike, video-hide and video-person
     * screens are exercised against it, while the LAN_* devices come from the shared support
     * class.
     */
    static final String EB_IP = "192.168.1.66", EB_SN = "EB12L0000003";
    /**
     * Activity started by openHub; every fragment lookup in screen, chooseTime and the tests goes
     * through it, so openHub must run before any of them.
     */
    HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // seed runs first so the simulated camera below is added on top of the shared starting
        // state.
        seed();
        // Registers the camera with the same LAN port, user and password that openHub writes into
        // the device record, so the login from the device list can succeed.
        SimulatedDevice.add(EB_IP, LAN_PORT, EB_SN, LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
    }

    @After
    public void tearDown() {
        // Drops the fake audio source installed by the recording test so later tests don't read
        // its generated samples.
        ShadowAudioRecord.clearSource();
    }

    // ---- the AI hub of a direct device ----

    /** The hub offers what the device reports: a plain camera without e-bike detection refuses it, and has no video-hide entry. */
    @Test
    public void aiHubOpensOnlyWhatTheDeviceCan() throws Exception {
        set(LAN_IPC_SN, "frmGetSmartAbility", 1, "{\"List\":[{\"DetectPerson\":{}}]}");
        // The ability list written just before holds only a DetectPerson entry, and the hub is
        // expected to reflect that.
        View hub = openHub(LAN_IPC_SN, LAN_IPC_IP, SimulatedDevice.IPC, "Garage");
        assertNotNull(findRow(hub, "E-bike detection"));
        // This camera gets no video-hide row at all, whereas the e-bike camera does.
        assertNull(findRow(hub, str(R.string.videohide_string1)));
        // The e-bike row is still listed; tapping it must only toast and open no screen.
        clickRow(hub, "E-bike detection");
        assertEquals(str(R.string.not_support_this_feature), ShadowToast.getTextOfLatestToast());
        assertNull(fragment(home, AIEbikeSet4DirectFragment.class));
        clickRow(hub, "Human detection");
        View person = screen(AIPersonSet4DirectFragment.class);
        // 50 is the sensitivity shown once the person settings have loaded; waiting on it instead
        // of asserting avoids racing the device reply.
        waitFor(() -> "50".equals(text(person, R.id.person_progress)));
        // For this camera the person row leads to AIPersonSet4DirectFragment, never to the
        // video-person screen.
        assertNull(fragment(home, AIVideoPerson4DirectFragment.class));
    }

    // ---- person detection of an e-bike camera: settings, zones, schedule, voice ----

    @Test
    public void videoPersonSetIsShownAgain() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "Human detection");
        View p = loadedVideoPerson();
        // Detection switch on, similarity to 70 and the second alarm box ticked; the save then
        // reports the detection settings and the alarm link with separate toasts.
        click(p, R.id.videohide_nvr_sw1);
        click(p, R.id.videohide_nvr_simi_ly);
        ((SeekBar) p.findViewById(R.id.videohide_nvr_sb)).setProgress(70);
        click(p, R.id.videohide_nvr_alarm_ly);
        click(p, R.id.videohide_nvr_alarm_cb2);
        click(p, R.id.videohide_nvr_save);
        // the detection settings and the alarm link, each told apart
        waitFor(() -> ShadowToast.showedToast(str(R.string.smart_string_person) + str(R.string.SET_SUCCESS)) && ShadowToast.showedToast(str(R.string.SET_SUCCESS)));
        // Reading from the simulated device, not from the screen, proves the values crossed the
        // connection.
        JsonObject held = get(EB_SN, "frmHumanoidPara", "{}");
        assertEquals(1, held.get("Enable").getAsInt());
        assertEquals(70, held.get("Similarity").getAsInt());
        // The alarm link is a separate record, picked by DetectLinkType 14; with only the second
        // alarm box ticked its HandleType is 32.
        assertEquals(32, get(EB_SN, "frmDetectLinkPara", "{\"DetectLinkType\":14}").get("HandleType").getAsInt());

        // Back to the hub; reopening builds a fresh fragment, so what it shows must come from the
        // device.
        home.onBackPressed();
        clickRow(hub, "Human detection");
        View again = screen(AIVideoPerson4DirectFragment.class);
        waitFor(() -> "70".equals(text(again, R.id.videohide_nvr_progress)));
        assertTrue(((Switch) again.findViewById(R.id.videohide_nvr_sw1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.videohide_nvr_alarm_cb2)).isChecked());
    }

    /** The schedule goes into the person link (type 14), the target size into the first detection region. */
    @Test
    public void videoPersonScheduleAndZoneTargetAreKept() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "Human detection");
        View p = loadedVideoPerson();
        click(p, R.id.videohide_nvr_time);
        View times = screen(AIVideoPersonTheirTime4DirectFragment.class);
        // A first stop time of 24:00 means the default full-day schedule has loaded.
        waitFor(() -> "24:00".equals(text(times, R.id.theirtime_stop0)));
        // Only the stop time of day one's first period changes, so that period becomes
        // [0,0,18,30]: start 0:00, stop 18:30.
        chooseTime(times, R.id.theirtime_ly01, 18, 30);
        click(times, R.id.theirtime_save);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // AlarmTime is indexed by day, then by period, and each period is [startHour, startMinute,
        // stopHour, stopMinute]; only the first day's first period is checked.
        assertEquals("[0,0,18,30]", get(EB_SN, "frmDetectLinkPara", "{\"DetectLinkType\":14}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());
        // Back returns to p, which is still the live person screen, so it can be clicked again.
        home.onBackPressed();

        click(p, R.id.videohide_nvr_zone_ly);
        View zone = screen(AIVideoPersonZonesetting4DirectFragment.class);
        // The target size starts at 50 and is shown in brackets.
        assertEquals("(50)", text(zone, R.id.zonesetting_target_tv));
        ((SeekBar) zone.findViewById(R.id.zonesetting_sb)).setProgress(30);
        click(zone, R.id.zonesetting_save);
        waitFor(() -> ShadowToast.showedToast(str(R.string.smart_string_zoneset) + str(R.string.SET_SUCCESS)));
        // The seek bar value lands unchanged as Scale of the first entry in HumanoidParam.
        assertEquals(30, get(EB_SN, "frmHumanoidPara", "{}").getAsJsonArray("HumanoidParam").get(0).getAsJsonObject().get("Scale").getAsInt());
        home.onBackPressed();
        // The second back press closes the person screen too, so the next tap on the hub opens a
        // new one.
        home.onBackPressed();

        clickRow(hub, "Human detection");
        click(loadedVideoPerson(), R.id.videohide_nvr_time);
        View again = screen(AIVideoPersonTheirTime4DirectFragment.class);
        // The stop time is read back from the device into a fresh screen.
        waitFor(() -> "18:30".equals(text(again, R.id.theirtime_stop0)));
    }

    /** Picking the own voice (8) for the person alarm opens the recorder; the clip goes to the device's voice slot 8. */
    @Test
    public void ownVoiceRecordedForThePersonAlarmIsSentToTheDevice() throws Exception {
        // Replaces the microphone with a generated signal, so recording produces bytes without
        // real hardware.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // At most 320 samples per read, however large the buffer asked for.
                int n = Math.min(size, 320);
                // Square wave: samples switch sign every 8 samples, e.g. indices 0-7 are 2000 and
                // 8-15 are -2000.
                for (int i = 0; i < n; i++) data[offset + i] = (short) ((i / 8) % 2 == 0 ? 2000 : -2000);
                // Paces reads at about 40 ms each, so the recorder sees a steady stream instead of
                // a flood.
                SystemClock.sleep(40);
                return n;
            }
        });
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "Human detection");
        View p = loadedVideoPerson();
        click(p, R.id.videohide_nvr_alarm_ly);
        click(p, R.id.videohide_nvr_alarm_sound_ly);
        ListView list = screen(VoiceDialogFragment.class).findViewById(R.id.dialog_voice_alarm_lv);
        // Searches the voice list for the entry with audio number 8 rather than relying on its
        // position; -1 means it was not found.
        int own = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AlarmVoiceBean) list.getAdapter().getItem(i)).getAudioNo() == 8) own = i;
        }
        assertTrue(own >= 0);
        // performItemClick with a freshly built row view fires the list's item listener as a user
        // tap would.
        list.performItemClick(list.getAdapter().getView(own, null, list), own, own);
        View record = screen(AIVoiceRecord4DirectAIFragment.class);
        // The person screen's sound label changes as soon as the own voice is chosen, before any
        // recording exists.
        assertEquals(str(R.string.voice_string23), text(p, R.id.videohide_nvr_alarm_sound_tv));
        click(record, R.id.voice_record_save);
        // Saving with nothing recorded is refused with this toast.
        assertEquals(str(R.string.voice_string28), ShadowToast.getTextOfLatestToast());
        View button = record.findViewById(R.id.voice_record_record);
        // A lone ACTION_DOWN keeps the record button held until the ACTION_UP below.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The recorder's output file in the app's storage folder; it is compared below with what
        // reaches the device.
        File g711 = new File(com.ml.yunmonitord.util.FileUtils.getFileStoragePath(), "1.g711");
        // held without running the main looper: the button's endless ripple animation would keep it busy
        for (long end = System.currentTimeMillis() + 10000; g711.length() < 320 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // At least 320 bytes must appear within the 10 s limit, otherwise recording never produced
        // data.
        assertTrue(g711.length() >= 320);
        // Releasing the button ends recording; settle then lets the main looper finish the stop
        // before saving.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(200);
        click(record, R.id.voice_record_save);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        // The simulated device keeps the uploaded clip as Base64 text in voice slot 8.
        String clip = SimulatedDevice.bySerial(EB_SN).voiceClip(8);
        assertNotNull(clip);
        // Decoding the clip must give exactly the bytes of the recorded file, so the app uploads
        // the file unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(g711.toPath()), Base64.decode(clip, Base64.NO_WRAP));
    }

    // ---- person detection (older screens), e-bike, video-hide ----

    @Test
    public void personSetOnARecorderChannelIsShownAgain() throws Exception {
        // channel 2 sounds the second voice when a person is seen
        set(LAN_NVR_SN, "frmDetectLinkPara", 2, "{\"DetectLinkType\":16,\"AlarmTimeType\":1,\"AudioNo\":2}");
        // A recorder with several channels; its person screen opens on channel 1.
        View hub = openHub(LAN_NVR_SN, LAN_NVR_IP, SimulatedDevice.NVR, "Shop");
        clickRow(hub, "Human detection");
        View p = screen(AIPersonSet4DirectFragment.class);
        // Channel 1 still has the default voice name, which is shown once its link has loaded.
        waitFor(() -> "Warning, you are in a monitored area".equals(text(p, R.id.person_alarm_sound_tv)));
        click(p, R.id.person_ch_ly);
        // Switching to channel 2 reloads the link, so the label becomes the second voice seeded
        // above.
        pick("CH02");
        waitFor(() -> "Please leave".equals(text(p, R.id.person_alarm_sound_tv)));
        click(p, R.id.person_sw);
        ((SeekBar) p.findViewById(R.id.person_sb)).setProgress(70);
        ((EditText) p.findViewById(R.id.person_et)).setText("25");
        click(p, R.id.person_alarm_ly);
        ((SeekBar) p.findViewById(R.id.person_alarm_sb)).setProgress(80);
        click(p, R.id.person_save);
        // the person settings and the alarm volume, each told apart
        waitFor(() -> ShadowToast.showedToast(str(R.string.smart_string_person) + str(R.string.SET_SUCCESS)) && ShadowToast.showedToast(str(R.string.SET_SUCCESS)));
        // The alarm volume is its own record, stored per channel, here on channel 2.
        assertEquals(80, get(LAN_NVR_SN, "frmAudioPara", 2, "{}").get("AudioOutVol").getAsInt());
        JsonObject held = get(LAN_NVR_SN, "frmVideoPersonPara", 2, "{}");
        assertEquals(1, held.get("Enable").getAsInt());
        assertEquals(70, held.get("Sensitivity").getAsInt());
        assertEquals(25, held.get("MinSize").getAsInt());
        // Channel 1 stays disabled, so the save went only to the picked channel.
        assertEquals(0, get(LAN_NVR_SN, "frmVideoPersonPara", 1, "{}").get("Enable").getAsInt());

        home.onBackPressed();
        clickRow(hub, "Human detection");
        View again = screen(AIPersonSet4DirectFragment.class);
        // A fresh screen starts on channel 1 again, with its default sensitivity of 50.
        waitFor(() -> "CH01".equals(text(again, R.id.person_ch)) && "50".equals(text(again, R.id.person_progress)));
        waitFor(() -> "Warning, you are in a monitored area".equals(text(again, R.id.person_alarm_sound_tv)));
        click(again, R.id.person_ch_ly);
        pick("CH02");
        // Picking channel 2 again must load the saved values back from the device.
        waitFor(() -> "70".equals(text(again, R.id.person_progress)));
        assertTrue(((Switch) again.findViewById(R.id.person_sw)).isChecked());
        assertEquals("25", text(again, R.id.person_et));
        waitFor(() -> "(80)".equals(text(again, R.id.person_alarm_tv)));
    }

    /**
     * A period that ends before it starts is refused with the code's message; a right one is kept for the
     * channel's person link. A mask drawn on the live picture is kept as fractions of the picture.
     */
    @Test
    public void personScheduleAndMaskZoneOfARecorderChannel() throws Exception {
        View hub = openHub(LAN_NVR_SN, LAN_NVR_IP, SimulatedDevice.NVR, "Shop");
        clickRow(hub, "Human detection");
        View p = screen(AIPersonSet4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(p, R.id.person_alarm_sound_tv)));
        click(p, R.id.person_time);
        View times = screen(AIPersonTheirTime4DirectFragment.class);
        waitFor(() -> "24:00".equals(text(times, R.id.theirtime_stop0)));
        // Start 20:00 and stop 08:00 for the first period: a period that ends before it starts.
        chooseTime(times, R.id.theirtime_ly00, 20, 0);
        chooseTime(times, R.id.theirtime_ly01, 8, 0);
        click(times, R.id.theirtime_save);
        // The refusal names the day and puts the period number, 1 here, in place of %d.
        assertEquals(str(R.string.monday) + "," + str(R.string.wrong_time_setting).replace("%d", "1"), ShadowToast.getTextOfLatestToast());
        // Nothing was sent: the stored period is still the full day.
        assertEquals("[0,0,24,0]", get(LAN_NVR_SN, "frmDetectLinkPara", "{\"DetectLinkType\":16}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());

        chooseTime(times, R.id.theirtime_ly00, 8, 0);
        chooseTime(times, R.id.theirtime_ly01, 18, 30);
        click(times, R.id.theirtime_save);
        waitFor(() -> (str(R.string.smart_string_theirtime) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // After a valid period, the person link (type 16) holds it.
        assertEquals("[8,0,18,30]", get(LAN_NVR_SN, "frmDetectLinkPara", "{\"DetectLinkType\":16}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());

        home.onBackPressed();
        click(p, R.id.person_time);
        View again = screen(AIPersonTheirTime4DirectFragment.class);
        waitFor(() -> "18:30".equals(text(again, R.id.theirtime_stop0)));
        // The start time is padded to two digits on reload.
        assertEquals("08:00", text(again, R.id.theirtime_start0));
        home.onBackPressed();

        click(p, R.id.person_zone);
        View zone = screen(AIPersonZonesetting4DirectFragment.class);
        // Opens the area choice and picks the no-area entry; the mask is then drawn after ly3 is
        // clicked.
        click(zone, R.id.zonesetting3_ly2);
        pick(str(R.string.smart_string_noarea));
        click(zone, R.id.zonesetting3_ly3);
        View pad = zone.findViewById(R.id.zonesetting3_drawview);
        float w = pad.getWidth(), h = pad.getHeight();
        assertTrue(w > 0 && h > 0);
        // Drag from (w/4, h/2) to (w/2, h): as fractions of the pad that is X 0.25, Y 0.5, width
        // 0.25 and height 0.5, as checked below.
        touch(pad, MotionEvent.ACTION_DOWN, w / 4, h / 2);
        touch(pad, MotionEvent.ACTION_UP, w / 2, h);
        click(zone, R.id.zonesetting3_save);
        waitFor(() -> (str(R.string.smart_string_zoneset) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = get(LAN_NVR_SN, "frmVideoPersonPara", "{}");
        JsonObject mask = held.getAsJsonObject("MaskRegion0");
        assertArrayEquals(new double[]{0.25, 0.5, 0.25, 0.5}, new double[]{mask.get("X").getAsDouble(), mask.get("Y").getAsDouble(),
                mask.get("W").getAsDouble(), mask.get("H").getAsDouble()}, 0.001);
        // The detection region still spans the full picture width, 1.0.
        assertEquals(1.0, held.getAsJsonObject("DetectRegion").get("W").getAsDouble(), 0);
        home.onBackPressed();
    }

    /** A person schedule whose first period is unused shows its second period in the first row. */
    @Test
    public void personPeriodAfterAnUnusedOneIsShown() throws Exception {
        // Each day has eight periods; the first is all zero, the second runs 14:00-18:00, and
        // nCopies repeats that day for all seven days.
        String day = "[[0,0,0,0],[14,0,18,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0]]";
        set(LAN_NVR_SN, "frmDetectLinkPara", 1, "{\"DetectLinkType\":16,\"AlarmTimeType\":1,\"AlarmTime\":["
                + String.join(",", java.util.Collections.nCopies(7, day)) + "]}");
        View hub = openHub(LAN_NVR_SN, LAN_NVR_IP, SimulatedDevice.NVR, "Shop");
        clickRow(hub, "Human detection");
        View p = screen(AIPersonSet4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(p, R.id.person_alarm_sound_tv)));
        click(p, R.id.person_time);
        View times = screen(AIPersonTheirTime4DirectFragment.class);
        // The unused period is skipped when rows are filled, so the first row shows 14:00-18:00.
        waitFor(() -> "14:00".equals(text(times, R.id.theirtime_start0)) && "18:00".equals(text(times, R.id.theirtime_stop0)));
    }

    @Test
    public void ebikeSetIsShownAgain() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "E-bike detection");
        View e = screen(AIEbikeSet4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(e, R.id.ebike_alarm_sound_tv)));
        // Defaults before any change: sensitivity 5 and the first target type box ticked.
        assertEquals("5", text(e, R.id.ebike_progress));
        assertTrue(((CheckBox) e.findViewById(R.id.ebike_targettype_cb1)).isChecked());
        click(e, R.id.ebike_sw1);
        ((SeekBar) e.findViewById(R.id.ebike_sb)).setProgress(8);
        click(e, R.id.ebike_targettype_cb1);
        click(e, R.id.ebike_save);
        waitFor(() -> (str(R.string.electrocar) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = get(EB_SN, "frmEBikeCfg", "{}");
        assertEquals(1, held.get("Enable").getAsInt());
        assertEquals(8, held.get("Similarity").getAsInt());
        // With the first box unticked, the stored ObjectType must equal 4 << 8, i.e. 1024.
        assertEquals(4 << 8, held.getAsJsonArray("DetectParam").get(0).getAsJsonObject().get("ObjectType").getAsInt());

        home.onBackPressed();
        clickRow(hub, "E-bike detection");
        View again = screen(AIEbikeSet4DirectFragment.class);
        waitFor(() -> "8".equals(text(again, R.id.ebike_progress)));
        assertTrue(((Switch) again.findViewById(R.id.ebike_sw1)).isChecked());
        // The reload shows the first box unticked, so the ObjectType is read back from the device.
        assertFalse(((CheckBox) again.findViewById(R.id.ebike_targettype_cb1)).isChecked());
    }

    /** Sensitivity is shown 1-3 and kept 0-2; recording on alarm is bit 5 of the handling. */
    @Test
    public void videoHideSetIsShownAgain() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, str(R.string.videohide_string1));
        View v = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(v, R.id.videohide_nvr_alarm_sound_tv)));
        // A displayed 1 is the lowest step of the 1-3 scale.
        assertEquals("1", text(v, R.id.videohide_nvr_progress));
        click(v, R.id.videohide_nvr_sw1);
        ((SeekBar) v.findViewById(R.id.videohide_nvr_sb)).setProgress(3);
        click(v, R.id.videohide_nvr_alarm_cb2);
        click(v, R.id.videohide_nvr_save);
        waitFor(() -> (str(R.string.videohide_string1) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = get(EB_SN, "frmVideoHidePara", "{}");
        assertEquals(1, held.get("Enable").getAsInt());
        assertEquals(2, held.get("Sensitivity").getAsInt());
        // With only the second alarm box ticked, HandleType is 32, i.e. 1 << 5.
        assertEquals(32, held.get("HandleType").getAsInt());

        home.onBackPressed();
        clickRow(hub, str(R.string.videohide_string1));
        View again = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "3".equals(text(again, R.id.videohide_nvr_progress)));
        assertTrue(((Switch) again.findViewById(R.id.videohide_nvr_sw1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.videohide_nvr_alarm_cb2)).isChecked());
    }

    /** A zone drawn on the live picture becomes the region's points on the 704x576 picture; the schedule is the e-bike link's (type 21). */
    @Test
    public void ebikeZoneDrawnAndScheduleAreKept() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "E-bike detection");
        View e = screen(AIEbikeSet4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(e, R.id.ebike_alarm_sound_tv)));
        click(e, R.id.ebike_zone);
        View zone = screen(AIEbikeZonesetting4DirectFragment.class);
        MyDrawView draw = zone.findViewById(R.id.zonesetting_drawview);
        click(zone, R.id.zonesetting_ly2);
        float w = draw.getWidth(), h = draw.getHeight();
        assertTrue(w > 0 && h > 0);
        // Taps at (0,0), (w/2,0) and (w/2,h/2) scale onto the 704x576 picture as (0,0), (352,0)
        // and (352,288).
        tap(draw, 0, 0);
        tap(draw, w / 2, 0);
        tap(draw, w / 2, h / 2);
        click(zone, R.id.zonesetting_ly4);
        click(zone, R.id.zonesetting_save);
        waitFor(() -> (str(R.string.smart_string_zoneset) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // The three drawn points follow a leading [3,20] entry in CounterPoint, and the whole
        // array is compared.
        assertEquals("[[3,20],[0,0],[352,0],[352,288]]",
                get(EB_SN, "frmEBikeCfg", "{}").getAsJsonArray("DetectParam").get(0).getAsJsonObject().get("CounterPoint").toString());
        home.onBackPressed();

        click(e, R.id.ebike_time);
        View times = screen(AIEbikeTheirTime4DirectFragment.class);
        waitFor(() -> "24:00".equals(text(times, R.id.theirtime_stop0)));
        chooseTime(times, R.id.theirtime_ly01, 12, 0);
        click(times, R.id.theirtime_save);
        waitFor(() -> (str(R.string.smart_string_theirtime) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // The e-bike schedule lives in the link record picked by type 21, not in frmEBikeCfg.
        assertEquals("[0,0,12,0]", get(EB_SN, "frmDetectLinkPara", "{\"DetectLinkType\":21}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());
        home.onBackPressed();
        click(e, R.id.ebike_time);
        View again = screen(AIEbikeTheirTime4DirectFragment.class);
        waitFor(() -> "12:00".equals(text(again, R.id.theirtime_stop0)));
    }

    /** The covered area is a rectangle [x, y, w, h] on the 704x576 picture; the schedule goes into the same settings. */
    @Test
    public void videoHideZoneAndScheduleAreKept() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, str(R.string.videohide_string1));
        View v = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(v, R.id.videohide_nvr_alarm_sound_tv)));
        click(v, R.id.videohide_nvr_zone_ly);
        View zone = screen(AIVideohideZonesetting4DirectFragment.class);
        click(zone, R.id.zonesetting3_ly3);
        View pad = zone.findViewById(R.id.mydraw_view2);
        // Screen width in pixels; touch x values are scaled onto the picture by 704 / width.
        float width = com.ml.yunmonitord.util.ScreenUtil.getSrceenWidth(RuntimeEnvironment.getApplication());
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 100 + width / 4, 325);
        // The drag ends half a screen to the right of its start, which becomes a width of 352 on
        // the 704-wide picture.
        touch(pad, MotionEvent.ACTION_UP, 100 + width / 2, 550);
        click(zone, R.id.zonesetting3_save);
        waitFor(() -> (str(R.string.smart_string_zoneset) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // x is 100 * 704 / width, truncated; e.g. a 480-pixel-wide screen gives 70400 / 480 =
        // 146.67, so 146. y, width and height are 64, 352 and 288.
        assertEquals("[" + (int) (100 * 704 / width) + ",64,352,288]", get(EB_SN, "frmVideoHidePara", "{}").get("Shelters").toString());
        home.onBackPressed();

        click(v, R.id.videohide_nvr_time);
        View times = screen(AIVideohideTheirTime4DirectFragment.class);
        waitFor(() -> "24:00".equals(text(times, R.id.theirtime_stop0)));
        chooseTime(times, R.id.theirtime_ly00, 6, 15);
        click(times, R.id.theirtime_save);
        waitFor(() -> (str(R.string.smart_string_theirtime) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // Unlike person and e-bike, the video-hide schedule is stored inside frmVideoHidePara
        // itself.
        assertEquals("[6,15,24,0]", get(EB_SN, "frmVideoHidePara", "{}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());
        home.onBackPressed();
        // Two back presses leave the hub, so the screen is rebuilt from the device.
        home.onBackPressed();

        clickRow(hub, str(R.string.videohide_string1));
        View again = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(again, R.id.videohide_nvr_alarm_sound_tv)));
        click(again, R.id.videohide_nvr_time);
        View times2 = screen(AIVideohideTheirTime4DirectFragment.class);
        waitFor(() -> "06:15".equals(text(times2, R.id.theirtime_start0)));
    }

    /** A day whose first period is unused shows its second period in the first row, and saving keeps it. */
    @Test
    public void videoHidePeriodAfterAnUnusedOneIsShownAndKept() throws Exception {
        // The second period, 08:30-17:00, sits behind an unused first one.
        String day = "[[0,0,0,0],[8,30,17,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0],[0,0,0,0]]";
        set(EB_SN, "frmVideoHidePara", 1, "{\"AlarmTime\":[" + String.join(",", java.util.Collections.nCopies(7, day)) + "]}");
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, str(R.string.videohide_string1));
        View v = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(v, R.id.videohide_nvr_alarm_sound_tv)));
        click(v, R.id.videohide_nvr_time);
        View times = screen(AIVideohideTheirTime4DirectFragment.class);
        waitFor(() -> "08:30".equals(text(times, R.id.theirtime_start0)) && "17:00".equals(text(times, R.id.theirtime_stop0)));
        click(times, R.id.theirtime_save);
        waitFor(() -> (str(R.string.smart_string_theirtime) + str(R.string.SET_SUCCESS)).equals(ShadowToast.getTextOfLatestToast()));
        // Saving without edits stores the shown period in slot 0, so slot 0 now holds 8:30-17:00.
        assertEquals("[8,30,17,0]", get(EB_SN, "frmVideoHidePara", "{}").getAsJsonArray("AlarmTime").get(0).getAsJsonArray().get(0).toString());
    }

    /** A device that went away (its login handle no longer answers): the save says the request failed and nothing changes. */
    @Test
    public void settingsOfADeviceThatWentAwayAreNotKept() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, str(R.string.videohide_string1));
        View v = screen(AIVideoHide4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(v, R.id.videohide_nvr_alarm_sound_tv)));
        // Logs out the login handle the app holds for this device, so its next request on that
        // handle fails.
        I8HAPI.Logout(IPDirectConnectionController.getInstance().getDeviceInfo(EB_SN).getOperator());
        click(v, R.id.videohide_nvr_sw1);
        click(v, R.id.videohide_nvr_save);
        // The save reports failure with this message instead of success.
        waitFor(() -> str(R.string.http_error_code_1001).equals(ShadowToast.getTextOfLatestToast()));
        // Enable is still 0 on the device, so nothing from the failed save was stored.
        assertEquals(0, get(EB_SN, "frmVideoHidePara", "{}").get("Enable").getAsInt());
    }

    // ---- helpers ----

    /** The e-bike camera's person screen once its settings, link and voices are in. */
    View loadedVideoPerson() throws Exception {
        // Waiting on the sound label, not just the fragment, keeps tests from touching controls
        // before the device replies fill them.
        View p = screen(AIVideoPerson4DirectFragment.class);
        waitFor(() -> "Warning, you are in a monitored area".equals(text(p, R.id.videohide_nvr_alarm_sound_tv)));
        return p;
    }

    /** A tap at (x, y) on the view. */
    static void tap(View v, float x, float y) {
        // Down then up at the same point, with no move in between.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Sends one touch event at (x, y) in the view's own coordinates, with down time and event time
     * both 0.
     */
    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // recycle returns the event to the pool, so the event must not be used after this.
        e.recycle();
    }

    /** Taps the time cell and picks hour:minute in the clock dialog. */
    void chooseTime(View root, int cell, int hour, int minute) throws Exception {
        click(root, cell);
        // The clock dialog opened by tapping the cell; its hour and minute pickers are set
        // directly.
        View clock = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) clock.findViewById(R.id.time_choice_hour)).setValue(hour);
        ((NumberPicker) clock.findViewById(R.id.time_choice_minute)).setValue(minute);
        click(clock, R.id.time_choice_sure);
        // Waits for the dialog to close, so the next chooseTime or save sees the picked time.
        waitFor(() -> fragment(home, TimeChoiceDialogFragment.class) == null);
    }

    /** Picks value in the list dialog (ChannelEncodeSetDialogFragment). */
    void pick(String value) throws Exception {
        // The same list dialog serves for channels and for area types.
        View d = screen(ChannelEncodeSetDialogFragment.class);
        RecyclerView rv = d.findViewById(R.id.channel_encode_layout_rv);
        // Only rows currently laid out as children are searched; an item that is not laid out is
        // reported as missing.
        for (int c = 0; c < rv.getChildCount(); c++) {
            if (value.contentEquals(((TextView) rv.getChildAt(c).findViewById(R.id.item_channel_encode_tv)).getText())) {
                rv.getChildAt(c).performClick();
                // Gives the click's follow-up work time to run before the caller continues.
                settle(100);
                return;
            }
        }
        // Fails the test when no shown row has exactly this text.
        fail("no item " + value);
    }

    /**
     * Resolves a string resource with the test application's resources.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The view must be a TextView; its current text is returned as a plain String.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sets a value on the simulated device as its own (not through the app). */
    static void set(String sn, String url, int ch, String data) {
        // Type 1 makes this a write and the reply is ignored; data is inserted as raw JSON text,
        // so it must be valid JSON.
        SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":1,\"Dev\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
    }

    /** What the simulated device now holds for the setting of channel 1 (data picks the record). */
    static JsonObject get(String sn, String url, String data) {
        // Shortcut for channel 1, which every single-channel device uses.
        return get(sn, url, 1, data);
    }

    static JsonObject get(String sn, String url, int ch, String data) {
        // Type 0 makes this a read; for link records, data carries the DetectLinkType that picks
        // one record.
        String reply = SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":0,\"Dev\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
        // Only the reply's Data object is returned.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data");
    }

    /** The device in the book without an account; the login screen's direct entry; the device's AI icon: the AI hub. */
    View openHub(String sn, String ip, int type, String name) throws Exception {
        // Writes the device record with the given name and type; the type must match the kind of
        // the simulated device.
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", sn, ip, LAN_PORT, LAN_USER, LAN_PASSWORD, name, type);
        // A one-element array, so the lambda below can change the flag.
        boolean[] abilities = {false};
        // Registered before the hub opens, so a quick reply is not missed; |= keeps the flag true
        // once a message with what 20494 has arrived.
        LiveDataBusController.getInstance().addRegister(DeviceAI4DirectFragment.TAG, msg -> abilities[0] |= msg.what == 20494, null);
        home = startToLogin();
        // Taps the direct-IP entry on the login screen.
        click(top(home).getView(), R.id.login_layout_ip_support);
        // Waits until the device list is on top, has a view and shows this device as online.
        waitFor(() -> top(home) instanceof I8HDeviceFragment && top(home).getView() != null && online(home, name));
        // The row's AI icon opens the hub for this device.
        deviceRow(home, name).findViewById(R.id.device_item_ai).performClick();
        View hub = screen(DeviceAI4DirectFragment.class);
        // the hub's smart ability query answered (its loading window may come up after a quick reply)
        waitFor(() -> abilities[0]);
        return hub;
    }

    <T extends Fragment> View screen(Class<T> type) throws Exception {
        // The fragment is looked up again for each check; it must be added and have a view before
        // its view is used.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isAdded() && fragment(home, type).getView() != null);
        settle(200);
        Fragment f = fragment(home, type);
        // For a dialog, the window's decor view is returned, so ids anywhere in the dialog can be
        // found.
        return f instanceof DialogFragment ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
    }
}
