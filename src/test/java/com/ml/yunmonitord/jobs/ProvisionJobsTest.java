/*
 * Robolectric tests for bringing new cameras into the account. They cover a Wi-Fi QR code shown by
 * the phone, the camera's hotspot, LAN search and pushing home Wi-Fi to a camera found on its own
 * network, plus the input rules and timeouts of these flows. Each test opens an add type through
 * the shared helpers and walks the add screens with clicks. The simulated IoT platform and
 * SimulatedDevice stand for the cloud and the LAN. Network changes are faked by shadowing
 * WifiManager and broadcasting the state change. Leaving for the system Wi-Fi settings is mimicked
 * by pausing and resuming the activity around the join.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.AddCloudDeviceJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import androidx.test.platform.app.InstrumentationRegistry;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AddDevicceProcessFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceChooseAddTypeFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLAN2Fragment2;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANDeviceWifiFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANInitFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANQRFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLoadFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLan2InitFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceSetWifiFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceSetWifiFragment2;
import com.ml.yunmonitord.ui.fragment.ConnectDeviceApFragment;
import com.ml.yunmonitord.ui.fragment.DeviceFirstEditNameFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.SHA256withRSAUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import devicesim.SimulatedDevice;

/** Putting a new camera on the Wi-Fi (QR shown by the phone, camera hotspot, LAN push) and LAN search. */
@RunWith(RobolectricTestRunner.class)
public class ProvisionJobsTest {
    /**
     * The phone's home network and a password of nine characters, above the eight-character
     * minimum the form enforces.
     */
    private static final String HOME_WIFI = "HomeNet", HOME_PASSWORD = "homepass1";
    /**
     * The activity behind the add screens, set by openAddType. Every helper that looks up screens
     * needs it first.
     */
    private HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // Every test starts with location's GPS provider on and the phone on HOME_WIFI, so the
        // Wi-Fi forms find a connected network.
        seed();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        joinWifi(HOME_WIFI);
    }

    // ---- helpers ----

    /** The phone joins the 2.4 GHz network ssid; the system tells the app. */
    private static void joinWifi(String ssid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The shadow's connection info is only part of the fake. The radio is also switched on so
        // the app sees Wi-Fi as enabled.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        // 2437 MHz lies in the 2.4 GHz band, which keeps the network a 2.4 GHz one as the doc
        // says.
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        // The broadcast tells the app's receivers to reread the connection; settle(100) gives them
        // time to react.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        settle(100);
    }

    /** The app opened the Wi-Fi settings; there the user joins ssid and comes back. */
    private void joinInWifiSettings(String ssid) throws Exception {
        // Each getNextStartedActivity call takes one started intent off the queue. Polling
        // therefore skips earlier intents until the Wi-Fi settings one appears.
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && Settings.ACTION_WIFI_SETTINGS.equals(next.getAction());
        });
        // The pause comes before the join and the resume after it. Code in the resume path then
        // sees the new network, as after a real trip to settings.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        joinWifi(ssid);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle(100);
    }

    /** The screen of that type in the add screen, once its view is up. */
    private <T extends android.support.v4.app.Fragment> View screen(Class<T> type) throws Exception {
        // A fragment can be found before its view exists, so both are awaited; returning earlier
        // would give a null view.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    private void openAddType(String deviceType, String addType) throws Exception {
        // Reuses the add-type walk of AddCloudDeviceJobsTest and keeps only its activity for these
        // tests.
        home = (HomeAcitivty) AddCloudDeviceJobsTest.openAddType(deviceType, addType).getActivity();
    }

    /** The Wi-Fi form: the phone's network is filled in; the password is typed; next. */
    private void enterWifi(View form, String password) throws Exception {
        // The network name must already be filled in from the phone's current connection.
        assertEquals(HOME_WIFI, ((EditText) form.findViewById(R.id.add_device_set_wifi_layout_wifi_name)).getText().toString());
        ((EditText) form.findViewById(R.id.add_device_set_wifi_layout_wifi_password)).setText(password);
        // The Next click runs the form's checks, so an empty or short password stays on this
        // screen with a toast.
        click(form, R.id.add_device_set_wifi_layout_next);
    }

    private static String readQr(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with stride w. ZXing then binarizes the luminance
        // and decodes; decode throws if no QR code is found.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    // ---- one test a job ----

    /** The phone shows a QR code of the home Wi-Fi; the camera reads it and reports in; it is bound. */
    @Test
    public void phoneShowsWifiQrForTheCamera() throws Exception {
        // The product key for device type 0, used both for reporting the token and for finding the
        // bound device.
        String pk = DeviceUtils.getDevicePk(0);
        openAddType("Wi-Fi camera", "Pair Wi-Fi camera by QR code");
        enterWifi(screen(AddDeviceSetWifiFragment.class), HOME_PASSWORD);
        View qrScreen = screen(AddDeviceLANQRFragment.class);
        ImageView image = qrScreen.findViewById(R.id.add_deicce_lan_qr_layout_im);
        // The QR text is JSON; its "s" and "p" fields carry the network name and password the
        // camera will use.
        JSONObject shown = JSON.parseObject(readQr(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals(HOME_WIFI, shown.getString("s"));
        assertEquals(HOME_PASSWORD, shown.getString("p"));
        // the camera joins the Wi-Fi and reports the token it derives from the code's password
        IoTPlatform.get().reportToken(pk, NEW_SN, SHA256withRSAUtils.token("123456789abc", "ccbbaa", shown.getString("p")).toUpperCase());
        // Next starts polling the platform for the token reported above; the bind follows once it
        // matches.
        click(qrScreen, R.id.next);
        waitFor(() -> top(home) instanceof DeviceFirstEditNameFragment);
        // The device is now owned by the logged-in account's identity, and a success toast
        // follows.
        assertEquals(account.identityId, IoTPlatform.get().find(pk, NEW_SN).owner);
        assertEquals(home.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());
    }

    /** The camera waits on its hotspot; the phone joins it, the camera takes the home Wi-Fi and is bound. */
    @Test
    public void cameraHotspotProvisioning() throws Exception {
        // A device known to the platform but waiting for Wi-Fi, in status 3, as the hotspot flow
        // expects.
        IoTPlatform.Device cam = IoTPlatform.get().addDevice(DeviceUtils.getDevicePk(0), NEW_SN);
        cam.awaitingWifi = true;
        cam.status = 3;
        openAddType("Wi-Fi camera", "Wi-Fi pairing");
        click(screen(AddDeviceLANInitFragment.class), R.id.tv2);
        enterWifi(screen(AddDeviceSetWifiFragment.class), HOME_PASSWORD);
        click(screen(ConnectDeviceApFragment.class), R.id.device_ap_layout_tv3);
        // The camera's hotspot is named IPCAM_ followed by its serial; joining it is what lets the
        // flow go on.
        joinInWifiSettings("IPCAM_" + NEW_SN);
        // The process screen is up as soon as the phone is back from settings.
        assertNotNull(fragment(home, AddDevicceProcessFragment.class));
        waitFor(() -> top(home) instanceof DeviceFirstEditNameFragment);
        // The camera received the home network's name through the hotspot before it was bound.
        assertEquals(HOME_WIFI, cam.wifiSsid);
        assertEquals(account.identityId, cam.owner);
    }

    /** The LAN search lists the new camera only; ticking it and "add" binds it to the account. */
    @Test
    public void lanSearchThenBind() throws Exception {
        IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        // The new camera answers on the LAN at .70 with an empty password.
        SimulatedDevice.add("192.168.1.70", 80, NEW_SN, "admin", "", SimulatedDevice.IPC, 1).setProductKey(IPC_PK);
        // not listed: the camera already on the account, and an NVR
        IoTPlatform.get().simulated(ipc).setProductKey(IPC_PK);
        SimulatedDevice.add("192.168.1.71", 80, BATCH + "N0000009", "admin", "", SimulatedDevice.NVR, 4).setProductKey(NVR_PK);
        openAddType("Wired camera", "LAN search");
        click(screen(AddDeviceLan2InitFragment.class), R.id.next);
        View list = screen(AddDeviceLAN2Fragment2.class);
        waitFor(() -> texts(list).contains(NEW_SN));
        settle(11000); // the search ends after 10 s
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.device_lan2_rv);
        // One row only: the already-bound camera and the NVR are both kept out of the list.
        assertEquals(1, rows.getChildCount());
        click(rows.getChildAt(0), R.id.add_device_lan2_item_select);
        click(list, R.id.title_right_tv);
        // Ticking the row and the title's right button bind the camera to the account.
        waitFor(() -> account.identityId.equals(IoTPlatform.get().find(IPC_PK, NEW_SN).owner));
        // The loading dialog reports the camera by its address followed by the search_lan_string17
        // text.
        waitFor(() -> ShowLoadWindowUtil.dialog != null && ShowLoadWindowUtil.dialog.isShowing()
                && texts(ShowLoadWindowUtil.dialog.getWindow().getDecorView()).contains("192.168.1.70" + home.getString(R.string.search_lan_string17)));
    }

    /**
     * The phone joins the camera's own network, the LAN search finds it and pushes the home Wi-Fi;
     * back on the home Wi-Fi the camera is found again and bound.
     */
    @Test
    public void pushWifiToALanFoundCamera() throws Exception {
        IoTPlatform.get().addDevice(IPC_PK, NEW_SN);
        SimulatedDevice.clear(); // on the camera's own network the phone sees the camera alone
        SimulatedDevice cam = SimulatedDevice.add("192.168.1.1", 80, NEW_SN, "admin", "", SimulatedDevice.IPC, 1);
        cam.setProductKey(IPC_PK);
        openAddType("Wired camera", "Hotspot pairing");
        View form = screen(AddDeviceSetWifiFragment2.class);
        enterWifi(form, HOME_PASSWORD);
        // A confirm dialog follows the Wi-Fi form and must be accepted before the LAN Wi-Fi screen
        // appears.
        sureOnDialog(fragment(home, AddDeviceSetWifiFragment2.class));
        click(screen(AddDeviceLANDeviceWifiFragment.class), R.id.add_device_wifi_layout_next);
        // The camera's network name is the fixed prefix followed by its serial.
        joinInWifiSettings("cctv_0227_" + NEW_SN);
        // The app pushed the home network's name and password to the camera found on that network.
        waitFor(() -> HOME_WIFI.equals(cam.getWifiSsid()));
        assertEquals(HOME_PASSWORD, cam.getWifiPassword());
        sureOnDialog(fragment(home, AddDeviceLANDeviceWifiFragment.class)); // "connect to HomeNet"
        // Back on the home network, the camera is searched for again and bound.
        joinInWifiSettings(HOME_WIFI);
        waitFor(() -> top(home) instanceof DeviceFirstEditNameFragment);
        assertEquals(account.identityId, IoTPlatform.get().find(IPC_PK, NEW_SN).owner);
    }

    // ---- rules and error paths ----

    /** QR pairing: the Wi-Fi form refuses an empty or short password; a camera that never reports in times out. */
    @Test
    public void qrPairingPasswordRulesAndTimeout() throws Exception {
        openAddType("Wi-Fi camera", "Pair Wi-Fi camera by QR code");
        View form = screen(AddDeviceSetWifiFragment.class);
        // An empty password gives the "cannot be empty" toast.
        enterWifi(form, "");
        assertEquals(home.getString(R.string.wifi_account_password_cannot_empty), ShadowToast.getTextOfLatestToast());
        // "short" has five characters, under the eight required, so the length toast is shown and
        // no QR screen opens.
        enterWifi(form, "short");
        assertEquals(home.getString(R.string.wifi_password_greater_8), ShadowToast.getTextOfLatestToast());
        assertNull(fragment(home, AddDeviceLANQRFragment.class));
        enterWifi(form, HOME_PASSWORD);
        click(screen(AddDeviceLANQRFragment.class), R.id.next);
        View load = screen(AddDeviceLoadFragment.class);
        // 13 requests 5 s apart take 65 s, so 70 s lets the last one fail before the expiry text
        // is awaited.
        settle(70000); // the token is asked for 13 times, 5 s apart
        String expired = home.getString(R.string.device_scan_code_timeout_qr_code_has_expired);
        waitFor(() -> texts(load).contains(expired));
    }

    /** Hotspot pairing: back on a network that is not a hotspot it stops; on a hotspot no camera serves it fails after 60 s. */
    @Test
    public void hotspotPairingFailures() throws Exception {
        openAddType("Wi-Fi camera", "Wi-Fi pairing");
        click(screen(AddDeviceLANInitFragment.class), R.id.tv2);
        enterWifi(screen(AddDeviceSetWifiFragment.class), HOME_PASSWORD);
        View ap = screen(ConnectDeviceApFragment.class);
        click(ap, R.id.device_ap_layout_tv3);
        // Coming back on the home network instead of a camera hotspot only gives the "select
        // hotspot" toast; the process screen is never opened.
        joinInWifiSettings(HOME_WIFI);
        waitFor(() -> home.getString(R.string.select_WIFI_hotspot).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment(home, AddDevicceProcessFragment.class));
        click(ap, R.id.device_ap_layout_tv3);
        // A hotspot name for a serial no simulated camera serves, so the process starts but
        // nothing answers.
        joinInWifiSettings("IPCAM_" + BATCH + "C0000077");
        View progress = screen(AddDevicceProcessFragment.class);
        // 62 s passes the 60 s limit with room for the failure to show.
        settle(62000);
        AddDeviceChooseAddTypeFragment type = fragment(home, AddDeviceChooseAddTypeFragment.class);
        waitFor(() -> dialog(type) != null && dialog(type).getView() != null);
        String shown = texts(dialog(type).getView()).toString();
        assertTrue(shown, shown.contains(home.getString(R.string.network_configuration_failed)));
        // The failure reason's %d placeholder is filled with the literal 102timeout in the shown
        // dialog.
        assertTrue(shown, shown.contains(home.getString(R.string.reasons_failure_network_distribution).replace("%d", "102timeout")));
        // The process screen itself also shows the add-failed text.
        assertTrue(texts(progress).contains(home.getString(R.string.add_device_fail)));
    }
}
