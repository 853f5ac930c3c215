package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devicesim.SimulatedDevice;

@RunWith(RobolectricTestRunner.class)
public class P11DirectJobsTest {
    static final String EB_IP = "192.168.1.66", EB_SN = "EB12L0000003";
    HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        seed();
        SimulatedDevice.add(EB_IP, LAN_PORT, EB_SN, LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
    }

    // ---- 11.8 person detection of an e-bike camera: settings, zones, schedule, voice ----

    @Test
    public void videoPersonSetIsShownAgain() throws Exception {
        View hub = openHub(EB_SN, EB_IP, SimulatedDevice.IPC, "Bike");
        clickRow(hub, "Human detection");
        View p = screen(AIVideoPerson4DirectFragment.class);
        waitFor(() -> ((Switch) p.findViewById(R.id.videohide_nvr_sw1)).isEnabled());
        click(p, R.id.videohide_nvr_sw1);
        click(p, R.id.videohide_nvr_simi_ly);
        ((SeekBar) p.findViewById(R.id.videohide_nvr_sb)).setProgress(70);
        click(p, R.id.videohide_nvr_alarm_ly);
        click(p, R.id.videohide_nvr_alarm_cb2);
        click(p, R.id.videohide_nvr_save);
        waitFor(() -> str(R.string.SET_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject held = get(EB_SN, "frmHumanoidPara", "{}");
        assertEquals(1, held.get("Enable").getAsInt());
        assertEquals(70, held.get("Similarity").getAsInt());
        assertEquals(32, get(EB_SN, "frmDetectLinkPara", "{\"DetectLinkType\":14}").get("HandleType").getAsInt());

        home.onBackPressed();
        clickRow(hub, "Human detection");
        View again = screen(AIVideoPerson4DirectFragment.class);
        waitFor(() -> "70".equals(text(again, R.id.videohide_nvr_progress)));
        assertTrue(((Switch) again.findViewById(R.id.videohide_nvr_sw1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.videohide_nvr_alarm_cb2)).isChecked());
    }

    // ---- helpers ----

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sets a value on the simulated device as its own (not through the app). */
    static void set(String sn, String url, int ch, String data) {
        SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":1,\"Dev\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
    }

    /** What the simulated device now holds for the setting of channel 1 (data picks the record). */
    static JsonObject get(String sn, String url, String data) {
        return get(sn, url, 1, data);
    }

    static JsonObject get(String sn, String url, int ch, String data) {
        String reply = SimulatedDevice.bySerial(sn).answer(url, "{\"Type\":0,\"Dev\":1,\"Ch\":" + ch + ",\"Data\":" + data + "}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data");
    }

    /** The device in the book without an account; the login screen's direct entry; the device's AI icon: the AI hub. */
    View openHub(String sn, String ip, int type, String name) throws Exception {
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", sn, ip, LAN_PORT, LAN_USER, LAN_PASSWORD, name, type);
        home = startToLogin();
        click(top(home).getView(), R.id.login_layout_ip_support);
        waitFor(() -> top(home) instanceof I8HDeviceFragment && top(home).getView() != null && online(name));
        deviceRow(name).findViewById(R.id.device_item_ai).performClick();
        View hub = screen(DeviceAI4DirectFragment.class);
        waitFor(() -> fragment(home, LoadingDialogFragment.class) == null);
        return hub;
    }

    View deviceRow(String name) {
        I8HDeviceFragment list = fragment(home, I8HDeviceFragment.class);
        if (list == null || list.getView() == null) return null;
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.device_item_name);
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    boolean online(String name) {
        View r = deviceRow(name);
        return r != null && r.findViewById(R.id.device_play).getVisibility() == View.VISIBLE;
    }

    static void clickRow(View root, String title) throws Exception {
        View row = findRow(root, title);
        assertNotNull("no row " + title + " in " + texts(root), row);
        row.performClick();
        settle(100);
    }

    static View findRow(View v, String title) {
        if (v instanceof TextView && v.getId() == R.id.item_device_set_title && title.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findRow(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    <T extends Fragment> View screen(Class<T> type) throws Exception {
        waitFor(() -> fragment(home, type) != null && fragment(home, type).isAdded() && fragment(home, type).getView() != null);
        settle(200);
        Fragment f = fragment(home, type);
        return f instanceof DialogFragment ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
    }
}
