/*
 * Robolectric tests that drive a cloud device's settings screens through the app's real UI against
 * a simulated IoT platform, vendor server and local devices, then check both what the screens show
 * and what was written to the simulated device. Each test starts from seeded data, logs in through
 * openSettings and moves on by tapping rows and dialogs. Changes are checked on the simulated
 * device's properties and services maps. Persistence is checked by going back to the home page and
 * opening the settings again. All helpers share the home field, which only openSettings sets, so
 * it must be the first navigation call in a test.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.ChannelChildInfoNVRFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetDialogFragment;
import com.ml.yunmonitord.ui.fragment.ChannelInfoFragment;
import com.ml.yunmonitord.ui.fragment.DeviceBaseInfoFragment;
import com.ml.yunmonitord.ui.fragment.DeviceBaseInfoOptionFragment;
import com.ml.yunmonitord.ui.fragment.DeviceNameEditDialogFragment;
import com.ml.yunmonitord.ui.fragment.DevicePushSetFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceSetPushTimeFragment;
import com.ml.yunmonitord.ui.fragment.DeviceTimeAndDstSetFragment;
import com.ml.yunmonitord.ui.fragment.DiskInfoFragment;
import com.ml.yunmonitord.ui.fragment.FirmwareUpgradeDialogFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.NetWorkInfoFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.TimeZone;

import devicesim.SimulatedDevice;

/** Cloud device settings: info, rename, push, time, password recovery, restore/reboot/upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceInfoJobsTest {
    /**
     * Activity set by openSettings and read by every navigation helper; calling a helper before
     * openSettings leaves it null.
     */
    private HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the data that ipc, nvr and account
        // refer to. Tests change that data before any screen opens so the screens load the changed
        // values.
        seed();
    }

    // ---- helpers ----

    /** Logs in and opens the device's settings from its row in the device list. */
    private DeviceSetFragment2 openSettings(String name) throws Exception {
        // The activity started here stays in use for the whole test; reopen navigates within it
        // instead of starting a new one.
        home = startAndLogin();
        return settingsOf(name);
    }

    /** From the home page: the device row's "set" button, the settings screen with its abilities. */
    private DeviceSetFragment2 settingsOf(String name) throws Exception {
        // Both the list fragment and the named row must exist before the click, because the row
        // can appear later than the fragment.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && cloudRow(home, name) != null);
        click(cloudRow(home, name), R.id.device_item_set);
        // The click only starts the screen change; the cast below is valid only once the settings
        // fragment is on top.
        waitFor(() -> top(home) instanceof DeviceSetFragment2);
        DeviceSetFragment2 set = (DeviceSetFragment2) top(home);
        // For status 3, the value the offline cases give a device, the ability bean is not
        // awaited. For any other status the rows are clicked only after the presenter holds it,
        // because tests tap them at once.
        if (set.getDeviceStatus() != 3) waitFor(() -> set.mPersenter.getDeviceAbilityBean() != null);
        return set;
    }

    /** Back to the home page and into the device's settings again. */
    private DeviceSetFragment2 reopen(String name) throws Exception {
        // The condition is polled repeatedly, and each pass that doesn't yet see the home page
        // presses back once. A stack of any depth therefore unwinds one screen per poll and stops
        // exactly at the home page.
        waitFor(() -> {
            if (top(home) instanceof HomePageFragment) return true;
            home.onBackPressed();
            return false;
        });
        return settingsOf(name);
    }

    /** Runs what the main thread has due in the next 100 ms (the app's own delays). */
    private static void idle() {
        // Only the main looper's clock moves. Work scheduled more than 100 ms ahead stays queued,
        // which is why slower results are awaited with waitFor or settle instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown child screen of the type (its view created). */
    private <T extends Fragment> View screen(Class<T> type) throws Exception {
        // All three checks are needed: a fragment can be found before it is added, and its view is
        // null until it is created, so a lookup on the view would fail.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isAdded() && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** Taps the settings-list row (title text) in the list rvId under the screen. */
    private void tapRow(View screen, int rvId, String title) throws Exception {
        // Only the list's laid-out children are searched, so the row must be on screen; a row
        // scrolled out of view is never found.
        RecyclerView rv = screen.findViewById(rvId);
        waitFor(() -> rowView(rv, title) != null);
        // The row is looked up again rather than kept from the wait, so the click goes to
        // whichever child holds the title now.
        rowView(rv, title).performClick();
        // Lets whatever the tap opens post its work before the caller looks for the next screen or
        // dialog.
        idle();
    }

    /**
     * Uses the list id that the option list, the basic information screen and the time screen all
     * share.
     */
    private void tapRow(View screen, String title) throws Exception {
        tapRow(screen, R.id.device_set_layout_rl, title);
    }

    /**
     * Linear scan of the attached children, matching the title text exactly. It returns null when
     * nothing matches, which waitFor callers read as "not shown yet" and
     * nvrChannelWithoutItsCamera reads as "row removed".
     */
    private static View rowView(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.item_device_set_title);
            // Children without the title view are skipped instead of failing the scan.
            if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** The right-hand text of the row with the title, once the row shows. */
    private String info(View screen, int rvId, String title) throws Exception {
        RecyclerView rv = screen.findViewById(rvId);
        waitFor(() -> rowView(rv, title) != null);
        // The wait above ends as soon as the row exists, not when its value has arrived. Callers
        // that need a loaded value therefore wait on another row or text first, as the channel
        // screens do with Serial number.
        return ((TextView) rowView(rv, title).findViewById(R.id.item_device_set_info)).getText().toString();
    }

    private String info(View screen, String title) throws Exception {
        // The single-list form for screens whose rows all sit in device_set_layout_rl.
        return info(screen, R.id.device_set_layout_rl, title);
    }

    /** Picks the item of the list dialog (ChannelEncodeSetDialogFragment), scrolling to it. */
    private void pick(String value) throws Exception {
        // The picker is found by fragment type on every call, so the same helper serves the
        // channel list and the time-zone list.
        View d = screen(ChannelEncodeSetDialogFragment.class);
        RecyclerView rv = d.findViewById(R.id.channel_encode_layout_rv);
        View item = null;
        // Steps through the adapter one page at a time: i advances by the number of children
        // currently laid out, and Math.max(1, ...) keeps it moving when none are. With 24 items
        // and 8 visible rows it scrolls to 0, 8 and 16, and it stops as soon as a page holds the
        // value.
        for (int i = 0; i < rv.getAdapter().getItemCount() && item == null; i += Math.max(1, rv.getChildCount())) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the layout pass
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView t = rv.getChildAt(c).findViewById(R.id.item_channel_encode_tv);
                // Exact text match; if two children on one page had the same text, the later one
                // would win.
                if (value.equals(t.getText().toString())) item = rv.getChildAt(c);
            }
        }
        // Fails with the missing value in the message once every page has been tried.
        assertNotNull("no item " + value, item);
        item.performClick();
        idle();
    }

    /** Confirms the shown sure/cancel dialog. */
    private void sure() throws Exception {
        // The dialog is found by fragment type, so this confirms whichever sure/cancel dialog is
        // showing: format, reboot, restore, time zone or weak-signal upgrade.
        View d = screen(SureCancleDialogFragment.class);
        click(d, R.id.sure_cancle_dialog_layout_sure);
        idle();
    }

    private String toast() {
        // Returns the latest toast of the whole test, not only one shown since the last action.
        // Tests call ShadowToast.reset wherever an older toast with the same text could make an
        // assertion pass wrongly.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The check image a push-event row shows (its mipmap id). */
    private static int checkOf(View row) {
        ImageView im = row.findViewById(R.id.item_device_set_image);
        // Compares the resource id the drawable was created from, which tells check_select_true
        // apart from check_select_false.
        return shadowOf(im.getDrawable()).getCreatedFromResId();
    }

    private static int intervalOf(IoTPlatform.Device d) {
        // Reads eventInterval from the first service whose key starts with notice/, in the map's
        // key order.
        for (String k : d.services.keySet()) if (k.startsWith("notice/")) return d.services.get(k).getIntValue("eventInterval");
        // -1 when no notice/ service exists; no expected interval equals it, so waits on
        // intervalOf keep polling.
        return -1;
    }

    private static boolean pushOn(IoTPlatform.Device d, String event) {
        for (String k : d.services.keySet()) {
            if (!k.startsWith("notice/")) continue;
            // Searches the noticeList of every notice/ service for the event and returns its
            // noticeEnabled flag.
            for (Object o : d.services.get(k).getJSONArray("noticeList")) {
                if (event.equals(((JSONObject) o).getString("eventName"))) return ((JSONObject) o).getBooleanValue("noticeEnabled");
            }
        }
        // An event found in none of the lists throws instead of returning false, so a misspelt
        // event name can't pass an "is off" check.
        throw new AssertionError("no push setting " + event);
    }

    /** What the NVR's camera on channel ch reports of itself (kept on the NVR). */
    private static void channelCamera(int ch, String serial, String hardware) {
        // Stores a canned frmDeviceBaseInfo answer on the NVR's simulated device. Ch selects the
        // channel, and the software version ends in the channel number, so channel 2 reports
        // 2.0.2.
        IoTPlatform.get().simulated(nvr).answer("frmDeviceBaseInfo", "{\"Type\":1,\"Dev\":1,\"Ch\":" + ch
                + ",\"Data\":{\"SerialNo\":\"" + serial + "\",\"HardwareVersion\":\"" + hardware + "\",\"SoftwareVersion\":\"2.0." + ch + "\"}}");
    }

    private static String b64(String s) {
        // UTF-8 bytes in standard Base64, the form that the QR's temp_password and email fields
        // carry.
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Taps "find device password" and hands the scanner a QR code of the text: the scanner's result reaches the app. */
    private void scanPasswordQr(DeviceSetFragment2 set, String text) throws Exception {
        // The tap must start an activity for a result, which is taken next from the home
        // activity's shadow.
        click(set.getView(), R.id.device_set_layout2_find_devpsw);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The request code is checked so that the result handed back below goes to the handler the
        // app registered for that code.
        assertEquals(11005, started.requestCode);
        // The real scanner activity is built from the app's own intent and fully set up, then
        // given a generated 400-pixel QR bitmap in place of a camera frame; decodeBitmap must
        // report success.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        assertTrue(scanner.decodeBitmap(EncodingHandler.createQRCode(text, 400)));
        // The scanner's own result intent reaches the home activity as RESULT_OK, which is how the
        // scanned text enters the app.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // Gives the app time to handle the scanned text before the caller checks toasts, popups or
        // requests.
        settle(200);
    }

    private static JSONObject qr(String sn, int model, String password, String email) {
        // The ordered form keeps sn, model, temp_password and email in insertion order in the
        // serialized text.
        JSONObject qr = new JSONObject(true);
        qr.put("sn", sn);
        qr.put("model", model);
        // The password and email are Base64 while sn and model stay plain. Model 0 asks for the
        // password by mail; model 1 has it shown at once.
        qr.put("temp_password", b64(password));
        // A null email leaves the key out entirely, which is the no-address case that
        // passwordQrRules expects to be refused.
        if (email != null) qr.put("email", b64(email));
        return qr;
    }

    // ---- jobs ----

    /** Device information: basic information and network as the camera reports them. */
    @Test
    public void deviceInfoShowsBaseAndNetwork() throws Exception {
        // Set before login so that the basic information loads it; the expected firmware text adds
        // the build date that the seeded camera already holds.
        ipc.properties.put("DevVersion", "V2.3.4");
        // Registers a local simulated camera under the IPC's serial, whose address is the one the
        // network screen is expected to show.
        SimulatedDevice.add("10.20.30.40", 80, IPC_SN, "admin", "", SimulatedDevice.IPC, 1);
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        View option = screen(DeviceBaseInfoOptionFragment.class);
        tapRow(option, "Basic information");
        View base = screen(DeviceBaseInfoFragment.class);
        assertEquals(IPC_SN, info(base, "Serial number"));
        assertEquals("V2.3.4 20240101", info(base, "Firmware version"));
        // Back returns to the option list, whose view stays valid, so the same option reference is
        // tapped again.
        home.onBackPressed();
        tapRow(option, "Network information");
        View net = screen(NetWorkInfoFragment.class);
        assertEquals("10.20.30.40", info(net, "IP address"));
        assertEquals("255.255.255.0", info(net, "Subnet mask"));
    }

    /** An NVR's channels with their state, and the camera on the channel chosen. */
    @Test
    public void nvrChannelsAndTheCameraOnTheChosenChannel() throws Exception {
        // The third device under the NVR is set to status 3, and the list then shows CH03 as
        // offline.
        IoTPlatform.get().devicesUnder(nvr.iotId).get(2).status = 3;
        channelCamera(1, "CAM-A-0001", "HW-A");
        channelCamera(2, "CAM-B-0002", "HW-B");
        DeviceSetFragment2 set = openSettings(NVR_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        View option = screen(DeviceBaseInfoOptionFragment.class);
        tapRow(option, "Channel information");
        View ch = screen(ChannelInfoFragment.class);
        // Waiting for CH03 makes sure the whole list is drawn before its texts are snapshotted.
        waitFor(() -> texts(ch).contains("CH03"));
        List<String> shown = texts(ch);
        // Each channel's state is the text that follows its label in the screen's text order.
        assertEquals("Online", shown.get(shown.indexOf("CH02") + 1));
        assertEquals(home.getString(R.string.device_offline), shown.get(shown.indexOf("CH03") + 1));
        home.onBackPressed();
        tapRow(option, "Network information"); // an NVR shows its first network card
        View net = screen(NetWorkInfoFragment.class);
        assertEquals("eth0", info(net, "Network card"));
        assertEquals(IoTPlatform.get().simulated(nvr).getIp(), info(net, "IP address"));
        home.onBackPressed();
        tapRow(option, "Channel device information");
        View child = screen(ChannelChildInfoNVRFragment.class);
        int rv = R.id.channel_channel_encode_set_layout_rl;
        // Waiting for the Serial number row makes sure the camera's answer for CH01 has arrived,
        // not just the channel row.
        waitFor(() -> rowView(child.findViewById(rv), "Serial number") != null);
        assertEquals("CH01", info(child, rv, "Channel"));
        assertEquals("CAM-A-0001", info(child, rv, "Serial number"));
        tapRow(child, rv, "Channel");
        pick("CH02");
        // The serial of channel 2 appearing shows that the screen asked for the newly picked
        // channel and redrew.
        waitFor(() -> texts(child).contains("CAM-B-0002"));
        assertEquals("CH02", info(child, rv, "Channel"));
        assertEquals("HW-B", info(child, rv, "Hardware version"));
    }

    /** Disk management lists the camera's card and formats it to the end; an NVR's disk the same way. */
    @Test
    public void diskFormatRunsToTheEnd() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), "Disk management");
        View disk = screen(DiskInfoFragment.class);
        ListView lv = disk.findViewById(R.id.hd_lv);
        // Exactly one disk is expected; its row is built straight from the adapter, because
        // ListView children may not be laid out yet.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("32768MB", ((TextView) item.findViewById(R.id.item_disk_info_capacity)).getText().toString());
        // The format button asks for confirmation first, which sure() gives.
        item.findViewById(R.id.item_disk_info_format).performClick();
        sure();
        TextView status = disk.findViewById(R.id.disk_status);
        // Formatting is followed until the status shows the final string_dev_diskformat5 text, and
        // the progress view is still shown at that point.
        waitFor(() -> home.getString(R.string.string_dev_diskformat5).equals(status.getText().toString()));
        assertEquals(View.VISIBLE, disk.findViewById(R.id.hd_view).getVisibility());
        click(disk, R.id.disk_ok);
        // disk_ok is what hides the progress view once the format is done.
        assertEquals(View.GONE, disk.findViewById(R.id.hd_view).getVisibility());

        // an NVR's disk is formatted by number and type and followed by its own progress
        set = reopen(NVR_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), "Disk management");
        View nvrDisk = screen(DiskInfoFragment.class);
        ListView nvrList = nvrDisk.findViewById(R.id.hd_lv);
        waitFor(() -> nvrList.getAdapter() != null && nvrList.getAdapter().getCount() == 1);
        // The row is built again from the adapter, and its format button is pressed without
        // reading the capacity.
        nvrList.getAdapter().getView(0, null, nvrList).findViewById(R.id.item_disk_info_format).performClick();
        sure();
        TextView nvrStatus = nvrDisk.findViewById(R.id.disk_status);
        waitFor(() -> home.getString(R.string.string_dev_diskformat5).equals(nvrStatus.getText().toString()));
    }

    /** Rename from the settings: the platform keeps the new name, the basic information shows it. */
    @Test
    public void renameFromSettings() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_elsename);
        View d = screen(DeviceNameEditDialogFragment.class);
        ((EditText) d.findViewById(R.id.device_name_edit_edit_name)).setText("Garage");
        // The stored nickname is polled rather than the UI, so the test waits until the platform
        // itself holds the new name.
        click(d, R.id.device_name_edit_sure);
        waitFor(() -> "Garage".equals(IoTPlatform.get().getDevice(ipc.iotId).nickName));
        assertEquals(home.getString(R.string.edit_device_nickname_success), toast());
        // Reopening by the new name works only if the home list row shows it as well.
        set = reopen("Garage");
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), "Basic information");
        assertEquals("Garage", info(screen(DeviceBaseInfoFragment.class), "Device name"));
    }

    /** One event's push turned off is kept by the platform and shows off on reopening. */
    @Test
    public void pushTurnedOffForOneEvent() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_pushset);
        View push = screen(DevicePushSetFragment2.class);
        RecyclerView rv = push.findViewById(R.id.device_push_set_layout_rv);
        waitFor(() -> rowView(rv, "Motion detection") != null);
        // Motion detection starts enabled in the seeded data.
        assertEquals(R.mipmap.check_select_true, checkOf(rowView(rv, "Motion detection")));
        rowView(rv, "Motion detection").performClick();
        // The title's right-hand button saves the toggled setting.
        click(push, R.id.title_right_tv);
        waitFor(() -> !pushOn(ipc, "Motion detection"));
        // Human detection is still on, so the save changed only the tapped event.
        assertTrue(pushOn(ipc, "Human detection"));
        assertEquals(home.getString(R.string.SET_SUCCESS), toast());
        set = reopen(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_pushset);
        RecyclerView again = screen(DevicePushSetFragment2.class).findViewById(R.id.device_push_set_layout_rv);
        waitFor(() -> rowView(again, "Motion detection") != null);
        assertEquals(R.mipmap.check_select_false, checkOf(rowView(again, "Motion detection")));
        assertEquals(R.mipmap.check_select_true, checkOf(rowView(again, "Human detection")));
    }

    /** An NVR's pushes are set per channel: the channel picked is the one whose setting changes. */
    @Test
    public void nvrPushIsSetPerChannel() throws Exception {
        // the platform names an NVR's channels "<serial>-CHnn" (the form the push screen reads)
        IoTPlatform.Device barn = IoTPlatform.get().bind(account.identityId, NVR_PK, BATCH + "N0000002", "Barn NVR");
        // Two channels with their own push settings under a newly bound NVR, so a change to one
        // can be told apart from the other.
        IoTPlatform.Device ch1 = IoTPlatform.get().addChannel(barn, BATCH + "N0000002-CH01");
        IoTPlatform.Device ch2 = IoTPlatform.get().addChannel(barn, BATCH + "N0000002-CH02");
        DeviceSetFragment2 set = openSettings("Barn NVR");
        click(set.getView(), R.id.device_set_layout2_pushset);
        View push = screen(DevicePushSetFragment2.class);
        RecyclerView rv = push.findViewById(R.id.device_push_set_layout_rv);
        waitFor(() -> rowView(rv, "Motion detection") != null);
        // The right-hand text of the push screen opens the channel picker.
        click(push, R.id.device_push_set_item_layout_rigth_tv);
        pick("CH02");
        TextView channel = push.findViewById(R.id.device_push_set_item_layout_rigth_tv);
        waitFor(() -> (BATCH + "N0000002-CH02").equals(channel.getText().toString())); // the channel's name
        rowView(rv, "Motion detection").performClick();
        click(push, R.id.title_right_tv);
        // Only CH02's Motion detection is expected to turn off.
        waitFor(() -> !pushOn(ch2, "Motion detection"));
        // CH01 keeps its setting, which shows the save went to the picked channel only.
        assertTrue(pushOn(ch1, "Motion detection"));
        assertTrue(pushOn(ch2, "Human detection"));
    }

    /** The push interval typed and saved; the alarm frequency level follows it. */
    @Test
    public void pushIntervalIsSaved() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_pushtime);
        View v = screen(DeviceSetPushTimeFragment.class);
        EditText et = v.findViewById(R.id.device_set_push_time_item_layout_et);
        // 60 is the seeded interval; waiting for it means the loaded value is in place before the
        // test types over it.
        waitFor(() -> "60".equals(et.getText().toString()));
        et.setText("25");
        click(v, R.id.device_set_push_time_item_layout_save);
        // Saving 25 s also stores AlarmFrequencyLevel 2. pushIntervalRules shows that 75 s leaves
        // the level alone and 120 s gives 0.
        waitFor(() -> 25 == intervalOf(ipc) && Integer.valueOf(2).equals(ipc.properties.get("AlarmFrequencyLevel")));
        set = reopen(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_pushtime);
        View again = screen(DeviceSetPushTimeFragment.class);
        TextView shown = again.findViewById(R.id.device_set_push_time_item_layout_tv);
        // The label shows the seconds in parentheses, and the seek bar's progress equals the
        // seconds.
        waitFor(() -> "(25s)".equals(shown.getText().toString()));
        assertEquals(25, ((SeekBar) again.findViewById(R.id.device_set_push_time_item_layout_sb)).getProgress());
    }

    /** Time zone and daylight saving set on the camera, shown again on reopening. */
    @Test
    public void timeZoneAndDaylightSaving() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_timeset);
        View t = screen(DeviceTimeAndDstSetFragment.class);
        // GMT+00:00 is the seeded zone.
        assertEquals("(GMT+00:00)", info(t, "Time zone"));
        tapRow(t, "Time zone");
        pick("(GMT+08:00)");
        // Picking a zone asks for confirmation before the row takes the new value.
        sure();
        assertEquals("(GMT+08:00)", info(t, "Time zone"));
        // The daylight saving rows live in the second list, device_set_layout_rl2, so the two-list
        // form of the helpers is used.
        tapRow(t, R.id.device_set_layout_rl2, "Daylight saving time");
        // Reading Start time only waits until the daylight saving rows have appeared after being
        // turned on.
        info(t, R.id.device_set_layout_rl2, "Start time");
        click(t, R.id.title_right_tv);
        // The screen closes itself once the save succeeds, which is the signal to read the stored
        // values.
        waitFor(() -> fragment(home, DeviceTimeAndDstSetFragment.class) == null);
        // 480 is GMT+08:00 expressed in minutes: 8 × 60.
        assertEquals(480, ipc.services.get("TimeConfig").getIntValue("TimeZone"));
        JSONObject dst = ipc.services.get("SummerTimeConfig");
        assertEquals(1, dst.getIntValue("Enable"));
        assertEquals("2.1.0", dst.getJSONObject("StartDay").getString("MonthWeekDay"));
        set = reopen(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_timeset);
        View again = screen(DeviceTimeAndDstSetFragment.class);
        assertEquals("(GMT+08:00)", info(again, "Time zone"));
        // The offset row shows 60 followed by the minute unit string.
        assertEquals("60" + home.getString(R.string.minute), info(again, R.id.device_set_layout_rl2, "Offset time"));
    }

    /** The device's password QR sends the password it carries to the mail address it names. */
    @Test
    public void passwordQrSendsThePasswordToItsMail() throws Exception {
        DeviceSetFragment2 set = openSettings(NVR_NAME);
        // Model 0 with an address, so a mail request is expected rather than a popup.
        scanPasswordQr(set, qr(NVR_SN, 0, "Tmp#4711", "bob@example.com").toJSONString());
        // Exactly one request must reach the vendor server.
        waitFor(() -> VendorServer.state().passwordRequests.size() == 1);
        JSONObject sent = VendorServer.state().passwordRequests.get(0);
        assertEquals("bob@example.com", sent.getString("email"));
        // The vendor gets the password encoded with AndroidDes3Util.encode2, not the Base64 form
        // that the QR carried.
        assertEquals(AndroidDes3Util.encode2("Tmp#4711"), sent.getString("password"));
        assertEquals(account.userId, sent.getString("userId"));
        waitFor(() -> "The device password has been sent to bob@example.com".equals(toast()));
    }

    /** Reboot and restore defaults, each confirmed: the camera reboots, its settings go back to new. */
    @Test
    public void rebootAndRestoreDefaults() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_reboot_ly);
        sure();
        // Confirming the reboot is followed until its success toast.
        waitFor(() -> home.getString(R.string.device_reset_success).equals(toast()));
        // The reboot request reaches the camera with a DelayTime of 8.
        assertEquals(8, ipc.services.get("Reboot").getIntValue("DelayTime"));
        // Non-default time settings are planted first, so the restore has something to undo that
        // the time screen can show.
        ipc.services.put("TimeConfig", JSONObject.parseObject("{\"TimeZone\":480,\"NTPServer\":\"ntp.example.com\",\"EnableNTP\":1,\"TimeInterval\":2}"));
        click(set.getView(), R.id.device_set_layout2_defalt_ly);
        sure();
        waitFor(() -> home.getString(R.string.device_restore_default_success).equals(toast()));
        click(set.getView(), R.id.device_set_layout2_timeset);
        View t = screen(DeviceTimeAndDstSetFragment.class);
        // After the restore the time screen shows the default zone and NTP server again, not the
        // planted ones.
        assertEquals("(GMT+00:00)", info(t, "Time zone"));
        assertEquals("pool.ntp.org", info(t, "NTP server"));
    }

    /** Firmware upgrade to the version the vendor offers, followed to the end. */
    @Test
    public void firmwareUpgrade() throws Exception {
        // Firmware offer stored under BATCH in the vendor's firmware table, with one log entry.
        JSONObject f = new JSONObject(true);
        f.put("version", "V1.1.0");
        f.put("buildDate", "20250301");
        f.put("fileSize", 1024);
        f.put("md5", "0123456789abcdef0123456789abcdef");
        f.put("uri", "http://127.0.0.1/fw.bin");
        f.put("logList", JSON.parseArray("[{\"log\":\"Faster start\",\"level\":1}]"));
        VendorServer.state().firmware.put(BATCH, f);
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_update_ly);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_firmware_upgrade_sure) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The offer shows version and build date joined by an underscore.
        assertTrue(texts(d.getWindow().getDecorView()).contains("V1.1.0_20250301"));
        d.findViewById(R.id.dialog_msg_firmware_upgrade_sure).performClick();
        // The upgrade fragment appears first; the up_over toast marks the end of the upgrade.
        waitFor(() -> fragment(home, FirmwareUpgradeDialogFragment.class) != null);
        waitFor(() -> home.getString(R.string.firmware_upgrade_up_over).equals(toast()));
        // The simulated camera now reports the offered version and build date, and keeps the
        // download address it was sent.
        assertEquals("V1.1.0", ipc.properties.get("DevVersion"));
        assertEquals("20250301", ipc.properties.get("BuildDate"));
        assertEquals("http://127.0.0.1/fw.bin", ipc.services.get("Upgrade").getString("FirmwareUrl"));
    }

    // ---- rules and error paths ----

    /** A camera that reports no build date can't be upgraded: that is said, and the property check's loading closes. */
    @Test
    public void firmwareCheckOfACameraWithoutItsBuildDateClosesItsLoading() throws Exception {
        // Without BuildDate the firmware check has nothing to compare against.
        ipc.properties.remove("BuildDate");
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_update_ly);
        waitFor(() -> home.getString(R.string.not_support_this_feature).equals(toast()));
        // Gives pending dismissals time to run; the loading dialog of the property check must be
        // gone, not left open.
        settle(200);
        assertNull(fragment(home, com.ml.yunmonitord.ui.fragment.LoadingDialogFragment.class));
    }

    /** Time screen: nothing changed is not sent; NTP rows need NTP on; the NTP server name's limit; sync with the phone. */
    @Test
    public void timeScreenRules() throws Exception {
        JSONObject clock = new JSONObject(true);
        // -3 × 3600000 = -10800000 ms.
        clock.put("Delta", -3 * 3600_000L); // the camera's clock is three hours behind
        clock.put("Zone", "+00:00");
        ipc.services.put("clock", clock);
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_timeset);
        View t = screen(DeviceTimeAndDstSetFragment.class);
        // Waiting for the NTP server row means the loaded values are in place before the unchanged
        // save.
        info(t, "NTP server");
        click(t, R.id.title_right_tv);
        // Saving with nothing changed is refused with a toast, and nothing is sent.
        assertEquals(home.getString(R.string.modify_data_before_submitting), toast());

        tapRow(t, "Network time sync"); // off
        tapRow(t, "NTP server");
        assertEquals(home.getString(R.string.please_open_ntp), toast());
        // Reset so that the second, identical toast really comes from the Sync interval tap.
        ShadowToast.reset();
        tapRow(t, "Sync interval");
        assertEquals(home.getString(R.string.please_open_ntp), toast());
        tapRow(t, "Network time sync"); // on again
        tapRow(t, "NTP server");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = d.findViewById(R.id.load_msg_edit_cs_msg);
        // A name of 63 'n' characters, built by replacing the NULs of a 63-char array; it is over
        // the limit.
        name.setText(new String(new char[63]).replace('\0', 'n'));
        d.findViewById(R.id.load_msg_cs_sure).performClick();
        assertEquals(home.getString(R.string.time_service_length_limit), toast());
        // A refused name leaves the dialog open for correction.
        assertTrue(d.isShowing());
        // Surrounding spaces are trimmed before the name is shown.
        name.setText(" ntp.example.org ");
        d.findViewById(R.id.load_msg_cs_sure).performClick();
        assertFalse(d.isShowing());
        // Lets the dismissed dialog's result reach the row.
        settle(50);
        assertEquals("ntp.example.org", info(t, "NTP server"));

        tapRow(t, "Sync with phone time");
        // The phone's zone offset in milliseconds; a zone of UTC+8 gives 28800000.
        long phoneZone = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Syncing sets the camera's Delta to within a minute of the phone's zone offset.
        waitFor(() -> Math.abs(ipc.services.get("clock").getLongValue("Delta") - phoneZone) < 60_000);
        assertEquals("pool.ntp.org", ipc.services.get("TimeConfig").getString("NTPServer")); // only the clock was sent
    }

    /** Push interval: an empty field is refused with the code's message; input above 300 is cut; the level follows the interval; the alarm switch. */
    @Test
    public void pushIntervalRules() throws Exception {
        // Level 2 is set beforehand so that the 75 s save can show it unchanged.
        ipc.properties.put("AlarmFrequencyLevel", 2);
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_pushtime);
        View v = screen(DeviceSetPushTimeFragment.class);
        EditText et = v.findViewById(R.id.device_set_push_time_item_layout_et);
        waitFor(() -> "60".equals(et.getText().toString()));
        et.setText("");
        click(v, R.id.device_set_push_time_item_layout_save);
        // Literal text, not a resource string.
        assertEquals("Please input number", toast());
        et.setText("500");
        // The field clips to 300 as soon as the text is set, without a save.
        assertEquals("300", et.getText().toString());
        et.setText("75"); // 61-90 s: the level stays as it is
        click(v, R.id.device_set_push_time_item_layout_save);
        waitFor(() -> 75 == intervalOf(ipc));
        assertEquals(2, ipc.properties.get("AlarmFrequencyLevel"));
        et.setText("120");
        click(v, R.id.device_set_push_time_item_layout_save);
        // 120 s brings the level down to 0.
        waitFor(() -> 120 == intervalOf(ipc) && Integer.valueOf(0).equals(ipc.properties.get("AlarmFrequencyLevel")));

        Switch alarm = v.findViewById(R.id.device_set_push_time_item_layout_switch);
        // The alarm switch starts on.
        waitFor(alarm::isChecked);
        // The pressed flag is set before the click, as it would be during a real tap.
        alarm.setPressed(true);
        alarm.performClick();
        // Turning the alarm off writes AlarmSwitch 0 and shows the shade view.
        waitFor(() -> Integer.valueOf(0).equals(ipc.properties.get("AlarmSwitch")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.device_set_push_time_item_layout_shade).getVisibility());
    }

    /** Password QR: mode 1 shows the password at once; another device's code, one without an address, or no JSON are refused. */
    @Test
    public void passwordQrRules() throws Exception {
        DeviceSetFragment2 set = openSettings(NVR_NAME);
        scanPasswordQr(set, qr(NVR_SN, 1, "Tmp#4711", null).toJSONString());
        // The popup is read from the application's shadow, not from a dialog or fragment.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Model 1 shows the decoded password at once.
        assertEquals("Tmp#4711", ((TextView) popup.getContentView().findViewById(R.id.pup_showinfo_tv2)).getText().toString());
        popup.dismiss();
        // A code carrying the IPC's serial, scanned from the NVR's settings, is refused as another
        // device's code.
        scanPasswordQr(set, qr(IPC_SN, 0, "Tmp#4711", "bob@example.com").toJSONString());
        assertEquals(home.getString(R.string.device_set2_string13), toast());
        // No email key: refused with the ask-for-an-address toast.
        scanPasswordQr(set, qr(NVR_SN, 0, "Tmp#4711", null).toJSONString());
        assertEquals(home.getString(R.string.tool_please_input_email), toast());
        // Plain text is not JSON and gives the parse error.
        scanPasswordQr(set, "not a device code");
        assertEquals(home.getString(R.string.parse_qr_error), toast());
        // After all four scans, none has reached the vendor.
        settle(500);
        assertTrue(VendorServer.state().passwordRequests.isEmpty());
    }

    /** Firmware: nothing newer is said so; a 4G camera with a weak signal asks first; an upgrade already running is reported; an NVR needs a disk. */
    @Test
    public void firmwareRules() throws Exception {
        DeviceSetFragment2 set = openSettings(IPC_NAME);
        click(set.getView(), R.id.device_set_layout2_update_ly);
        waitFor(() -> home.getString(R.string.http_error_code_1018).equals(toast())); // the vendor's "no newer firmware"
        // Cleared so the later toasts are judged on their own.
        ShadowToast.reset();

        JSONObject f = new JSONObject(true);
        f.put("version", "V1.1.0");
        f.put("buildDate", "20250301");
        f.put("fileSize", 1024);
        f.put("md5", "0123456789abcdef0123456789abcdef");
        f.put("uri", "http://127.0.0.1/fw.bin");
        f.put("logList", new com.alibaba.fastjson.JSONArray());
        VendorServer.state().firmware.put(BATCH, f);
        // A 4G camera reporting signal strength 30.
        ipc.properties.put("NetLteConfig", JSON.parseObject("{\"CCID\":\"89860000000000000001\",\"IMEI\":\"860000000000001\",\"SignalStrength\":30}"));
        ipc.properties.put("NetDefaultConfig", JSON.parseObject("{\"NetType\":3}"));
        // An Upgrade record already at 50 percent for the same version.
        JSONObject running = new JSONObject(true);
        running.put("Version", "V1.1.0");
        running.put("Progress", 50);
        ipc.services.put("Upgrade", running);
        click(set.getView(), R.id.device_set_layout2_update_ly);
        View ask = screen(SureCancleDialogFragment.class);
        // The warning has its %s filled with the signal strength.
        assertEquals(home.getString(R.string.whether_continue_upgrade_firmware).replace("%s", "30"),
                ((TextView) ask.findViewById(R.id.sure_cancle_dialog_layout_content)).getText().toString());
        sure();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_firmware_upgrade_sure) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty logList is shown as "1:" followed by the firmware_upgrade_log_no text.
        assertTrue(texts(d.getWindow().getDecorView()).contains("1:" + home.getString(R.string.firmware_upgrade_log_no)));
        d.findViewById(R.id.dialog_msg_firmware_upgrade_sure).performClick();
        // Reported as already upgrading, and the camera's version stays the seeded V1.0.0.
        waitFor(() -> home.getString(R.string.firmware_upgrade_uping).equals(toast()));
        assertEquals("V1.0.0", ipc.properties.get("DevVersion"));

        // an NVR upgrades only with a hard disk in it
        IoTPlatform.get().simulated(nvr).answer("frmGetHDInfo", "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":{\"HDInfoList\":[]}}");
        set = reopen(NVR_NAME);
        // Dialogs from the camera half are cleared so getLatestDialog sees only the NVR's.
        ShadowDialog.reset();
        click(set.getView(), R.id.device_set_layout2_update_ly);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_firmware_upgrade_sure).performClick();
        waitFor(() -> home.getString(R.string.please_check_hard_disk_installed).equals(toast()));
        // No Upgrade service was written on the NVR.
        assertNull(nvr.services.get("Upgrade"));
    }

    /** An NVR channel with no camera answering shows only the channel row and says to check the camera. */
    @Test
    public void nvrChannelWithoutItsCamera() throws Exception {
        SimulatedDevice.add("192.168.1.101", 80, NVR_SN, "admin", "", SimulatedDevice.NVR, 2); // its third input is not wired
        DeviceSetFragment2 set = openSettings(NVR_NAME);
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), "Channel device information");
        View child = screen(ChannelChildInfoNVRFragment.class);
        int rv = R.id.channel_channel_encode_set_layout_rl;
        // Waits until the first channel's camera info has loaded.
        info(child, rv, "Serial number");
        tapRow(child, rv, "Channel");
        pick("CH03");
        // Picking CH03 yields the check-the-camera toast.
        waitFor(() -> home.getString(R.string.please_check_whether_channel_device_connected_properly).equals(toast()));
        // The Serial number row goes away, leaving only the channel row.
        waitFor(() -> rowView(child.findViewById(rv), "Serial number") == null);
        assertEquals("CH03", info(child, rv, "Channel"));
    }

    /** A device shared without rights: time, push interval, reboot, upgrade, password and disk format stay closed; an offline device opens only its basic information, without what it reports. */
    @Test
    public void sharedAndOfflineDevicesAreHeldBack() throws Exception {
        // A second account owns the camera and shares it with the test's account, so the test user
        // is not its manager.
        VendorServer.Account bob = VendorServer.addAccount("bob@example.com", "secret456", "Bob");
        IoTPlatform.Device shop = IoTPlatform.get().bind(bob.identityId, IPC_PK, BATCH + "C0000003", "Shop");
        shop.sharedWith.add(account.identityId);
        // The NVR goes offline for the second half of the test.
        nvr.status = 3;
        DeviceSetFragment2 set = openSettings("Shop");
        for (int row : new int[]{R.id.device_set_layout2_timeset, R.id.device_set_layout2_pushtime, R.id.device_set_layout2_reboot_ly,
                R.id.device_set_layout2_defalt_ly, R.id.device_set_layout2_update_ly, R.id.device_set_layout2_find_devpsw}) {
            // Reset on each pass so every assertion checks the toast from its own row.
            ShadowToast.reset();
            click(set.getView(), row);
            assertEquals(home.getString(R.string.no_have_this_right), toast());
        }
        // None of those taps opened a screen or a confirmation.
        assertTrue(top(home) instanceof DeviceSetFragment2 && fragment(home, SureCancleDialogFragment.class) == null);
        click(set.getView(), R.id.device_set_layout2_info);
        tapRow(screen(DeviceBaseInfoOptionFragment.class), "Disk management");
        ListView lv = screen(DiskInfoFragment.class).findViewById(R.id.hd_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_disk_info_format).performClick();
        // Disk format is refused for non-managers with its own message.
        assertEquals(home.getString(R.string.you_not_device_manager), toast());

        set = reopen(NVR_NAME);
        click(set.getView(), R.id.device_set_layout2_timeset);
        // An offline device refuses the time screen.
        assertEquals(home.getString(R.string.device_offline), toast());
        click(set.getView(), R.id.device_set_layout2_info);
        View option = screen(DeviceBaseInfoOptionFragment.class);
        tapRow(option, "Network information");
        // Network information is refused while offline, but basic information still opens.
        assertEquals(home.getString(R.string.device_offline), toast());
        tapRow(option, "Basic information");
        View base = screen(DeviceBaseInfoFragment.class);
        assertEquals(NVR_NAME, info(base, "Device name"));
        assertEquals(home.getString(R.string.no_information), info(base, "Serial number")); // an offline device reports nothing
    }
}
