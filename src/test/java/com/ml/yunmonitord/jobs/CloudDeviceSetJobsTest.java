/*
 * Drives the app under Robolectric through the settings screens of cloud devices, checking each
 * result both on screen and in the simulated platform and vendor state. A test logs in, taps a
 * device row's settings button to reach DeviceSetFragment2, often goes on to the advanced
 * DeviceSetHighFragment and then a specific screen, changes widgets and saves. It then waits until
 * the simulated device's services, properties or a TransControlv2 read via deviceSetting hold the
 * new value, and usually reopens the screen to see it read back. The shared field home is assigned
 * only by openSettings, so that call must be each test's first navigation. Refusal tests assert a
 * toast, settle, then confirm the device still holds its old value.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.fragment.AIEbikeSetFragment;
import com.ml.yunmonitord.ui.fragment.AIPersonSet4NVRFragment;
import com.ml.yunmonitord.ui.fragment.AlarmConfigFragment;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetDialogFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetNVRFragment;
import com.ml.yunmonitord.ui.fragment.ChannelPersonsSetFragment;
import com.ml.yunmonitord.ui.fragment.ChannelVideoSetFragment;
import com.ml.yunmonitord.ui.fragment.DeleteDeivceDialogFragment;
import com.ml.yunmonitord.ui.fragment.DeviceBaseInfoFragment;
import com.ml.yunmonitord.ui.fragment.DeviceBaseInfoOptionFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceSetHighFragment;
import com.ml.yunmonitord.ui.fragment.DriveSetFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.OSDConfigFragment;
import com.ml.yunmonitord.ui.fragment.SetEditDialogFragment;
import com.ml.yunmonitord.ui.fragment.ShowWebFragment;
import com.ml.yunmonitord.ui.fragment.SoundConfiguration4NVRFragment;
import com.ml.yunmonitord.ui.fragment.SoundConfigurationFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleBigDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleEditWifiDialogFragment;
import com.ml.yunmonitord.ui.fragment.TimeChoiceDialogFragment;
import com.ml.yunmonitord.ui.fragment.VideoManageFragment;
import com.ml.yunmonitord.ui.fragment.WifiChangeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import devicesim.SimulatedDevice;

/** Cloud device settings: delete, encoding, recording, OSD/sound/deterrence/Wi-Fi, 4G, cloud page, AI entries. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceSetJobsTest {
    /**
     * Activity that every helper navigates from. It stays null until openSettings logs in, so row,
     * reopen, screen and settingsOf all need openSettings to have run earlier in the same test.
     */
    private HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // seed comes from the static support import and runs before every test. The fixtures the
        // tests rely on (account, ipc, nvr, IPC_NAME, NVR_NAME, BATCH, today) come from that same
        // import.
        seed();
    }

    /** Logs in and opens the device's settings from its row in the device list. */
    private DeviceSetFragment2 openSettings(String name) throws Exception {
        // The field must be assigned before settingsOf runs, because settingsOf and row read it.
        home = startAndLogin();
        return settingsOf(name);
    }

    private DeviceSetFragment2 settingsOf(String name) throws Exception {
        // Waits for the list fragment before the row: row dereferences that fragment's view and
        // would throw if the list were not showing yet. The && short-circuits, so row is only
        // called once the fragment exists.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && row(name) != null);
        // Taps the settings control inside the matched row, not the row itself.
        click(row(name), R.id.device_item_set);
        waitFor(() -> top(home) instanceof DeviceSetFragment2);
        DeviceSetFragment2 set = (DeviceSetFragment2) top(home);
        // The screen is returned only once one of two things happens: the device reports status 3
        // (the value the offline test gives the camera), or the presenter has loaded the ability
        // bean. Whichever comes first ends the wait, so an offline device does not block forever
        // on abilities it never sends.
        waitFor(() -> set.getDeviceInfoBean().getStatus() == 3 || set.mPersenter.getDeviceAbilityBean() != null);
        return set;
    }

    /** Back to the home page and into the device's settings again. */
    private DeviceSetFragment2 reopen(String name) throws Exception {
        // Pops one screen at a time, settling after each, until the home page is on top. It then
        // goes through settingsOf with the same activity, so the session is reused and there is no
        // second login.
        while (!(top(home) instanceof HomePageFragment)) {
            home.onBackPressed();
            settle(100);
        }
        return settingsOf(name);
    }

    /** Settings of the device, then its advanced settings. */
    private View openAdvanced(String name, boolean again) throws Exception {
        // With again false a new login is made. Passing true on a test's first call would use
        // reopen while home is still null.
        DeviceSetFragment2 set = again ? reopen(name) : openSettings(name);
        // Opens the advanced-settings entry. screen then waits until that fragment is attached and
        // has a view.
        click(set.getView(), R.id.device_set_layout2_high_ly);
        return screen(DeviceSetHighFragment.class);
    }

    /** The device's row in the list, scrolled into view. */
    private View row(String name) {
        // Throws if the list fragment is absent, which is why callers check for it first inside
        // their waits.
        RecyclerView rv = fragment(home, AliyunDeviceListFragment.class).getView().findViewById(R.id.devicelist_layout_device_list);
        // A RecyclerView only has children for laid-out positions, so the loop scrolls to each
        // adapter position in turn and searches what is visible.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            // Idling the main looper lets the scroll lay out new children before they are
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            View r = visibleRow(rv, name);
            if (r != null) return r;
        }
        // Null after every position was tried. Waits treat this as not yet shown, and the delete
        // tests use it to prove a row is gone.
        return null;
    }

    /**
     * Exact, case-sensitive match on the name text. Every child is cast through device_item_name,
     * so every child must contain that TextView.
     */
    private static View visibleRow(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.device_item_name)).getText().toString())) return r;
        }
        return null;
    }

    private <T extends Fragment> View screen(Class<T> type) throws Exception {
        // The fragment is looked up afresh on each poll, so a fragment replaced between polls is
        // still tracked. Being added and having a view are both required, because a found but
        // detached fragment has no usable view.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isAdded() && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /**
     * Searches only the children already laid out, with no scrolling, unlike row and pick.
     * Children without item_device_set_title are skipped instead of failing.
     */
    private static View rowView(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.item_device_set_title);
            if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Rows can be filled in after the screen first appears, so the helper waits for the title
     * before clicking and then settles.
     */
    private void tapRow(View screen, int rvId, String title) throws Exception {
        RecyclerView rv = screen.findViewById(rvId);
        waitFor(() -> rowView(rv, title) != null);
        rowView(rv, title).performClick();
        settle(100);
    }

    /**
     * Returns the right-hand info text of the titled row, for example "1920*1080" for "Resolution"
     * before encodeResolutionIsSet changes it. The row is looked up again after the wait because
     * the list may have rebound its children.
     */
    private String info(View screen, int rvId, String title) throws Exception {
        RecyclerView rv = screen.findViewById(rvId);
        waitFor(() -> rowView(rv, title) != null);
        return ((TextView) rowView(rv, title).findViewById(R.id.item_device_set_info)).getText().toString();
    }

    /** Picks the item of the list dialog (ChannelEncodeSetDialogFragment), scrolling to it. */
    private void pick(String value) throws Exception {
        // Works only on the ChannelEncodeSetDialogFragment list, which the encode, recording-mode,
        // OSD time-format and NVR channel pickers all open.
        View d = screen(ChannelEncodeSetDialogFragment.class);
        RecyclerView rv = d.findViewById(R.id.channel_encode_layout_rv);
        View item = null;
        // Scrolls one position at a time and checks every visible child after each scroll,
        // stopping once any match has been seen. If several visible children match, the last one
        // checked is clicked.
        for (int i = 0; i < rv.getAdapter().getItemCount() && item == null; i++) {
            rv.scrollToPosition(i);
            settle(20);
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView t = rv.getChildAt(c).findViewById(R.id.item_channel_encode_tv);
                if (value.equals(t.getText().toString())) item = rv.getChildAt(c);
            }
        }
        // The failure message names the missing value, for example "no item CH02".
        assertNotNull("no item " + value, item);
        item.performClick();
        settle(100);
    }

    private String toast() {
        // Latest toast only. Tests that expect the same text twice call ShadowToast.reset first,
        // so an earlier identical toast cannot satisfy the new wait.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the shown sure/cancel dialog. */
    private void sure() throws Exception {
        // Only for SureCancleDialogFragment. The 4G delete confirmation is a
        // DeleteDeivceDialogFragment, and its test clicks that dialog directly.
        click(screen(SureCancleDialogFragment.class), R.id.sure_cancle_dialog_layout_sure);
        settle(100);
    }

    /** Sets the time picker that is shown and confirms it. */
    private void chooseTime(int hour, int minute) throws Exception {
        // The pickers are set straight to the values before confirming. For example,
        // chooseTime(12, 0) on Monday's first end time is stored as [0,0,12,0].
        View d = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) d.findViewById(R.id.time_choice_hour)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.time_choice_minute)).setValue(minute);
        click(d, R.id.time_choice_sure);
        settle(100);
    }

    private static String text(View root, int id) {
        // Casts to TextView, so an EditText id such as osd_config_title_et1 works too.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's kept value of a TransControlv2 setting ("Data" of a read of url), as the camera answers it. */
    private static JSONObject deviceSetting(IoTPlatform.Device d, String url) {
        // Sends the simulated device a read with Type 0, Dev 1, Ch 1 and empty Data for the given
        // url, then returns the Data object of its reply. This reads what the device holds rather
        // than what the app shows, so it proves a save actually reached the device.
        String reply = IoTPlatform.get().simulated(d).answer(url, "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}");
        return JSON.parseObject(reply).getJSONObject("Data");
    }

    /** A 4G camera (the MINIONS product) of the account. */
    private static IoTPlatform.Device car() {
        // Every caller binds this camera before logging in, so it is already in the device list
        // when the app loads it.
        return IoTPlatform.get().bind(account.identityId, MINIONS_PK, BATCH + "M0000001", CAR_NAME);
    }

    /**
     * CAR_NAME is the nickname matched against list rows and against the nickName query parameter
     * of the cloud page.
     */
    private static final String MINIONS_PK = "a1O9RaKCB4A", CAR_NAME = "Car 4G";

    /** Bob's camera "Shop", shared with the user every day, all day, with the rights in power. */
    private static IoTPlatform.Device sharedShop(int power) {
        // Creates a second vendor account that owns the shared camera, so the test account is only
        // a sharee.
        VendorServer.Account bob = VendorServer.addAccount("bob@example.com", "secret456", "Bob");
        IoTPlatform.Device shop = IoTPlatform.get().bind(bob.identityId, IPC_PK, BATCH + "C0000003", "Shop");
        // The platform-side share, which shareeDropsASharedCamera later checks is removed.
        shop.sharedWith.add(account.identityId);
        JSONObject r = new JSONObject(true);
        r.put("ownerId", bob.userId);
        r.put("mainId", shop.iotId);
        r.put("iotId", shop.iotId);
        r.put("shareId", account.userId);
        r.put("shareIdentity", account.identityId);
        // The rule is stored as a JSON string inside the record rather than as a nested object, so
        // power is spliced in as text. Every caller passes 0, and that is what produces the
        // no_have_this_right refusals later in the file.
        r.put("rule", "{\"power\":" + power + ",\"rule\":{\"week\":127,\"time\":[{\"start\":\"00:00\",\"end\":\"00:00\"}]}}");
        // Vendor-side share record. shareeDropsASharedCamera expects this list to be empty after
        // the drop.
        VendorServer.state().shareRules.add(r);
        return shop;
    }

    // ---- jobs ----

    /** The owner deletes the camera: restored, dropped by the vendor and unbound, gone from the list. */
    @Test
    public void ownerDeletesTheCamera() throws Exception {
        // Waits until the vendor lists the camera's serial first, so the assertFalse after
        // deleting proves a removal and not mere absence.
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        waitFor(() -> VendorServer.state().ourDevices.get(account.userId) != null
                && VendorServer.state().ourDevices.get(account.userId).stream().anyMatch(d -> IPC_SN.equals(d.getString("deviceName"))));
        click(set.getView(), R.id.device_set_layout2_delet_device);
        sure();
        // The NVR row must still be present, which shows only the chosen device left the list.
        waitFor(() -> top(home) instanceof HomePageFragment && row(NVR_NAME) != null && row(IPC_NAME) == null);
        // Checks three places after the delete: the platform owner, the vendor's device list and
        // the app's controller cache.
        assertNull(ipc.owner);
        assertFalse(VendorServer.state().ourDevices.get(account.userId).stream().anyMatch(d -> IPC_SN.equals(d.getString("deviceName"))));
        assertNull(DeviceListController.getInstance().getDeviceInfoBean(ipc.iotId));
    }

    /** A device shared with the user is dropped: the share ends, the owner keeps it. */
    @Test
    public void shareeDropsASharedCamera() throws Exception {
        IoTPlatform.Device shop = sharedShop(0);
        // The owner is read before the drop so the later equality proves ownership was not
        // touched.
        String bob = shop.owner;
        DeviceSetFragment2 set = openSettings("Shop");
        click(set.getView(), R.id.device_set_layout2_delet_device);
        sure();
        waitFor(() -> top(home) instanceof HomePageFragment && row(IPC_NAME) != null && row("Shop") == null);
        assertFalse(shop.sharedWith.contains(account.identityId));
        assertEquals(bob, shop.owner);
        assertTrue(VendorServer.state().shareRules.isEmpty());
    }

    /** The camera's main stream set to 720p is kept by the device and shows on reopening. */
    @Test
    public void encodeResolutionIsSet() throws Exception {
        // Encode settings of a plain camera open ChannelEncodeSetFragment. The NVR opens
        // ChannelEncodeSetNVRFragment instead.
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_encode_ly);
        View enc = screen(ChannelEncodeSetFragment.class);
        int rv = R.id.channel_channel_encode_set_layout_rl;
        assertEquals("1920*1080", info(enc, rv, "Resolution"));
        tapRow(enc, rv, "Resolution");
        pick("1280*720");
        // The pick updates the row at once, before anything is saved.
        assertEquals("1280*720", info(enc, rv, "Resolution"));
        // title_right_tv is the save action on these screens.
        click(enc, R.id.title_right_tv);
        // Picking "1280*720" ends with the device's StreamType0 encode service holding Resolution
        // 1.
        waitFor(() -> ipc.services.containsKey("EncodeConfig/StreamType0") && ipc.services.get("EncodeConfig/StreamType0").getIntValue("Resolution") == 1);
        high = openAdvanced(IPC_NAME, true);
        click(high, R.id.device_set_high_encode_ly);
        assertEquals("1280*720", info(screen(ChannelEncodeSetFragment.class), rv, "Resolution"));
    }

    /** The camera records on alarm only, on Mondays 00:00-12:00. */
    @Test
    public void recordingPlanIsSet() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_videoset_ly);
        View plan = screen(ChannelVideoSetFragment.class);
        // Waits for the device's current plan to load before editing, so the edits are not
        // overwritten by late data.
        waitFor(() -> "Continuous recording".equals(text(plan, R.id.channel_video_set_layout_video_model_tv_right)));
        assertEquals("24:00", text(plan, R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right));
        click(plan, R.id.channel_video_set_layout_video_model_cl);
        pick("Alarm recording");
        click(plan, R.id.channel_video_set_layout_time_quantum_cl_end1);
        chooseTime(12, 0);
        click(plan, R.id.title_right_tv);
        waitFor(() -> ipc.services.containsKey("RecordConfig") && ipc.services.get("RecordConfig").getIntValue("RecordMode") == 1);
        // RecordSched is stored as a JSON string. Its first index is the day and its second the
        // period, each period being [start hour, start minute, end hour, end minute].
        JSONArray week = JSON.parseArray(ipc.services.get("RecordConfig").getString("RecordSched"));
        assertEquals("[0,0,12,0]", week.getJSONArray(0).getJSONArray(0).toJSONString());
        // The second day keeps [0,0,24,0], so only Monday's first period changed.
        assertEquals("[0,0,24,0]", week.getJSONArray(1).getJSONArray(0).toJSONString());
        high = openAdvanced(IPC_NAME, true);
        click(high, R.id.device_set_high_videoset_ly);
        View again = screen(ChannelVideoSetFragment.class);
        waitFor(() -> "Alarm recording".equals(text(again, R.id.channel_video_set_layout_video_model_tv_right)));
        assertEquals("12:00", text(again, R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right));
    }

    /** Video management of a 4G camera: a timed recording window, then its card formatted. */
    @Test
    public void videoManagementAndSdFormat() throws Exception {
        IoTPlatform.Device car = car();
        // Adds a recording on channel 1 from today to today + 1600, so the card is not empty
        // before formatting.
        IoTPlatform.get().simulated(car).addRecording(1, today, today + 1600, 0);
        View high = openAdvanced(CAR_NAME, false);
        click(high, R.id.device_set_high_videoset_ly);
        View vm = screen(VideoManageFragment.class);
        // Before formatting the remaining space is 32668MB against a 32768MB total. After
        // formatting the reopened screen shows all 32768MB remaining.
        waitFor(() -> text(vm, R.id.video_manage_sd_remain).equals("32668MB"));
        assertEquals("32768MB", text(vm, R.id.video_manage_sd_info));
        ((RadioButton) vm.findViewById(R.id.video_manage_rb1)).performClick();
        click(vm, R.id.video_manage_stime);
        chooseTime(8, 0);
        click(vm, R.id.video_manage_etime);
        chooseTime(18, 30);
        click(vm, R.id.video_manage_save);
        // The toast is the only sign of a successful save, so the device's value is read only
        // after it appears.
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        JSONObject kept = deviceSetting(car, "frmIotRecordCfg");
        assertEquals(1, kept.getIntValue("RecordMode"));
        // Choosing rb1 with 08:00 to 18:30 makes the device hold RecordMode 1 and RecordSched
        // [8,0,18,30].
        assertEquals("[8,0,18,30]", kept.getJSONArray("RecordSched").toJSONString());
        click(vm, R.id.video_manage_sd_format);
        // Reset comes between opening and confirming the format, so the earlier save's success
        // toast cannot end the next wait.
        ShadowToast.reset();
        sure();
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        // An open-ended query from 0 to Long.MAX_VALUE on channel 1 must find nothing once the
        // card is formatted.
        assertTrue(IoTPlatform.get().simulated(car).recordings(1, 0, Long.MAX_VALUE).isEmpty());
        high = openAdvanced(CAR_NAME, true);
        click(high, R.id.device_set_high_videoset_ly);
        View again = screen(VideoManageFragment.class);
        waitFor(() -> text(again, R.id.video_manage_sd_remain).equals("32768MB"));
        assertTrue(((RadioButton) again.findViewById(R.id.video_manage_rb1)).isChecked());
        assertEquals("08:00", text(again, R.id.video_manage_stime_tv));
        assertEquals("18:30", text(again, R.id.video_manage_etime_tv));
    }

    /** The on-screen text: time format and the first title line. */
    @Test
    public void osdTitleAndTimeFormatAreSet() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_osd_ly);
        View osd = screen(OSDConfigFragment.class);
        click(osd, R.id.osd_config_time_ly);
        // "DD-MM-YYYY" is kept by the device as TimeOsd Format 2.
        pick("DD-MM-YYYY");
        ((EditText) osd.findViewById(R.id.osd_config_title_et1)).setText("Gate 1");
        ((RadioButton) osd.findViewById(R.id.osd_config_title_rb3)).setChecked(true);
        click(osd, R.id.osd_config_save);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        JSONObject kept = deviceSetting(ipc, "frmIotOsdCfg");
        assertEquals(2, kept.getJSONObject("TimeOsd").getIntValue("Format"));
        assertEquals("Gate 1", kept.getJSONObject("TitleOsd").getString("FirstTitle"));
        high = openAdvanced(IPC_NAME, true);
        click(high, R.id.device_set_high_osd_ly);
        View again = screen(OSDConfigFragment.class);
        waitFor(() -> "Gate 1".equals(text(again, R.id.osd_config_title_et1)));
        assertEquals("DD-MM-YYYY", text(again, R.id.osd_config_time_tv));
        assertTrue(((RadioButton) again.findViewById(R.id.osd_config_title_rb3)).isChecked());
    }

    /** Microphone and speaker volume of the camera. */
    @Test
    public void soundVolumesAreSet() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_sound_ly2);
        View sound = screen(SoundConfigurationFragment.class);
        // 50% is the loaded starting microphone volume. Waiting for it keeps the new progress
        // values from being overwritten by late data.
        waitFor(() -> "50%".equals(text(sound, R.id.microphone_volume_tv)));
        ((SeekBar) sound.findViewById(R.id.microphone_volume_pro)).setProgress(80);
        ((SeekBar) sound.findViewById(R.id.speaker_volume_pro)).setProgress(30);
        click(sound, R.id.title_right_tv);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        JSONObject kept = deviceSetting(ipc, "frmAudioPara");
        // Progress 80 and 30 are kept as AudioInVol 80 and AudioOutVol 30, and are shown again as
        // "80%" and "30%".
        assertEquals(80, kept.getIntValue("AudioInVol"));
        assertEquals(30, kept.getIntValue("AudioOutVol"));
        high = openAdvanced(IPC_NAME, true);
        click(high, R.id.device_set_high_sound_ly2);
        View again = screen(SoundConfigurationFragment.class);
        waitFor(() -> "80%".equals(text(again, R.id.microphone_volume_tv)));
        assertEquals("30%", text(again, R.id.speaker_volume_tv));
    }

    /** Deterrence: light only, for 60 s. */
    @Test
    public void deterrenceIsSet() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_drive_ly);
        View drive = screen(DriveSetFragment.class);
        // The duration text starts at "30" once the device's settings have loaded.
        waitFor(() -> "30".equals(text(drive, R.id.alarm_time_now)));
        ((SeekBar) drive.findViewById(R.id.alarm_time_sb)).setProgress(60);
        ((CompoundButton) drive.findViewById(R.id.audible_alarm_sw)).setChecked(false);
        click(drive, R.id.title_right_tv);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        JSONObject kept = deviceSetting(ipc, "frmOneKeyDriveCfg");
        // Progress 60 with the audible switch off gives Duration 60 and EnableAudio 0, while
        // EnableLight stays 1 because its switch was left on.
        assertEquals(60, kept.getIntValue("Duration"));
        assertEquals(0, kept.getIntValue("EnableAudio"));
        assertEquals(1, kept.getIntValue("EnableLight"));
        high = openAdvanced(IPC_NAME, true);
        click(high, R.id.device_set_high_drive_ly);
        View again = screen(DriveSetFragment.class);
        waitFor(() -> "60".equals(text(again, R.id.alarm_time_now)));
        assertFalse(((CompoundButton) again.findViewById(R.id.audible_alarm_sw)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.light_alarm_sw)).isChecked());
    }

    /** The 4G camera moves to another Wi-Fi network it sees. */
    @Test
    public void deviceWifiIsChanged() throws Exception {
        IoTPlatform.Device car = car();
        // Set before opening, so the camera reports itself as joined to HomeWiFi when the network
        // list is built.
        car.wifiSsid = "HomeWiFi";
        View high = openAdvanced(CAR_NAME, false);
        click(high, R.id.device_set_high_wifi_ly);
        View wifi = screen(WifiChangeFragment.class);
        ListView lv = wifi.findViewById(R.id.wifi_change_lv);
        // The simulated camera offers three networks. Waiting for three rows makes sure the list
        // has filled before searching it.
        waitFor(() -> lv.getChildCount() == 3);
        int office = -1;
        // Finds the row whose texts include "Office". texts comes from the support import.
        for (int i = 0; i < lv.getChildCount(); i++) if (texts(lv.getChildAt(i)).contains("Office")) office = i;
        assertTrue(office >= 0);
        // The ListView's performItemClick, given the child, its position and its id, fires the
        // item listener the screen registered, which opens the password dialog.
        lv.performItemClick(lv.getChildAt(office), office, lv.getItemIdAtPosition(office));
        settle(100);
        View d = screen(SureCancleEditWifiDialogFragment.class);
        ((EditText) d.findViewById(R.id.dialog_edittext_edit)).setText("office-pass");
        click(d, R.id.dialog_edittext_sure);
        waitFor(() -> "Office".equals(car.wifiSsid));
        // the camera asks to be restarted on the new network
        waitFor(() -> fragment(home, SureCancleBigDialogFragment.class) != null);
        high = openAdvanced(CAR_NAME, true);
        click(high, R.id.device_set_high_wifi_ly);
        ListView again = screen(WifiChangeFragment.class).findViewById(R.id.wifi_change_lv);
        waitFor(() -> again.getChildCount() == 3);
        // After the move the two rows carry different icon resources: wifi_icon2s on Office and
        // wifi_icon on HomeWiFi.
        assertEquals(R.mipmap.wifi_icon2s, signalIcon(again, "Office"));
        assertEquals(R.mipmap.wifi_icon, signalIcon(again, "HomeWiFi"));
    }

    /** The signal icon (its resource) of the network's row. */
    private static int signalIcon(ListView lv, String ssid) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (ssid.equals(text(row, R.id.item_wifichange_title))) {
                // Reads the resource id the background drawable was created from, via its
                // Robolectric shadow.
                return shadowOf(row.findViewById(R.id.item_wifichange_signal).getBackground()).getCreatedFromResId();
            }
        }
        // Returns 0 when no row has the ssid, which can never equal a real resource id, so the
        // assertion fails.
        return 0;
    }

    /** The data alarm threshold of the camera's 4G card. */
    @Test
    public void dataAlarmThresholdIsSet() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        // The threshold sits two screens deep: the info entry, then "Basic information" in the
        // option list.
        tapRow(screen(DeviceBaseInfoOptionFragment.class), R.id.device_set_layout_rl, "Basic information");
        View base = screen(DeviceBaseInfoFragment.class);
        assertEquals("100MB", info(base, R.id.device_set_layout_rl, "Traffic threshold"));
        tapRow(base, R.id.device_set_layout_rl, "Traffic threshold");
        View d = screen(SetEditDialogFragment.class);
        ((EditText) d.findViewById(R.id.dialog_edittext_edit)).setText("2048");
        click(d, R.id.dialog_edittext_sure);
        // Integer.valueOf is used because the properties map holds boxed values. equals is true
        // only for an Integer 2048, not for a Long or a String.
        waitFor(() -> Integer.valueOf(2048).equals(ipc.properties.get("TrafficThreshold")));
        // The row's "MB" text is rebuilt from the new value, going from "100MB" to "2048MB".
        waitFor(() -> "2048MB".equals(info(base, R.id.device_set_layout_rl, "Traffic threshold")));
    }

    /** A 4G camera with cloud storage opens the cloud-service page for itself. */
    @Test
    public void cloudServicePageOpens() throws Exception {
        IoTPlatform.Device car = car();
        JSONObject ours = new JSONObject(true);
        ours.put("deviceName", car.deviceName);
        ours.put("iotId", car.iotId);
        // Marks the car as having cloud storage in the vendor's record for it. computeIfAbsent
        // creates the account's list when none exists yet.
        ours.put("devicecloud", 1);
        VendorServer.state().ourDevices.computeIfAbsent(account.userId, k -> new ArrayList<>()).add(ours);
        DeviceSetFragment2 set = openSettings(CAR_NAME);
        View cloud = set.getView().findViewById(R.id.device_set_layout2_cloud);
        // The cloud entry is waited on until visible because it only appears once the device data
        // has loaded.
        waitFor(cloud::isShown);
        click(set.getView(), R.id.device_set_layout2_cloud);
        // Robolectric records the started intent instead of launching it, so the activity is built
        // by hand from that intent below.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The default of 0 makes a missing extra fail, since the expected type is 3.
        assertEquals(3, web.getIntExtra("type", 0));
        Uri url = Uri.parse(web.getStringExtra("url"));
        assertEquals(car.deviceName, url.getQueryParameter("deviceName"));
        assertEquals(CAR_NAME, url.getQueryParameter("nickName"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        ViewGroup root = fragment(page, ShowWebFragment.class).getView().findViewById(R.id.show_web_layout_root);
        // The WebView is read as the root's second child, at index 1.
        WebView view = (WebView) root.getChildAt(1);
        // The page must load exactly the url that was passed, with its deviceName and nickName
        // parameters, and send a Referer header.
        assertEquals(url.toString(), shadowOf(view).getLastLoadedUrl());
        assertEquals("pay.provider.example", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    /** The AI entries open the person and e-bike screens of the camera. */
    @Test
    public void aiEntriesOpenTheirScreens() throws Exception {
        ((JSONArray) ipc.properties.get("SmartAbilityList")).add("EBike");
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        // The AI entries are only tried once the device property bean has loaded.
        waitFor(() -> set.getDeviceInfoBean().getmDevicePropertyBean() != null);
        click(set.getView(), R.id.device_set_layout2_person_ly);
        screen(ChannelPersonsSetFragment.class);
        // Goes back to the settings screen, whose view is reused for the second click.
        home.onBackPressed();
        settle(100);
        click(set.getView(), R.id.device_set_layout2_ebike_ly);
        screen(AIEbikeSetFragment.class);
    }

    // ---- rules and error paths ----

    /** An NVR's encoding follows the channel picked: the second camera's bit rate is set on it alone. */
    @Test
    public void nvrEncodingFollowsTheChannelPicked() throws Exception {
        View high = openAdvanced(NVR_NAME, false);
        click(high, R.id.device_set_high_encode_ly);
        View enc = screen(ChannelEncodeSetNVRFragment.class);
        int rv = R.id.channel_channel_encode_set_layout_rl;
        // The first channel's bit rate must load before the channel is switched.
        waitFor(() -> "2048Kbps".equals(info(enc, rv, "Bit rate")));
        assertEquals("CH01", info(enc, rv, "Channel"));
        tapRow(enc, rv, "Channel");
        pick("CH02");
        // Switching to CH02 reloads that channel's encoding, so both the label and the bit rate
        // are awaited.
        waitFor(() -> "CH02".equals(info(enc, rv, "Channel")) && "2048Kbps".equals(info(enc, rv, "Bit rate")));
        tapRow(enc, rv, "Bit rate");
        pick("1024Kbps");
        click(enc, R.id.title_right_tv);
        // The cameras under the NVR, in channel order: CH02 is index 1.
        List<IoTPlatform.Device> channels = IoTPlatform.get().devicesUnder(nvr.iotId);
        waitFor(() -> channels.get(1).services.containsKey("EncodeConfig/StreamType0")
                && channels.get(1).services.get("EncodeConfig/StreamType0").getIntValue("Bitrate") == 1024);
        // Channel 0 may hold an encode service, but not the bit rate of 1024 that was set on CH02.
        assertFalse(channels.get(0).services.containsKey("EncodeConfig/StreamType0")
                && channels.get(0).services.get("EncodeConfig/StreamType0").getIntValue("Bitrate") == 1024);
    }

    /** An NVR keeps volumes per channel: the second channel's microphone set, the first one's as it was. */
    @Test
    public void nvrVolumesArePerChannel() throws Exception {
        View high = openAdvanced(NVR_NAME, false);
        click(high, R.id.device_set_high_sound_ly2);
        View sound = screen(SoundConfiguration4NVRFragment.class);
        waitFor(() -> "CH01".equals(text(sound, R.id.nvr_ch)) && "50%".equals(text(sound, R.id.microphone_volume_tv)));
        click(sound, R.id.ch_ly);
        pick("CH02");
        ((SeekBar) sound.findViewById(R.id.microphone_volume_pro)).setProgress(70);
        click(sound, R.id.title_right_tv);
        waitFor(() -> home.getString(R.string.SET_SUCCESS).equals(toast()));
        SimulatedDevice recorder = IoTPlatform.get().simulated(nvr);
        // Per-channel read forwarded through the recorder with frmTranIPCCmd. %d is the channel
        // number, 2 for CH02 and 1 for CH01.
        String ask = "{\"Type\":0,\"Dev\":1,\"Ch\":%d,\"Command\":\"frmAudioPara\",\"Data\":{}}";
        assertEquals(70, JSON.parseObject(recorder.answer("frmTranIPCCmd", String.format(ask, 2))).getJSONObject("Data").getIntValue("AudioInVol"));
        assertEquals(50, JSON.parseObject(recorder.answer("frmTranIPCCmd", String.format(ask, 1))).getJSONObject("Data").getIntValue("AudioInVol"));
        click(sound, R.id.ch_ly);
        pick("CH01");
        // Switching back to CH01 shows 50%, so the screen reloads each channel's volumes rather
        // than keeping the slider's last value.
        waitFor(() -> "50%".equals(text(sound, R.id.microphone_volume_tv)));
    }

    /** The plan is not sent unchanged, nor with a period that ends before it starts. */
    @Test
    public void recordingPlanRefusesUnchangedOrBackwardPeriods() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_videoset_ly);
        View plan = screen(ChannelVideoSetFragment.class);
        waitFor(() -> "Continuous recording".equals(text(plan, R.id.channel_video_set_layout_video_model_tv_right)));
        click(plan, R.id.title_right_tv);
        // Saving untouched data only toasts and sends nothing.
        assertEquals(home.getString(R.string.modify_data_before_submitting), toast());
        click(plan, R.id.channel_video_set_layout_add_time_quantum);
        click(plan, R.id.channel_video_set_layout_time_quantum_cl_start2);
        chooseTime(18, 0);
        click(plan, R.id.channel_video_set_layout_time_quantum_cl_end2);
        // A second period from 18:00 to 06:00 ends before it starts.
        chooseTime(6, 0);
        click(plan, R.id.title_right_tv);
        // The toast names the day and the period number, here Monday and period 2.
        assertEquals("Monday,Wrong time setting 2", toast());
        settle(500);
        // After settling, Monday's second period is still [0,0,0,0], so nothing reached the
        // device.
        assertEquals("[0,0,0,0]", JSON.parseArray(ipc.services.get("RecordConfig").getString("RecordSched")).getJSONArray(0).getJSONArray(1).toJSONString());
    }

    /** Deterrence needs the sound or the light: with both off the camera is not asked. */
    @Test
    public void deterrenceNeedsSoundOrLight() throws Exception {
        View high = openAdvanced(IPC_NAME, false);
        click(high, R.id.device_set_high_drive_ly);
        View drive = screen(DriveSetFragment.class);
        waitFor(() -> "30".equals(text(drive, R.id.alarm_time_now)));
        ((CompoundButton) drive.findViewById(R.id.audible_alarm_sw)).setChecked(false);
        ((CompoundButton) drive.findViewById(R.id.light_alarm_sw)).setChecked(false);
        click(drive, R.id.title_right_tv);
        assertEquals(home.getString(R.string.least_one_sound_alarm_light_alarm_must_selected), toast());
        settle(500);
        // The light flag stays 1, as it was before the refused save.
        assertEquals(1, deviceSetting(ipc, "frmOneKeyDriveCfg").getIntValue("EnableLight"));
    }

    /** A threshold of 0, above 60000 or not a number is refused with the range and not sent. */
    @Test
    public void dataAlarmThresholdOutsideItsRangeIsRefused() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), R.id.device_set_layout_rl, "Basic information");
        View base = screen(DeviceBaseInfoFragment.class);
        // Three refused inputs: 0, 60001 and a non-number.
        for (String typed : new String[]{"0", "60001", "lots"}) {
            // Reset on each pass, so the previous input's toast cannot satisfy this pass's check.
            ShadowToast.reset();
            tapRow(base, R.id.device_set_layout_rl, "Traffic threshold");
            View d = screen(SetEditDialogFragment.class);
            ((EditText) d.findViewById(R.id.dialog_edittext_edit)).setText(typed);
            click(d, R.id.dialog_edittext_sure);
            // The typed value is the assertion message, so a failure names which input was
            // accepted.
            assertEquals(typed, home.getString(R.string.range_traffic_threshold), toast());
            // The dialog has to close before the next pass, otherwise screen would return this
            // dialog instead of the new one.
            waitFor(() -> fragment(home, SetEditDialogFragment.class) == null || !fragment(home, SetEditDialogFragment.class).isAdded());
        }
        settle(500);
        // assertEquals(long, Object) boxes 100 to an Integer, so the property must still be the
        // Integer 100.
        assertEquals(100, ipc.properties.get("TrafficThreshold"));
        assertEquals("100MB", info(base, R.id.device_set_layout_rl, "Traffic threshold"));
    }

    /** On a 4G camera: a recording window ending before it starts, an empty or too long Wi-Fi password. */
    @Test
    public void fourGCameraInputChecks() throws Exception {
        IoTPlatform.Device car = car();
        car.wifiSsid = "HomeWiFi";
        View high = openAdvanced(CAR_NAME, false);
        click(high, R.id.device_set_high_videoset_ly);
        View vm = screen(VideoManageFragment.class);
        waitFor(() -> text(vm, R.id.video_manage_sd_info).equals("32768MB"));
        ((RadioButton) vm.findViewById(R.id.video_manage_rb1)).performClick();
        click(vm, R.id.video_manage_stime);
        chooseTime(20, 0);
        click(vm, R.id.video_manage_etime);
        // A window from 20:00 to 07:00 ends before it starts.
        chooseTime(7, 0);
        click(vm, R.id.video_manage_save);
        assertEquals(home.getString(R.string.face_lib_string49), toast());
        // RecordMode stays 2, the value the device held before, showing nothing was sent.
        assertEquals(2, deviceSetting(car, "frmIotRecordCfg").getIntValue("RecordMode"));
        home.onBackPressed();
        settle(100);
        // high is still the advanced screen's view, which is under the video screen just closed.
        click(high, R.id.device_set_high_wifi_ly);
        ListView lv = screen(WifiChangeFragment.class).findViewById(R.id.wifi_change_lv);
        waitFor(() -> lv.getChildCount() == 3);
        // Takes the third network without checking its name. Only the password checks matter here.
        lv.performItemClick(lv.getChildAt(2), 2, lv.getItemIdAtPosition(2));
        View d = screen(SureCancleEditWifiDialogFragment.class);
        // Confirming with an empty password is refused with can_not_empty.
        click(d, R.id.dialog_edittext_sure);
        assertEquals(home.getString(R.string.can_not_empty), toast());
        ((EditText) d.findViewById(R.id.dialog_edittext_edit)).setText(new String(new char[41]).replace('\0', 'p'));
        click(d, R.id.dialog_edittext_sure);
        assertEquals(home.getString(R.string.face_lib_string34), toast());
        settle(500);
        // Neither refusal changed the camera's network.
        assertEquals("HomeWiFi", car.wifiSsid);
    }

    /** A 4G camera is deleted with its network reset, or (the box unticked) with its network kept. */
    @Test
    public void fourGCameraDeleteResetsItsNetworkOnlyWhenAsked() throws Exception {
        IoTPlatform.Device car = car(), van = IoTPlatform.get().bind(account.identityId, MINIONS_PK, BATCH + "M0000002", "Van 4G");
        // Both cameras start on HomeWiFi so the two outcomes can be told apart.
        car.wifiSsid = van.wifiSsid = "HomeWiFi";
        DeviceSetFragment2 set = openSettings(CAR_NAME);
        click(set.getView(), R.id.device_set_layout2_delet_device);
        // Confirming the dialog as first shown resets the network, leaving wifiSsid null.
        click(screen(DeleteDeivceDialogFragment.class), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> car.owner == null);
        assertNull(car.wifiSsid);
        set = reopen("Van 4G");
        click(set.getView(), R.id.device_set_layout2_delet_device);
        View d = screen(DeleteDeivceDialogFragment.class);
        // Tapping this view toggles the option, so the second camera keeps HomeWiFi.
        click(d, R.id.device_name_select_tv);
        click(d, R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> van.owner == null);
        assertEquals("HomeWiFi", van.wifiSsid);
    }

    /** Advanced settings refuse a sharee without the control right its encoding and recording, and an offline camera all. */
    @Test
    public void advancedSettingsNeedTheRightAndAnOnlineDevice() throws Exception {
        sharedShop(0);
        // Status 3 is set before login, so the camera is offline when settings open.
        ipc.status = 3;
        View high = openAdvanced("Shop", false);
        // Rights are checked against the fetched share rules, so the taps must wait until fetching
        // has completed.
        waitFor(() -> DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
        for (int row : new int[]{R.id.device_set_high_encode_ly, R.id.device_set_high_videoset_ly}) {
            ShadowToast.reset();
            click(high, row);
            // Power 0 refuses both encoding and recording with no_have_this_right, and neither
            // screen is opened.
            assertEquals(home.getString(R.string.no_have_this_right), toast());
        }
        assertNull(fragment(home, ChannelEncodeSetFragment.class));
        assertNull(fragment(home, ChannelVideoSetFragment.class));
        DeviceSetFragment2 set = reopen(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_high_ly);
        // For an offline device the advanced screen is refused as a whole, not row by row.
        assertEquals(home.getString(R.string.device_offline), toast());
        assertNull(fragment(home, DeviceSetHighFragment.class));
    }

    /** The entries follow the device and the right: an NVR's person screen, a 4G camera's alarm settings, a camera without e-bike detection and a sharee without the AI right refused. */
    @Test
    public void aiEntriesFollowTheDeviceAndTheRight() throws Exception {
        // Both are bound before login so they appear in the list.
        car();
        sharedShop(0);
        DeviceSetFragment2 set = openSettings(NVR_NAME);
        waitFor(() -> set.getDeviceInfoBean().getmDevicePropertyBean() != null);
        click(set.getView(), R.id.device_set_layout2_person_ly);
        // For an NVR the person entry opens AIPersonSet4NVRFragment, not the camera's
        // ChannelPersonsSetFragment.
        screen(AIPersonSet4NVRFragment.class);
        // On the 4G camera the motion entry leads to AlarmConfigFragment.
        click(reopen(CAR_NAME).getView(), R.id.device_set_layout2_motion_ly);
        screen(AlarmConfigFragment.class);
        DeviceSetFragment2 cam = reopen(IPC_NAME);
        waitFor(() -> cam.getDeviceInfoBean().getmDevicePropertyBean() != null);
        click(cam.getView(), R.id.device_set_layout2_ebike_ly);
        // Without EBike in the camera's abilities, the toast is two strings joined and no e-bike
        // screen opens.
        assertEquals(home.getString(R.string.smart_ipc_not_support) + home.getString(R.string.voice_string19), toast());
        assertNull(fragment(home, AIEbikeSetFragment.class));
        DeviceSetFragment2 shop = reopen("Shop");
        waitFor(() -> shop.getDeviceInfoBean().getmDevicePropertyBean() != null
                && DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
        click(shop.getView(), R.id.device_set_layout2_person_ly);
        // The sharee with power 0 is refused the person screen.
        assertEquals(home.getString(R.string.no_have_this_right), toast());
        assertNull(fragment(home, ChannelPersonsSetFragment.class));
    }
}
