/*
 * Robolectric tests that drive the app's device-sharing screens and check what VendorServer and
 * IoTPlatform hold afterwards. Most tests log in, tap a device row's share button, step through
 * the time, rights, channel and recipient pages, and then read the share rules and the devices'
 * sharedWith sets. Other tests seed shares directly with aliceShares or bobShares and check what
 * the owner or the sharee sees and is allowed to do. The helpers build rule JSON, decode the QR
 * bitmap the app draws, and hand scanner results back to the activity. Within one test they share
 * the home activity, and tests that change the default time zone have it put back afterwards.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayPictureFlipFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.ShareChannelFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceChooseTypeFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceContextFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceShareFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceShowQRFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceTimeFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceToOtherFragment;
import com.ml.yunmonitord.ui.fragment.TimeChoiceDialogFragment;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;
import com.ml.yunmonitord.zxing.activity.CaptureActivity2;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Sharing a device, its sharees, the sharee's rights and where they are enforced. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    /**
     * Captured when JUnit builds the instance, which happens once per test, so tearDown can
     * restore whatever zone was the default before a test set GMT+08:00.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Null until share, startAndLogin or openAddType sets it; share reuses it, so only its first
     * call in a test logs in.
     */
    private HomeAcitivty home;
    /**
     * Second account, created fresh in every setUp; most tests share to it or have it own the
     * shared device.
     */
    private VendorServer.Account bob;

    /**
     * Runs seed() before the bob account is added, so the account exists before any test step.
     */
    @Before
    public void setUp() throws Exception {
        seed();
        bob = VendorServer.addAccount("bob@example.com", "bobpass1", "Bob");
    }

    /**
     * Several tests convert local times to GMT under GMT+08:00; without this restore, later tests
     * would see that zone as the default.
     */
    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // ---- helpers ----

    private <T extends Fragment> View screen(Class<T> type) throws Exception {
        // Checks that the fragment is resumed and has a view, not only that it is attached, so
        // callers can use findViewById on the result right away.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isResumed() && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** Taps the device's share button in the device list (logging in first): the share screen it opens. */
    private <T extends Fragment> View share(String name, Class<T> type) throws Exception {
        // Logs in only when no activity exists yet, so a second call in the same test goes
        // straight to the device list.
        if (home == null) home = startAndLogin();
        // Waits for the device row as well as the list, because the list can appear before the
        // cloud rows are filled in.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && cloudRow(home, name) != null);
        click(cloudRow(home, name), R.id.device_item_share);
        return screen(type);
    }

    /**
     * Opens the time dialog from the given start or stop field, sets both pickers, and confirms;
     * the settle lets the chosen time show on the time page before the next step.
     */
    private void chooseTime(int field, int hour, int minute) throws Exception {
        click(screen(ShareDeviceTimeFragment.class), field);
        View d = screen(TimeChoiceDialogFragment.class);
        ((NumberPicker) d.findViewById(R.id.time_choice_hour)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.time_choice_minute)).setValue(minute);
        click(d, R.id.time_choice_sure);
        settle(100);
    }

    /** Taps the permission rows (by position) of the permissions page. */
    private void tickRights(int... rows) throws Exception {
        // Rows are taken by child position, so this relies on every permission row being laid out
        // at once.
        RecyclerView rv = screen(ShareDeviceContextFragment.class).findViewById(R.id.share_device_for_share_layout_rl);
        for (int i : rows) rv.getChildAt(i).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs out and logs in as another account. */
    private void loginAs(String user, String password) throws Exception {
        // Backs out one page at a time until the home page is on top, because logout is reached
        // from there.
        while (!(top(home) instanceof HomePageFragment)) {
            home.onBackPressed();
            settle(100);
        }
        // After logout the login page is on top, so its fields can be filled in directly.
        AccountJobsTest.logout(home);
        View login = top(home).getView();
        ((EditText) login.findViewById(R.id.login_layout_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_layout_password)).setText(password);
        click(login, R.id.login_layout_login);
        waitFor(() -> top(home) instanceof HomePageFragment);
    }

    /** The text of the QR code at the top of an image (its caption below left out), read as a sharp picture. */
    private static String read(Bitmap image) throws Exception {
        // top counts rows down to the code's first black row; left and right mark the code's width
        // on that row.
        int w = image.getWidth(), h = image.getHeight(), top = 0, left = -1, right = -1;
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        // Turns every pixel that is not opaque black into white, so the scan below sees only pure
        // black modules.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] != 0xff000000) pixels[i] = 0xffffffff;
        // Stops after the first row with a black pixel; top then sits one row below it, because
        // the step runs before the test. The image needs at least one black pixel for this scan to
        // end inside the array.
        for (; left < 0; top++) for (int x = 0; x < w; x++) if (pixels[top * w + x] == 0xff000000) { if (left < 0) left = x; right = x; }
        // Height is top + right - left, which is the first black row plus the code's width. For
        // example, black first found at row 20 from x 20 to 219 gives top 21 and height 220. This
        // keeps only rows 0 to 219 and drops the caption below.
        RGBLuminanceSource code = new RGBLuminanceSource(w, top + right - left, pixels); // the code is square
        // PURE_BARCODE tells the reader the image is just the code on a plain background, which
        // fits the sharp, cropped picture built above.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(code)),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Waits for the share screen's answer to an edit: it closes every page over the sharee list. */
    private void edited() throws Exception {
        // The sub-pages (time, rights) are hosted in share_device_layout_fl, so an empty container
        // means the edit round-trip has finished and the page has closed.
        waitFor(() -> fragment(home, ShareDeviceFragment.class).getFragment(R.id.share_device_layout_fl) == null);
    }

    /** The rule the owner's app sends: power, rule (week with the zone above bit 16, GMT ranges), shareCh. */
    private static String rule(int power, int week, String[] ranges, IoTPlatform.Device... channels) {
        // fastjson's ordered JSONObject keeps insertion order, so the string matches the field
        // order power, rule, shareCh.
        JSONObject r = new JSONObject(true);
        r.put("week", week);
        JSONArray time = new JSONArray();
        // Ranges come in start/end pairs, so an odd-length array fails on ranges[i + 1].
        for (int i = 0; i < ranges.length; i += 2) {
            JSONObject t = new JSONObject(true);
            t.put("start", ranges[i]);
            t.put("end", ranges[i + 1]);
            time.add(t);
        }
        r.put("time", time);
        JSONObject o = new JSONObject(true);
        o.put("power", power);
        o.put("rule", r);
        JSONArray chs = new JSONArray();
        for (IoTPlatform.Device c : channels) {
            JSONObject ch = new JSONObject(true);
            // The channel number is the suffix after the last underscore of the channel's device
            // name; for example, N0000003_3 gives ch 3 and deviceName CH03, while a number from 10
            // up would give CH10.
            int n = Integer.parseInt(c.deviceName.substring(c.deviceName.lastIndexOf('_') + 1));
            ch.put("ch", n);
            ch.put("iotId", c.iotId);
            ch.put("deviceName", (n > 9 ? "CH" : "CH0") + n);
            chs.add(ch);
        }
        // shareCh is left out entirely for a camera, so only NVR rules carry a channel list.
        if (!chs.isEmpty()) o.put("shareCh", chs);
        return o.toJSONString();
    }

    /** Bob's device, shared with the known account under the rule, as his app and the platform leave it. */
    private IoTPlatform.Device bobShares(IoTPlatform.Device d, String rule) {
        // Both records are needed: the platform's sharedWith makes the device appear for the
        // account, and the vendor rule carries the rights and times.
        d.sharedWith.add(account.identityId);
        JSONObject r = new JSONObject(true);
        // Unlike aliceShares, this record also carries deviceName.
        r.put("ownerId", bob.userId);
        r.put("mainId", d.iotId);
        r.put("iotId", d.iotId);
        r.put("deviceName", d.deviceName);
        r.put("shareId", account.userId);
        r.put("shareIdentity", account.identityId);
        r.put("rule", rule);
        VendorServer.state().shareRules.add(r);
        return d;
    }

    private IoTPlatform.Device bobsCamera() {
        // Binds a camera under the bob account's identity, named Shop, so it belongs to him and
        // not to the logged-in account.
        return IoTPlatform.get().bind(bob.identityId, IPC_PK, BATCH + "C0000003", "Shop");
    }

    /** The scanner the screen started reads a QR code of the text; its result goes back to HomeAcitivty. */
    private void scan(Class<? extends CaptureActivity> type, int requestCode, String text) throws Exception {
        // Checks that the screen launched the expected scanner with the expected request code
        // before faking the scanner's result.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Builds the real scanner activity from the started intent, so its decodeBitmap sets the
        // result intent as it would after a live scan.
        CaptureActivity capture = org.robolectric.Robolectric.buildActivity(type, started.intent).setup().get();
        boolean read = false;
        // small frames first: zxing's finder misses a few codes in every large, perfectly sharp frame
        for (int size = 100; size < 500 && !read; size += 37) read = capture.decodeBitmap(EncodingHandler.createQRCode(text, size));
        assertTrue(read);
        // Hands the scanner's own result intent back to the activity, which passes it on to the
        // screen that asked for it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        settle(200);
    }

    /** Taps the scan button of the share-to-account page and has the scanner read the text. */
    private void scanRecipient(View to, String text) throws Exception {
        click(to, R.id.share_to_other_qr);
        // Request code 11006 is the one the share-to-account page uses; scannedShareBringsItsRule
        // expects 11013 from the add-device path.
        scan(CaptureActivity2.class, 11006, text);
    }

    /**
     * Start and end both 00:00, which the rules here treat as the whole day.
     */
    private static final String[] ALL_DAY = {"00:00", "00:00"};

    /** The owner's IPC shared with the accounts (each every day, all day, live only), as the server and platform keep it. */
    private void aliceShares(IoTPlatform.Device d, VendorServer.Account... to) {
        // Writes the same two records as a finished share: the identity in the platform's
        // sharedWith and a vendor rule. Each rule has power 0x01, week 0x7F and no zone bits.
        for (VendorServer.Account a : to) {
            d.sharedWith.add(a.identityId);
            JSONObject r = new JSONObject(true);
            r.put("ownerId", account.userId);
            r.put("mainId", d.iotId);
            r.put("iotId", d.iotId);
            r.put("shareId", a.userId);
            r.put("shareIdentity", a.identityId);
            r.put("rule", rule(0x01, 0x7F, ALL_DAY));
            VendorServer.state().shareRules.add(r);
        }
    }

    private JSONObject ruleOf(VendorServer.Account a) {
        // Returns the first rule whose shareId is the account's userId, parsed from its string
        // form, or null when the account has no share.
        for (JSONObject r : VendorServer.state().shareRules) if (a.userId.equals(r.getString("shareId"))) return JSON.parseObject(r.getString("rule"));
        return null;
    }

    // ---- one test a job ----

    /** By QR: days, two ranges, rights; the vendor server keeps the rule under the key the QR code shows. */
    @Test
    public void shareCameraByQrCode() throws Exception {
        // Under GMT+08:00 the local times chosen below must come back shifted eight hours in the
        // stored rule.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        View owner = share(IPC_NAME, ShareDeviceFragment.class);
        click(owner, R.id.share_device_layout_add_share);
        View time = screen(ShareDeviceTimeFragment.class);
        // Custom time has to be picked first; otherwise the day buttons and time fields are not
        // used.
        click(time, R.id.share_device_for_time_layout_custom_time);
        click(time, R.id.share_device_layout_mon);
        click(time, R.id.share_device_layout_wed);
        chooseTime(R.id.share_device_for_time_layout_starttime1_cl, 8, 30);
        chooseTime(R.id.share_device_for_time_layout_stoptime1_cl, 12, 0);
        // The second start and stop fields can only be set after add_time reveals them.
        click(time, R.id.share_device_for_time_layout_add_time);
        chooseTime(R.id.share_device_for_time_layout_starttime2_cl, 14, 0);
        chooseTime(R.id.share_device_for_time_layout_stoptime2_cl, 18, 15);
        click(time, R.id.title_right_tv);
        tickRights(1, 7); // playback, cloud playback
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        // share_choose2 is the QR route; it leaves a pending share on the vendor server instead of
        // a finished rule.
        click(screen(ShareDeviceChooseTypeFragment.class), R.id.share_choose2);
        View qr = screen(ShareDeviceShowQRFragment.class);
        waitFor(() -> VendorServer.state().pendingShares.size() == 1);

        // The only pending key, which the QR image must carry.
        String key = VendorServer.state().pendingShares.keySet().iterator().next();
        assertEquals("app-vendor=" + home.getString(R.string.app_vendor) + "&qrKey=" + key,
                read(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.share_device_show_qr_layout_qrimage)).getDrawable()).getBitmap()));
        JSONObject info = VendorServer.state().pendingShares.get(key).getJSONArray("info").getJSONObject(0);
        assertEquals(ipc.iotId, info.getString("mainId"));
        JSONObject rule = JSON.parseObject(info.getString("rule"));
        // Each permission row sets the bit at its position on top of live video's 0x01: 0x01 |
        // 0x02 (row 1) | 0x80 (row 7) gives 0x83.
        assertEquals(0x83, rule.getIntValue("power"));
        // Day bits start at Monday as bit 0, so Mon | Wed is 0x01 | 0x04 = 0x05; the zone field
        // for GMT+08:00 sits above bit 16 as 800.
        assertEquals((800 << 16) + 0x05, rule.getJSONObject("rule").getIntValue("week"));
        JSONArray ranges = rule.getJSONObject("rule").getJSONArray("time");
        assertEquals(2, ranges.size());
        // Local 08:30 to 12:00 at GMT+08:00 is stored as GMT 00:30 to 04:00.
        assertEquals("00:30-04:00", ranges.getJSONObject(0).getString("start") + "-" + ranges.getJSONObject(0).getString("end"));
        // Likewise, local 14:00 to 18:15 becomes GMT 06:00 to 10:15.
        assertEquals("06:00-10:15", ranges.getJSONObject(1).getString("start") + "-" + ranges.getJSONObject(1).getString("end"));
    }

    /** To an account: the NVR's channels 1 and 3 go to Bob, who then sees those two channels only. */
    @Test
    public void shareNvrChannelsToAnAccount() throws Exception {
        View owner = share(NVR_NAME, ShareDeviceFragment.class);
        click(owner, R.id.share_device_layout_add_share);
        // Confirming without changes keeps the default of every day, all day.
        click(screen(ShareDeviceTimeFragment.class), R.id.title_right_tv); // all the time, every day
        // Row 2 adds bit 0x04, so the stored power is 0x01 | 0x04 = 0x05.
        tickRights(2); // control
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        View channels = screen(ShareChannelFragment.class);
        RecyclerView rv = channels.findViewById(R.id.share_ch_rv);
        // Waits until every channel row has been laid out, so the row positions used below line up
        // with the channel numbers.
        waitFor(() -> rv.getChildCount() == NVR_CHANNELS);
        click(rv.getChildAt(1), R.id.item_share_channel_check_img); // all ticked at first: CH02 off
        click(channels, R.id.share_ch_complete);
        // share_choose1 is the route that shares to a named account.
        click(screen(ShareDeviceChooseTypeFragment.class), R.id.share_choose1);
        View to = screen(ShareDeviceToOtherFragment.class);
        ((EditText) to.findViewById(R.id.share_to_other_et)).setText("bob@example.com");
        click(to, R.id.share_to_other_sure);
        // Waits for both the platform side and the vendor rule, because the two are written
        // separately.
        waitFor(() -> nvr.sharedWith.contains(bob.identityId) && !VendorServer.state().shareRules.isEmpty());

        JSONObject held = VendorServer.state().shareRules.get(0);
        assertEquals(bob.userId, held.getString("shareId"));
        JSONObject rule = JSON.parseObject(held.getString("rule"));
        assertEquals(0x05, rule.getIntValue("power"));
        // The mask drops the zone field above bit 16, which depends on the default zone the JVM
        // runs under.
        assertEquals(0x7F, rule.getJSONObject("rule").getIntValue("week") & 0xFFFF);
        List<IoTPlatform.Device> ch = IoTPlatform.get().devicesUnder(nvr.iotId);
        // Channel 2 was unticked, so only the first and third channels remain, in order.
        assertEquals(Arrays.asList(ch.get(0).iotId, ch.get(2).iotId), Arrays.asList(
                rule.getJSONArray("shareCh").getJSONObject(0).getString("iotId"), rule.getJSONArray("shareCh").getJSONObject(1).getString("iotId")));

        loginAs("bob@example.com", "bobpass1");
        // The sharee's live view must start exactly the shared channels and nothing else.
        MediaPlayFragment live = CloudLiveJobsTest.openLive(home, NVR_NAME);
        waitFor(() -> CloudLiveJobsTest.playing(live).size() == 2);
        assertEquals(Arrays.asList(ch.get(0).iotId, ch.get(2).iotId), CloudLiveJobsTest.playing(live));
    }

    /** The owner changes Bob's days and rights, then takes the camera back from him. */
    @Test
    public void editThenRemoveASharee() throws Exception {
        // Starts with one live-only, all-week share to Bob, so the list and counter have a known
        // state.
        aliceShares(ipc, bob);
        View owner = share(IPC_NAME, ShareDeviceFragment.class);
        RecyclerView users = owner.findViewById(R.id.share_device_layout_rl);
        waitFor(() -> users.getChildCount() == 1);
        assertEquals("Bob", text(users.getChildAt(0), R.id.item_share_device_user_name));
        // The title's counter reads sharees/limit; one share gives (1/SHARE_TOTAL).
        assertTrue(text(owner, R.id.share_device_layout_device_name).endsWith("(1/" + VendorServer.SHARE_TOTAL + ")"));
        // Tapping a sharee row opens the time page filled with that sharee's current rule.
        users.getChildAt(0).performClick();
        View time = screen(ShareDeviceTimeFragment.class);
        click(time, R.id.share_device_layout_sat); // every day but Saturday
        click(time, R.id.title_right_tv);
        // Row 5 is added to live video: 0x01 | 0x20 = 0x21.
        tickRights(5); // device settings
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        edited();
        assertEquals(0x21, ruleOf(bob).getIntValue("power"));
        // Saturday is bit 5, so 0x7F without it is 0x5F.
        assertEquals(0x5F, ruleOf(bob).getJSONObject("rule").getIntValue("week") & 0xFFFF);

        // The row's tag button asks for confirmation before it deletes anything.
        click(users.getChildAt(0), R.id.item_share_device_user_tag);
        assertEquals(home.getString(R.string.sure_to_delete_this_share), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.load_msg_cs_tilte_no_msg));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.load_msg_cs_tilte_no_sure);
        // Waits separately for the vendor rule, the platform share, the list and the counter,
        // because each updates on its own.
        waitFor(() -> VendorServer.state().shareRules.isEmpty());
        waitFor(() -> ipc.sharedWith.isEmpty());
        waitFor(() -> users.getChildCount() == 0);
        waitFor(() -> text(owner, R.id.share_device_layout_device_name).endsWith("(0/" + VendorServer.SHARE_TOTAL + ")"));
    }

    /** On Bob's NVR shared with the user, the share button shows the days, hours, rights and channels given. */
    @Test
    public void shareeSeesItsRights() throws Exception {
        // The zone is set so the GMT ranges stored below appear eight hours later in local time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        IoTPlatform.Device barn = IoTPlatform.get().bind(bob.identityId, NVR_PK, BATCH + "N0000003", "Barn");
        IoTPlatform.Device c1 = IoTPlatform.get().addChannel(barn, BATCH + "N0000003_1");
        IoTPlatform.get().addChannel(barn, BATCH + "N0000003_2");
        IoTPlatform.Device c3 = IoTPlatform.get().addChannel(barn, BATCH + "N0000003_3");
        // 0x13 is live 0x01 | row 1 0x02 | row 4 0x10. The week is Mon | Wed with zone field 800.
        // Only the first and third channels are shared.
        bobShares(barn, rule(0x13, (800 << 16) + 0x05, new String[]{"00:30", "04:00", "06:00", "10:15"}, c1, c3));

        // For a device shared to the user, the share button opens the read-only rights page, not
        // the owner's sharee list.
        View page = share("Barn", ShareDeviceShareFragment.class);
        // Waits for the channel text, so the rights have been loaded before any field is read.
        waitFor(() -> !text(page, R.id.share_device_layout_share_ch).isEmpty());
        assertEquals(home.getString(R.string.mon_chinese) + "、" + home.getString(R.string.wed_chinese), text(page, R.id.share_device_layout_share_time_context));
        // The stored GMT 00:30 to 04:00 and 06:00 to 10:15 show as 08:30 to 12:00 and 14:00 to
        // 18:15 at GMT+08:00.
        assertEquals("08:30-12:00、14:00-18:15", text(page, R.id.share_device_layout_share_time_quantum));
        assertEquals("Live video、Playback、Alarm push", text(page, R.id.share_device_layout_share_context));
        assertEquals("CH01、CH03", text(page, R.id.share_device_layout_share_ch));
    }

    /** In the live view of a camera shared for live and control, playback is refused and the picture flip opens. */
    @Test
    public void shareeRightsHoldInTheLiveView() throws Exception {
        // Builds a whole-hour UTC range from an hour before now to two hours after; at 10:20 UTC,
        // for example, it is "09:00" to "12:00".
        ZonedDateTime now = ZonedDateTime.now(java.time.ZoneOffset.UTC);
        String from = String.format("%02d:%02d", now.minusHours(1).getHour(), 0), to = String.format("%02d:%02d", now.plusHours(2).getHour(), 0);
        // Power 0x05 is live plus control (0x04); playback (0x02) is not granted.
        bobShares(bobsCamera(), rule(0x05, 0x7F, new String[]{from, to}));
        // Logs in directly, because this test never goes through share().
        home = startAndLogin();
        MediaPlayFragment live = CloudLiveJobsTest.openLive(home, "Shop");
        ShadowToast.reset();
        click(live.getView(), R.id.media_play_layout_playback);
        assertEquals(home.getString(R.string.no_have_this_right), ShadowToast.getTextOfLatestToast());
        // No video fragment means the refusal happened before the playback page was opened.
        assertNull(fragment(home, MediaPlayVideoFragment.class));
        ShadowToast.reset();
        click(live.getView(), R.id.media_play_layout_pic_flip);
        // A null latest toast shows the picture flip was opened without any refusal.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(fragment(home, MediaPlayPictureFlipFragment.class).isAdded());
    }

    /** The share QR of Bob's camera, scanned, brings his rule: outside its days the camera does not open. */
    @Test
    public void scannedShareBringsItsRule() throws Exception {
        IoTPlatform.Device cam = bobsCamera();
        // The platform gives the key that the scanned text carries; the vendor server keeps the
        // pending rule under that same key.
        String key = IoTPlatform.get().addShareQrCode(cam.iotId);
        JSONObject info = new JSONObject(true);
        info.put("mainId", cam.iotId);
        info.put("iotId", cam.iotId);
        // DayOfWeek runs from Monday = 1 to Sunday = 7, while bit 0 is Monday, so 1 << (value % 7)
        // is tomorrow's bit. For example, Wednesday (3) gives bit 3, Thursday, and Sunday (7)
        // gives bit 0, Monday.
        int tomorrow = 1 << (ZonedDateTime.now(java.time.ZoneOffset.UTC).getDayOfWeek().getValue() % 7);
        info.put("rule", rule(0x03, tomorrow, ALL_DAY));
        JSONObject pending = new JSONObject(true);
        pending.put("ownerId", bob.userId);
        pending.put("info", new JSONArray(Arrays.asList((Object) info)));
        VendorServer.state().pendingShares.put(key, pending);

        // Reaches the scanner from the add-device screen, whose request code is 11013.
        home = (HomeAcitivty) AddCloudDeviceJobsTest.openAddType("Wired camera", "Scan shared QR code").getActivity();
        scan(CaptureActivity.class, 11013, "app-vendor=" + home.getString(R.string.app_vendor) + "&qrKey=" + key);
        waitFor(() -> top(home) instanceof HomePageFragment && cloudRow(home, "Shop") != null);
        ShadowToast.reset();
        click(cloudRow(home, "Shop"), R.id.device_item_root);
        // The device is listed but opening it on a day outside the rule is refused with this
        // toast.
        assertEquals(home.getString(R.string.not_have_permission_view), ShadowToast.getTextOfLatestToast());
        settle(200);
        // The refusal leaves the home page on top; no player page opens.
        assertTrue(top(home) instanceof HomePageFragment);
    }

    // ---- rules and error paths ----

    /** The time page refuses custom hours without a day (its message), a range ending before it starts, and a fifth range. */
    @Test
    public void timePageNeedsDaysAndRangesThatEndAfterTheyStart() throws Exception {
        click(share(IPC_NAME, ShareDeviceFragment.class), R.id.share_device_layout_add_share);
        View time = screen(ShareDeviceTimeFragment.class);
        click(time, R.id.share_device_for_time_layout_custom_time);
        // Custom time with no day ticked is refused with please_set_week.
        click(time, R.id.title_right_tv);
        assertEquals(home.getString(R.string.please_set_week), ShadowToast.getTextOfLatestToast());
        click(time, R.id.share_device_layout_tue);
        chooseTime(R.id.share_device_for_time_layout_starttime1_cl, 10, 0);
        chooseTime(R.id.share_device_for_time_layout_stoptime1_cl, 9, 0);
        click(time, R.id.title_right_tv);
        // A range whose stop is before its start is refused, and the message names the range by
        // its number.
        assertEquals("Wrong time setting 1", ShadowToast.getTextOfLatestToast());
        // Three more ranges after the first make four, the most allowed.
        for (int i = 0; i < 3; i++) click(time, R.id.share_device_for_time_layout_add_time);
        assertTrue(time.findViewById(R.id.share_device_for_time_layout_start_time4).isShown());
        click(time, R.id.share_device_for_time_layout_add_time);
        assertEquals(home.getString(R.string.max_add_4_time), ShadowToast.getTextOfLatestToast());
        // remove_time hides the last range shown, here the fourth.
        click(time, R.id.share_device_for_time_layout_remove_time);
        assertFalse(time.findViewById(R.id.share_device_for_time_layout_start_time4).isShown());
        // Each refusal kept the time page open, so the rights page never opened and nothing was
        // sent.
        assertNull(fragment(home, ShareDeviceContextFragment.class));
        assertTrue(VendorServer.state().pendingShares.isEmpty());
    }

    /** Sharing to an account: no name, one's own, an unknown one and wrong scanned codes are refused; Bob's scanned code shares. */
    @Test
    public void shareToAccountRefusesWrongRecipients() throws Exception {
        click(share(IPC_NAME, ShareDeviceFragment.class), R.id.share_device_layout_add_share);
        click(screen(ShareDeviceTimeFragment.class), R.id.title_right_tv);
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        click(screen(ShareDeviceChooseTypeFragment.class), R.id.share_choose1);
        View to = screen(ShareDeviceToOtherFragment.class);
        EditText name = to.findViewById(R.id.share_to_other_et);
        // Each pair is the text typed and the toast expected: blank text, the logged-in account
        // itself, and an account the server does not know.
        String[][] typed = {{"  ", home.getString(R.string.share_choose9)}, {ACCOUNT, home.getString(R.string.share_choose11)},
                {"nobody@example.com", home.getString(R.string.http_error_code_1002)}};
        for (String[] t : typed) {
            ShadowToast.reset();
            name.setText(t[0]);
            click(to, R.id.share_to_other_sure);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The typed text is the assertion message, so a failure names the case.
            assertEquals(t[0], t[1], ShadowToast.getTextOfLatestToast());
        }
        String vendor = home.getString(R.string.app_vendor);
        // Scanned codes with a foreign vendor, with no vendor, and with no identity are each
        // refused with their own message.
        String[][] scanned = {{"v=acme&u=" + bob.userId + "&i=" + bob.identityId, home.getString(R.string.share_choose8)},
                {"u=" + bob.userId, home.getString(R.string.share_choose37)}, {"v=" + vendor + "&u=" + bob.userId, home.getString(R.string.share_choose10)}};
        for (String[] t : scanned) {
            ShadowToast.reset();
            scanRecipient(to, t[0]);
            assertEquals(t[0], t[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused recipient may leave a rule or a platform share behind.
        assertTrue(VendorServer.state().shareRules.isEmpty());
        assertTrue(ipc.sharedWith.isEmpty());
        // A code with the app's vendor, Bob's userId and his identityId is accepted.
        scanRecipient(to, "v=" + vendor + "&u=" + bob.userId + "&i=" + bob.identityId);
        waitFor(() -> ipc.sharedWith.contains(bob.identityId) && ruleOf(bob) != null);
        assertEquals(home.getString(R.string.share_choose38), ShadowToast.getTextOfLatestToast());
        // No right was ticked, so the rule carries live video alone.
        assertEquals(0x01, ruleOf(bob).getIntValue("power"));
    }

    /** A device shared to the limit shows "10/10", lets no more be added, and leaves no loading dialog open. */
    @Test
    public void fullyShardDeviceTakesNoMoreSharees() throws Exception {
        VendorServer.Account[] many = new VendorServer.Account[VendorServer.SHARE_TOTAL];
        // The bob account fills the first slot, and new accounts fill the rest up to SHARE_TOTAL.
        for (int i = 0; i < many.length; i++) many[i] = i == 0 ? bob : VendorServer.addAccount("user" + i + "@example.com", "pass" + i, "User " + i);
        aliceShares(ipc, many);
        View owner = share(IPC_NAME, ShareDeviceFragment.class);
        RecyclerView users = owner.findViewById(R.id.share_device_layout_rl);
        waitFor(() -> users.getChildCount() == many.length);
        // Expecting "(10/10)" ties this test to a SHARE_TOTAL of 10.
        assertTrue(text(owner, R.id.share_device_layout_device_name).endsWith("(10/10)"));
        // Gives any loading dialog time to close before checking that none is left open.
        settle(500);
        assertNull(fragment(home, com.ml.yunmonitord.ui.fragment.LoadingDialogFragment.class));
        click(owner, R.id.share_device_layout_add_share);
        assertEquals(home.getString(R.string.beyond_number_of_device_shares), ShadowToast.getTextOfLatestToast());
        // The refusal happens before the time page would open.
        assertNull(fragment(home, ShareDeviceTimeFragment.class));
    }

    /** The rows under the sharee list change every sharee at once; the remove page and "delete all" take them off. */
    @Test
    public void allShareesAreEditedAndRemovedTogether() throws Exception {
        VendorServer.Account carol = VendorServer.addAccount("carol@example.com", "carolpass", "Carol");
        aliceShares(ipc, bob, carol);
        View owner = share(IPC_NAME, ShareDeviceFragment.class);
        RecyclerView users = owner.findViewById(R.id.share_device_layout_rl);
        waitFor(() -> users.getChildCount() == 2);
        // The time row under the list edits every sharee's rule at once, not a single sharee's.
        click(owner, R.id.share_device_layout_cl_time);
        View time = screen(ShareDeviceTimeFragment.class);
        // Unticking Sunday, bit 6, turns 0x7F into 0x3F for both sharees.
        click(time, R.id.share_device_layout_sun);
        click(time, R.id.title_right_tv);
        edited();
        assertEquals(home.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0x3F, ruleOf(bob).getJSONObject("rule").getIntValue("week") & 0xFFFF);
        assertEquals(0x3F, ruleOf(carol).getJSONObject("rule").getIntValue("week") & 0xFFFF);
        click(owner, R.id.share_device_layout_cl_context);
        // Row 3 adds 0x08 to live video, giving 0x09.
        tickRights(3);
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        edited();
        assertEquals(0x09, ruleOf(bob).getIntValue("power"));
        assertEquals(0x09, ruleOf(carol).getIntValue("power"));
        // Editing the rights leaves the days set earlier unchanged.
        assertEquals(0x3F, ruleOf(bob).getJSONObject("rule").getIntValue("week") & 0xFFFF);

        click(owner, R.id.share_device_layout_remove_share);
        View remove = screen(com.ml.yunmonitord.ui.fragment.DeletShareUserFragment.class);
        RecyclerView ticks = remove.findViewById(R.id.delet_share_user_rv);
        // Row 1 is Carol, the second sharee that aliceShares added.
        ticks.getChildAt(1).performClick();
        click(remove, R.id.title_right_tv);
        waitFor(() -> ruleOf(carol) == null);
        waitFor(() -> !ipc.sharedWith.contains(carol.identityId));
        waitFor(() -> users.getChildCount() == 1);
        // Removing one sharee leaves the other's rule in place.
        assertNotNull(ruleOf(bob));
        click(owner, R.id.share_device_layout_delet_share);
        click(screen(com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment.class), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> VendorServer.state().shareRules.isEmpty() && ipc.sharedWith.isEmpty() && users.getChildCount() == 0);
        ShadowToast.reset();
        // With no sharee left, delete-all is refused with a toast instead of asking for
        // confirmation.
        click(owner, R.id.share_device_layout_delet_share);
        assertEquals(home.getString(R.string.confirm_device_shared), ShadowToast.getTextOfLatestToast());
    }

    /** An NVR share needs at least one channel: unticking "all" leaves none and is refused. */
    @Test
    public void nvrShareNeedsAChannel() throws Exception {
        click(share(NVR_NAME, ShareDeviceFragment.class), R.id.share_device_layout_add_share);
        click(screen(ShareDeviceTimeFragment.class), R.id.title_right_tv);
        click(screen(ShareDeviceContextFragment.class), R.id.title_right_tv);
        View channels = screen(ShareChannelFragment.class);
        waitFor(() -> ((RecyclerView) channels.findViewById(R.id.share_ch_rv)).getChildCount() == NVR_CHANNELS);
        // Every channel starts ticked, so tapping the "all" box unticks them all and none is left.
        channels.findViewById(R.id.share_ch_cb).performClick();
        click(channels, R.id.share_ch_complete);
        assertEquals(home.getString(R.string.device_group_string9), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the channel page open; the share-type page never opens.
        assertNull(fragment(home, ShareDeviceChooseTypeFragment.class));
    }
}
