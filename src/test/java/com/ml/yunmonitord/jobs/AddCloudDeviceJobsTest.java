/*
 * Drives HomeAcitivty's add-device flow under Robolectric and checks the outcome both on screen
 * and in the IoTPlatform and VendorServer records each test prepares. A test prepares those
 * records, then walks from the device list's add button through openAdd, chooseType and
 * openAddType. It then feeds a QR code to scan, which builds CaptureActivity from the intent the
 * app started and hands the decoded result back to HomeAcitivty. The home field lets waitFor
 * lambdas read the activity a test opened. Each scan consumes the started scanner intent, so an
 * add-type row must be tapped again before every further scan.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AddDeviceChooseAddTypeFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceChooseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceFailFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceIpFragment;
import com.ml.yunmonitord.ui.fragment.DeviceFirstEditNameFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.IPConnectionIPFragment;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adding a cloud device from the device list's "add": scanning codes, naming, failure, add by IP. */
@RunWith(RobolectricTestRunner.class)
public class AddCloudDeviceJobsTest {
    /**
     * Serial for the device the tests create; it starts with BATCH, whereas
     * scannedCodesThatAddNothing shows that a serial with an unknown prefix only opens a dialog.
     */
    static final String NEW_SN = BATCH + "C0000009";
    /**
     * Set by each test that opens the add flow; it is a field rather than a local so the waitFor
     * lambdas and scanNewCamera can read the activity once it is assigned.
     */
    private HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        seed();
    }

    // ---- helpers (also used by ProvisionJobsTest) ----

    /** Logs in and taps "add" on the device list: HomeAcitivty showing the device types. */
    static HomeAcitivty openAdd() throws Exception {
        HomeAcitivty home = startAndLogin();
        // Waits until the home page lists NVR_NAME, so the seeded device list has loaded before
        // the add button is tapped.
        waitFor(() -> top(home) instanceof HomePageFragment && texts(top(home).getView()).contains(NVR_NAME));
        click(top(home).getView(), R.id.devicelist_layout_add_device);
        waitFor(() -> top(home) instanceof AddDeviceChooseFragment);
        return home;
    }

    /** On the device types, taps the type: the screen listing the ways to add it. */
    static AddDeviceChooseAddTypeFragment chooseType(HomeAcitivty home, String deviceType) throws Exception {
        clickText(top(home).getView(), deviceType);
        // Waits for both the fragment and its view, since the fragment can be found before its
        // view exists and callers call getView right away.
        waitFor(() -> fragment(home, AddDeviceChooseAddTypeFragment.class) != null
                && fragment(home, AddDeviceChooseAddTypeFragment.class).getView() != null);
        return fragment(home, AddDeviceChooseAddTypeFragment.class);
    }

    /** openAdd, the device type, then the way to add it. */
    static AddDeviceChooseAddTypeFragment openAddType(String deviceType, String addType) throws Exception {
        // Returns the add-type fragment, not the activity; callers reach HomeAcitivty through its
        // getActivity.
        AddDeviceChooseAddTypeFragment type = chooseType(openAdd(), deviceType);
        clickText(type.getView(), addType);
        return type;
    }

    /** The titles of the add-type rows shown, top to bottom. */
    static List<String> addTypes(AddDeviceChooseAddTypeFragment type) {
        List<String> out = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read, in child order, so rows
        // scrolled out of view are not listed.
        ViewGroup list = type.getView().findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** Taps the row or button showing text under root (the first clickable view holding it). */
    static void clickText(View root, String text) throws Exception {
        View v = findText(root, text);
        // The failure message lists every text under root, which shows what was on screen instead.
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!v.isClickable()) v = (View) v.getParent();
        settle(600); // past the app's fast-click interval
        v.performClick();
        settle(100);
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose whole text
     * equals text; hidden views and partial matches are skipped, and null means nothing matched.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps "sure" on the latest dialog the fragment shows. */
    static void sureOnDialog(Fragment parent) throws Exception {
        // Waits for both the fragment and its Dialog, because the sure button lives in the dialog
        // window's decor view, not in the fragment's own view.
        waitFor(() -> dialog(parent) != null && dialog(parent).getDialog() != null);
        click(dialog(parent).getDialog().getWindow().getDecorView(), R.id.sure_cancle_dialog_layout_sure);
    }

    static DialogFragment dialog(Fragment parent) {
        DialogFragment found = null;
        // found is overwritten on every match, so the last DialogFragment in the child fragment
        // manager's list wins; the result is null when the fragment shows none.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (f instanceof DialogFragment) found = (DialogFragment) f;
        return found;
    }

    /** The scanner the add screen started reads a QR code of text; its result goes back to HomeAcitivty. */
    static void scan(HomeAcitivty home, String text, int requestCode) throws Exception {
        // Takes the next started-for-result intent from the shadow, consuming it, so the app must
        // start the scanner again before another scan can find one.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no scanner started", started);
        // The request code tells which scanner the add screen opened: the tests expect 11002 after
        // "Scan device QR code" and 11013 after "Scan shared QR code".
        assertEquals(requestCode, started.requestCode);
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // Builds the scanner from the very intent the app sent, so whatever the intent carries
        // reaches CaptureActivity.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // frame after frame until one is read (zxing misses a few per cent of single frames)
        boolean read = false;
        // Sizes tried are 100, 137, 174 and so on up to 470, at most eleven encodings; the loop
        // stops at the first bitmap decodeBitmap accepts.
        for (int size = 100; size < 500 && !read; size += 37) read = capture.decodeBitmap(EncodingHandler.createQRCode(text, size));
        assertTrue("the scanner read no code", read);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Delivers the scanner's result intent to HomeAcitivty as the result for the original
        // intent; this is how the add screen receives the decoded text.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        settle(100);
    }

    static String deviceQr(String sn, String pk) {
        return "mli:///connectdevice?sn=" + sn + "&pk=" + pk + "&dn=" + sn;
    }

    /** Bob, another vendor account, owns a camera he registered with the vendor. */
    private static IoTPlatform.Device bobsCamera(VendorServer.Account bob) {
        // Binds NEW_SN under IPC_PK to the other account's identity with a nickname, then records
        // the same device with the vendor under that account's userId; that user's ourDevices
        // entry is replaced by a one-element list.
        IoTPlatform.Device d = IoTPlatform.get().bind(bob.identityId, IPC_PK, NEW_SN, "Bob's Garage");
        JSONObject registered = new JSONObject();
        registered.put("iotId", d.iotId);
        registered.put("deviceName", NEW_SN);
        registered.put("vendor", "acme");
        VendorServer.state().ourDevices.put(bob.userId, new ArrayList<>(Arrays.asList(registered)));
        return d;
    }

    /** Scans a wired camera's QR code until the naming screen opens. */
    private void scanNewCamera() throws Exception {
        home = (HomeAcitivty) openAddType("Wired camera", "Scan device QR code").getActivity();
        scan(home, deviceQr(NEW_SN, IPC_PK), 11002);
        // Reaching DeviceFirstEditNameFragment marks a successful add; tests that need the device
        // in the app's list wait for DeviceListController separately.
        waitFor(() -> top(home) instanceof DeviceFirstEditNameFragment);
    }

    // ---- one test a job ----

    /** A wired camera's QR code (serial, product key, device name) binds the camera to the account. */
    @Test
    public void scanDeviceQrBindsTheCamera() throws Exception {
        // The device exists on the platform with no owner before the scan, so the owner check
        // afterwards shows the scan did the binding.
        IoTPlatform.Device made = IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        assertNull(made.owner);
        scanNewCamera();
        assertEquals(account.identityId, made.owner);
        // checkDeviceIsExist turning true shows that the app's own device list took the new
        // camera, not only the platform.
        waitFor(() -> DeviceListController.getInstance().checkDeviceIsExist(NEW_SN, IPC_PK));
    }

    /** After the add, the naming screen renames the new camera on the platform. */
    @Test
    public void nameTheNewDevice() throws Exception {
        IoTPlatform.Device made = IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        scanNewCamera();
        waitFor(() -> DeviceListController.getInstance().checkDeviceIsExist(NEW_SN, IPC_PK));
        settle(500);
        View screen = top(home).getView();
        ((EditText) screen.findViewById(R.id.device_name_et)).setText("Back Porch");
        click(screen, R.id.sure);
        // The platform's nickName changes only when the app's rename reaches it, so this checks
        // the server side; the next wait checks that the home list shows the new name.
        waitFor(() -> "Back Porch".equals(made.nickName));
        waitFor(() -> top(home) instanceof HomePageFragment && texts(top(home).getView()).contains("Back Porch"));
    }

    /** The QR code Bob shares makes his camera shared with this account, with his share rule. */
    @Test
    public void scanShareQrAddsTheSharedCamera() throws Exception {
        VendorServer.Account bob = VendorServer.addAccount("bob@example.com", "bobpass1", "Bob");
        IoTPlatform.Device cam = bobsCamera(bob);
        String key = IoTPlatform.get().addShareQrCode(cam.iotId);
        JSONObject rule = new JSONObject();
        rule.put("mainId", cam.iotId);
        rule.put("iotId", cam.iotId);
        // The pending share the vendor holds under the QR key carries the owner's userId and a
        // one-rule info array, whose mainId and iotId both point at the camera.
        JSONObject pending = new JSONObject();
        pending.put("ownerId", bob.userId);
        pending.put("info", new JSONArray(Arrays.asList((Object) rule)));
        VendorServer.state().pendingShares.put(key, pending);

        home = (HomeAcitivty) openAddType("Wired camera", "Scan shared QR code").getActivity();
        // The share code carries this app's own app_vendor string and the key, and the shared-code
        // scanner's request code 11013 is expected.
        scan(home, "mli:///connectdevice?app-vendor=" + home.getString(R.string.app_vendor) + "&qrKey=" + key, 11013);
        waitFor(() -> top(home) instanceof HomePageFragment);
        assertEquals(home.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());
        // After the scan the camera is shared with this account while ownership stays with the
        // other account.
        assertTrue(cam.sharedWith.contains(account.identityId));
        assertEquals(bob.identityId, cam.owner);
        // The pending share is consumed, and the first share rule names this account's userId as
        // shareId.
        assertTrue(VendorServer.state().pendingShares.isEmpty());
        assertEquals(account.userId, VendorServer.state().shareRules.get(0).getString("shareId"));
        // The shared camera appears on the home page under the nickname its owner gave it.
        waitFor(() -> texts(top(home).getView()).contains("Bob's Garage"));
    }

    /** A camera bound to another account: after the retries the fail screen names that account. */
    @Test
    public void addFailedScreenNamesTheOtherAccount() throws Exception {
        // The camera is already bound to another account, so binding it here must fail.
        IoTPlatform.Device cam = bobsCamera(VendorServer.addAccount("bob@example.com", "bobpass1", "Bob"));
        home = (HomeAcitivty) openAddType("Wired camera", "Scan device QR code").getActivity();
        scan(home, deviceQr(NEW_SN, IPC_PK), 11002);
        settle(20000); // the bind is tried 4 times, 5 s apart
        waitFor(() -> fragment(home, AddDeviceFailFragment.class) != null && fragment(home, AddDeviceFailFragment.class).getView() != null);
        View fail = fragment(home, AddDeviceFailFragment.class).getView();
        String reason = ((TextView) fail.findViewById(R.id.add_device_fail_reason)).getText().toString();
        // A reason ending in the error_code label, a colon and IoTPlatform.BOUND_BY_OTHER shows
        // that the platform's error reached the screen.
        assertTrue(reason, reason.endsWith(home.getString(R.string.error_code) + ": " + IoTPlatform.BOUND_BY_OTHER));
        // The account line shows the owner's login followed by its vendor in parentheses, both
        // taken from the vendor record set up for that account.
        assertEquals("bob@example.com (acme)", ((TextView) fail.findViewById(R.id.add_device_fail_account)).getText().toString());
        assertNotEquals(account.identityId, cam.owner);
        click(fail, R.id.add_device_fail_sure);
        // Tapping sure removes the fail screen from the activity.
        waitFor(() -> fragment(home, AddDeviceFailFragment.class) == null);
    }

    /** "add by IP address" opens the IP form; the camera it logs in to joins the direct devices. */
    @Test
    public void addByIpEntryOpensTheIpForm() throws Exception {
        home = (HomeAcitivty) openAddType("Wired camera", "Add by IP address").getActivity();
        waitFor(() -> fragment(home, IPConnectionIPFragment.class) != null && fragment(home, IPConnectionIPFragment.class).getView() != null);
        // Both IPConnectionIPFragment and AddDeviceIpFragment must be present once the IP entry is
        // chosen.
        assertNotNull(fragment(home, AddDeviceIpFragment.class));
        View form = fragment(home, IPConnectionIPFragment.class).getView();
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_domain_et)).setText(LAN_IPC_IP);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_port_et)).setText("" + LAN_PORT);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_device_name_et)).setText("Shed");
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_user_name_et)).setText(LAN_USER);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_password_et)).setText(LAN_PASSWORD);
        click(form, R.id.ip_connection_ip_layout_add);
        // The add is complete when IPDirectConnectionController knows LAN_IPC_SN, the serial of
        // the camera at LAN_IPC_IP; that device must keep the name typed in the form.
        waitFor(() -> IPDirectConnectionController.getInstance().getDeviceInfo(LAN_IPC_SN) != null);
        assertEquals("Shed", IPDirectConnectionController.getInstance().getDeviceInfo(LAN_IPC_SN).getDeviceName());
    }

    // ---- rules and error paths ----

    /** Each device type offers its own ways to add (the Wi-Fi camera pairs; the others scan or add by IP). */
    @Test
    public void addWaysDependOnTheDeviceType() throws Exception {
        HomeAcitivty home = openAdd();
        AddDeviceChooseAddTypeFragment type = chooseType(home, "Wi-Fi camera");
        // The Wi-Fi camera offers pairing and LAN search, but neither a device-code scan nor IP
        // entry.
        assertEquals(Arrays.asList("Pair Wi-Fi camera by QR code", "Wi-Fi pairing", "LAN search", "Scan shared QR code"), addTypes(type));
        click(type.getView(), R.id.title_left_im); // back leaves adding
        waitFor(() -> top(home) instanceof HomePageFragment);
        // Back went all the way to the home page, so the add button has to be tapped again to
        // reach the device types.
        click(top(home).getView(), R.id.devicelist_layout_add_device);
        waitFor(() -> top(home) instanceof AddDeviceChooseFragment);
        type = chooseType(home, "NVR");
        // The NVR offers the device-code scan and IP entry in place of pairing.
        assertEquals(Arrays.asList("Scan device QR code", "LAN search", "Scan shared QR code", "Add by IP address"), addTypes(type));
    }

    /** Codes the scanner reads that add nothing: each gives its own message and binds nothing. */
    @Test
    public void scannedCodesThatAddNothing() throws Exception {
        // An NVR with NEW_SN exists on the platform, so the final check can show that the
        // mismatched scan left it unbound.
        IoTPlatform.get().addDevice(NVR_PK, NEW_SN);
        AddDeviceChooseAddTypeFragment type = openAddType("Wired camera", "Scan device QR code");
        home = (HomeAcitivty) type.getActivity();
        // an NVR's code while adding a wired camera
        scan(home, deviceQr(NEW_SN, NVR_PK), 11002);
        // An NVR code on the wired-camera scanner is refused with the type-mismatch toast.
        assertEquals(home.getString(R.string.device_type_not_match_please_exit_select_again), ShadowToast.getTextOfLatestToast());
        // a share code on the device-code scanner
        clickText(type.getView(), "Scan device QR code");
        scan(home, "mli:///connectdevice?app-vendor=x&qrKey=k", 11002);
        // A share code fed to the device scanner is refused with qr_code_sharing_device.
        assertEquals(home.getString(R.string.qr_code_sharing_device), ShadowToast.getTextOfLatestToast());
        // the seeded camera, already on the account
        clickText(type.getView(), "Scan device QR code");
        scan(home, deviceQr(IPC_SN, IPC_PK), 11002);
        // The device_exist toast is awaited rather than asserted at once, so it may arrive after
        // the scan returns.
        waitFor(() -> home.getString(R.string.device_exist).equals(ShadowToast.getTextOfLatestToast()));
        // a serial number of a batch the vendor does not know: the dialog names its prefix
        clickText(type.getView(), "Scan device QR code");
        scan(home, "ZZ990000001", 11002);
        waitFor(() -> dialog(type) != null && dialog(type).getView() != null);
        String asked = texts(dialog(type).getView()).toString();
        // The serial ZZ990000001 has no known batch; the dialog must hold no_find_batch with %s
        // filled in by its first four characters, ZZ99.
        assertTrue(asked, asked.contains(home.getString(R.string.no_find_batch).replace("%s", "ZZ99")));
        // a device code on the share scanner, and a share code of another app's vendor
        sureOnDialog(type);
        clickText(type.getView(), "Scan shared QR code");
        scan(home, deviceQr(NEW_SN, IPC_PK), 11013);
        // A device code on the shared-code scanner is refused with qr_code_device_qr_code.
        assertEquals(home.getString(R.string.qr_code_device_qr_code), ShadowToast.getTextOfLatestToast());
        clickText(type.getView(), "Scan shared QR code");
        scan(home, "mli:///connectdevice?app-vendor=othervendor&qrKey=k", 11013);
        // A share code whose app-vendor differs from this app's is refused with
        // equipment_manufacturer_consistent.
        assertEquals(home.getString(R.string.equipment_manufacturer_consistent), ShadowToast.getTextOfLatestToast());
        // None of the refused codes bound the NVR created at the start.
        assertNull(IoTPlatform.get().find(NVR_PK, NEW_SN).owner);
    }

    /** Codes holding a serial number only: the vendor's record gives the product and name; a code of a device not yet activated adds nothing. */
    @Test
    public void serialOnlyCodesAreLookedUpAtTheVendor() throws Exception {
        IoTPlatform.Device made = IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        JSONObject main = new JSONObject();
        main.put("productKey", IPC_PK);
        main.put("deviceName", NEW_SN);
        JSONObject licence = new JSONObject();
        licence.put("mainInfo", main);
        JSONObject record = new JSONObject();
        // The vendor keeps licenseInfo as a JSON string rather than an object, with mainInfo
        // giving productKey and deviceName; the scanned code holds only the serial, so product and
        // name come from here.
        record.put("licenseInfo", licence.toJSONString());
        VendorServer.state().fourElements.put(NEW_SN, record);
        AddDeviceChooseAddTypeFragment type = openAddType("Wired camera", "Scan device QR code");
        home = (HomeAcitivty) type.getActivity();
        // With act=0 in the code, the app refuses with device_isnot_authentication and binds
        // nothing.
        scan(home, "mli:///connectdevice?sn=" + NEW_SN + "&act=0", 11002);
        assertEquals(home.getString(R.string.device_isnot_authentication), ShadowToast.getTextOfLatestToast());
        clickText(type.getView(), "Scan device QR code");
        // The same serial without act goes through the vendor lookup and binds made to this
        // account.
        scan(home, "mli:///connectdevice?sn=" + NEW_SN, 11002);
        waitFor(() -> top(home) instanceof DeviceFirstEditNameFragment);
        assertEquals(account.identityId, made.owner);
    }

    /** The naming screen refuses an empty name, the name the device has, another device's name and a long one. */
    @Test
    public void namingRules() throws Exception {
        IoTPlatform.Device made = IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        scanNewCamera();
        waitFor(() -> DeviceListController.getInstance().checkDeviceIsExist(NEW_SN, IPC_PK));
        settle(500);
        View screen = top(home).getView();
        EditText name = screen.findViewById(R.id.device_name_et);
        // Each pair is the text typed and the name of the string resource whose toast must follow;
        // IPC_NAME is the seeded camera's name, so it stands for another device's name.
        String[][] cases = {{"", "can_not_empty"}, {NEW_SN, "device_new_old_name_cannot_same"},
                {IPC_NAME, "device_name_is_exsit"}, {"A camera name that is far too long", "device_name_length_error"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            click(screen, R.id.sure);
            // Resolves the resource name to its id at run time, so the cases can be written as
            // names.
            int id = home.getResources().getIdentifier(c[1], "string", home.getPackageName());
            // The typed text is the assertion message, so a failure names its case.
            assertEquals(c[0], home.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // After all four refusals the naming screen is still on top and the platform nickname is
        // still the serial.
        assertTrue(top(home) instanceof DeviceFirstEditNameFragment);
        assertEquals(NEW_SN, made.nickName);
    }
}
