/*
 * Robolectric tests that drive the home screen's cloud device list through its views and check
 * what the user sees along with what the IoTPlatform and VendorServer state holds afterwards. Each
 * test builds on the state seed() creates and the helpers below add to it, then logs in with
 * startAndLogin and waits for the list. It clicks views by id and asserts on row texts, toasts,
 * the top fragment and the server records. The row helpers read only the RecyclerView children
 * laid out at that moment, and waitFor polls a condition until it holds. Tests that change the
 * default locale rely on tearDown to put it back.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.fragment.AliyunDeviceListFragment;
import com.ml.yunmonitord.ui.fragment.Card4GDetailsFragment;
import com.ml.yunmonitord.ui.fragment.Card4GPayFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupChannelFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupModifyFragment;
import com.ml.yunmonitord.ui.fragment.DeviceListFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceNameEditDialogFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.LadderControlChooseModelFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleEditDialogFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The cloud device list, rename, groups, opening live view, cloud storage page, 4G card, scan. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceListJobsTest {
    /**
     * The card id the LTE config, the sims map key and the details screen all share, so the
     * device, its card and the shown text line up.
     */
    private static final String CCID = "89860000000000000001";
    /**
     * Captured when each test instance is built, before any test body runs, so tearDown can
     * restore the locale the run started with.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set by openList or by a test's own startAndLogin call; every helper dereferences it, so one
     * of those must run first.
     */
    private HomeAcitivty home;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each starts from the same seeded account and devices; the
        // tests then add groups, cards or devices on top of that.
        seed();
    }

    @After
    public void tearDown() {
        // Two tests switch the default to Locale.CHINA; without this the change would leak into
        // later tests in the same JVM.
        Locale.setDefault(locale);
    }

    // ---- helpers ----

    /** Logs in and waits for the device tab to list both seeded devices. */
    private void openList() throws Exception {
        // Returns only after both seeded rows are laid out. Tests that bind a third device log in
        // themselves because this wait would never end.
        home = startAndLogin();
        // Both parts are needed: the fragment can exist before its adapter has drawn any rows.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && rows().size() == 2);
    }

    private View listView() {
        // Looked up fresh on every call so helpers follow the fragment's current view rather than
        // one kept from an earlier screen.
        return fragment(home, AliyunDeviceListFragment.class).getView();
    }

    /** The device names the list rows show, top to bottom. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Reads attached children in on-screen order, so a row scrolled out of view is missing
        // from the result.
        RecyclerView rv = listView().findViewById(R.id.devicelist_layout_device_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.device_item_name)).getText().toString());
        }
        return out;
    }

    /** The list row showing the device name. */
    private View row(String name) {
        RecyclerView rv = listView().findViewById(R.id.devicelist_layout_device_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // Returns the first row from the top whose name matches; with two equal names the
            // lower one can't be reached.
            if (name.equals(((TextView) r.findViewById(R.id.device_item_name)).getText().toString())) return r;
        }
        // The message lists the rows that were present, which shows whether the list was empty or
        // the name differed.
        throw new AssertionError("no row " + name + " in " + rows());
    }

    /** The group rows' titles ("name(count)"). */
    private List<String> groupRows() {
        List<String> out = new ArrayList<>();
        // Like rows(), only attached group rows are read; the group-limit test scrolls before
        // looking for a row near the end.
        RecyclerView rv = listView().findViewById(R.id.devicelist_layout_group_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_device_group_name)).getText().toString());
        }
        return out;
    }

    private View groupRow(int i) {
        // The index is the child position among attached views, not the adapter position, so
        // callers take it from groupRows().indexOf on the same layout.
        return ((RecyclerView) listView().findViewById(R.id.devicelist_layout_group_list)).getChildAt(i);
    }

    private String toast() {
        // Only the most recent toast is visible here; a test that needs to know whether any toast
        // appeared compares shownToastCount instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown dialog fragment of the type (inside whichever screen opened it). */
    private <T extends DialogFragment> View dialog(Class<T> type) throws Exception {
        // Showing a DialogFragment commits a fragment transaction, so both the fragment and its
        // created view are awaited before returning.
        waitFor(() -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** The texts of a plain dialog's window. */
    private List<String> dialogTexts(Dialog d) {
        // Reading from the decor view collects the title, message and button texts together.
        return texts(d.getWindow().getDecorView());
    }

    /** A group the account keeps on the vendor server, holding the IPC as channel 1. */
    private JSONObject seedGroup(String name) {
        // The true flag makes fastjson keep insertion order, so the record serialises with its
        // keys in the order they are put.
        JSONObject item = new JSONObject(true);
        item.put("channel", 1);
        // Main and sub id are both the camera's own id; for an NVR channel the sub id is the
        // channel device and the main id the NVR, as createGroupByPickingChannels checks.
        item.put("mainId", ipc.iotId);
        item.put("subId", ipc.iotId);
        item.put("owned", 1);
        item.put("deviceName", IPC_NAME);
        item.put("deviceChannel", 1);
        JSONObject g = new JSONObject(true);
        // The id depends only on the name, so two groups seeded with the same name would share an
        // id; the tests always use distinct names.
        g.put("groupId", "G" + name.hashCode());
        g.put("groupName", name);
        // The copy into an ArrayList makes the list growable, which a fixed-size Arrays.asList
        // would not be.
        g.put("deviceList", new com.alibaba.fastjson.JSONArray(new ArrayList<>(Arrays.asList(item))));
        g.put("chanNum", 1);
        // The returned object is the one stored for the account, so the tests can read later
        // server-side edits, such as a rename, through it.
        VendorServer.state().groups.computeIfAbsent(account.userId, k -> new ArrayList<>()).add(g);
        return g;
    }

    private void openGroupTab() throws Exception {
        click(listView(), R.id.devicelist_layout_group_tag);
        // The tag click only switches panels; waiting for the group layout to show keeps later
        // lookups from landing on the device panel.
        waitFor(() -> listView().findViewById(R.id.devicelist_layout_group_ly).getVisibility() == View.VISIBLE);
    }

    /** Pulls the list down as a user does to refresh it. */
    private void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener sits in a private field of SwipeRefreshLayout; a change to that
        // field's name would make this throw NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is switched on before the listener is called, matching the state a real pull
        // leaves, so a test can check the list turns it off when loading ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    // ---- jobs ----

    /** The device tab lists the account's cloud devices with their count; the search box filters them. */
    @Test
    public void listShowsMyDevicesAndSearchFilters() throws Exception {
        openList();
        View v = listView();
        TextView num = v.findViewById(R.id.devicelist_layout_device_num);
        // One camera and one NVR seeded give a total of 2 with one of each kind.
        assertEquals("2 devices (1 cameras, 1 NVRs)", num.getText().toString());
        ((EditText) v.findViewById(R.id.devicelist_layout_search_content)).setText("Yard");
        waitFor(() -> rows().size() == 1);
        assertEquals(Arrays.asList(NVR_NAME), rows());
        assertEquals("1 devices (0 cameras, 1 NVRs)", num.getText().toString());
        // Clearing the search box brings both rows back.
        click(v, R.id.devicelist_layout_clear);
        waitFor(() -> rows().size() == 2);
    }

    /** The row's edit-name button renames the device on the platform and in the list. */
    @Test
    public void renameDeviceFromItsRow() throws Exception {
        openList();
        click(row(IPC_NAME), R.id.device_item_edit_name);
        // The dialog opens prefilled with the current name.
        View d = dialog(DeviceNameEditDialogFragment.class);
        EditText name = d.findViewById(R.id.device_name_edit_edit_name);
        assertEquals(IPC_NAME, name.getText().toString());
        // The surrounding spaces are deliberate; the row and the platform both end up with "Back
        // Door", so the name is trimmed before saving.
        name.setText("  Back Door ");
        click(d, R.id.device_name_edit_sure);
        waitFor(() -> rows().contains("Back Door"));
        // Checks the platform record as well as the row, so a change made only in the list would
        // fail here.
        assertEquals("Back Door", IoTPlatform.get().getDevice(ipc.iotId).nickName);
        assertFalse(rows().contains(IPC_NAME));
        // a camera's channel name (its picture's caption) follows
        waitFor(() -> IoTPlatform.get().simulated(ipc).answer("frmIotOsdCfg", "{\"Type\":0,\"Ch\":1}").contains("\"ChanName\":\"Back Door\""));
    }

    /** A new group is made by picking a device's channel and naming it; the group tab lists it. */
    @Test
    public void createGroupByPickingChannels() throws Exception {
        openList();
        openGroupTab();
        click(listView(), R.id.devicelist_layout_group_add_ly);
        waitFor(() -> top(home) instanceof DeviceGroupChannelFragment);
        View ch = top(home).getView();
        ListView lv = ch.findViewById(R.id.group_ch_lv);
        // One picker row per device: the camera and the NVR.
        waitFor(() -> lv.getChildCount() == 2);
        // The camera's grid has a single channel at index 0.
        pickChannel(lv, IPC_NAME, 0);
        pickChannel(lv, NVR_NAME, 1); // the NVR's channel 2
        click(ch, R.id.group_ch_title_next);
        View d = dialog(SureCancleEditDialogFragment.class);
        ((EditText) d.findViewById(R.id.dialog_edittext_edit)).setText("Entrance");
        click(d, R.id.dialog_edittext_sure);
        // A group row's title is its name followed by its channel count, here 2 for the two
        // channels picked.
        waitFor(() -> top(home) instanceof HomePageFragment && groupRows().contains("Entrance(2)"));
        List<JSONObject> saved = VendorServer.state().groups.get(account.userId);
        assertEquals(1, saved.size());
        assertEquals("Entrance", saved.get(0).getString("groupName"));
        // The NVR's second channel is a device of its own, found by the NVR product key and its
        // serial with the "-CH02" suffix.
        String nvrCh2 = IoTPlatform.get().find(NVR_PK, NVR_SN + "-CH02").iotId;
        List<String> picked = new ArrayList<>();
        // Each saved channel is reduced to "subId@mainId", so the check ignores order and every
        // other field.
        for (Object o : saved.get(0).getJSONArray("deviceList")) {
            JSONObject c = (JSONObject) o;
            picked.add(c.getString("subId") + "@" + c.getString("mainId"));
        }
        // The size check rules out extra or duplicate entries beside the two expected pairs.
        assertTrue(picked.toString(), picked.contains(ipc.iotId + "@" + ipc.iotId) && picked.contains(nvrCh2 + "@" + nvr.iotId) && picked.size() == 2);
    }

    /** Opens the device's row of the channel picker and ticks its channel at index. */
    private void pickChannel(ListView lv, String device, int index) throws Exception {
        View r = null;
        // Scans every row without stopping, so if two rows show the same name the last one is
        // used.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.item_device_group_ch_tv);
            if (device.equals(t.getText().toString())) r = lv.getChildAt(i);
        }
        assertNotNull(device, r);
        // Clicking the row header expands that device's channel grid; the wait below covers the
        // grid filling in before a channel is ticked.
        click(r, R.id.item_device_group_ch_ly);
        ViewGroup grid = r.findViewById(R.id.item_device_group_ch_gv);
        waitFor(() -> grid.getChildCount() > index);
        click(grid.getChildAt(index), R.id.item_device_group_ch_gv_rel);
    }

    /** Tapping a device opens its live view and counts the view for the click order. */
    @Test
    public void tapDeviceOpensLiveView() throws Exception {
        openList();
        click(row(NVR_NAME), R.id.device_item_root);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        MediaPlayFragment play = (MediaPlayFragment) top(home);
        // The live view gets the NVR itself, not one of its channel devices.
        assertEquals(nvr.iotId, play.getDeviceInfoBean().getDeviceId());
        // Type 1 marks a single device; a group opens with type 2, as
        // groupPlayAndLadderControlChooser shows.
        assertEquals(1, play.getDeviceGroupType());
        // The first open records one click for this account, and the click-frequency sort later
        // reads that count.
        assertEquals(Integer.valueOf(1), DB.getInstance().queryDeviceClickCount(account.userId).get(nvr.iotId));
    }

    /** A camera with cloud storage shows its plan; its cloud button opens the plan page for it. */
    @Test
    public void cloudButtonOpensCloudStoragePage() throws Exception {
        // Only the camera gets a vendor record with devicecloud 1 and a plan label, so only its
        // row shows the cloud button.
        JSONObject ours = new JSONObject(true);
        ours.put("iotId", ipc.iotId);
        ours.put("deviceName", IPC_SN);
        ours.put("devicecloud", 1);
        ours.put("cloud", "7-day cloud");
        VendorServer.state().ourDevices.computeIfAbsent(account.userId, k -> new ArrayList<>()).add(ours);
        openList();
        View r = row(IPC_NAME);
        waitFor(() -> r.findViewById(R.id.device_item_yun).getVisibility() == View.VISIBLE);
        assertEquals("7-day cloud", ((TextView) r.findViewById(R.id.device_is_usecloud)).getText().toString());
        assertEquals(View.GONE, row(NVR_NAME).findViewById(R.id.device_item_yun).getVisibility());
        click(r, R.id.device_item_yun);
        // Robolectric records the started intent without launching it, so the test reads it here
        // and starts the activity itself below.
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("type", 0));
        // The page address carries the serial as deviceName and the URL-encoded nickname: "Front
        // Door" becomes "Front%20Door".
        String url = "http://pay.service.example:10006/user/v1/menu?deviceName=" + IPC_SN + "&nickName=Front%20Door";
        assertEquals(url, i.getStringExtra("url"));
        // Building WebActivity from the captured intent checks that the intent alone carries
        // enough for the page to load the address.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        waitFor(() -> fragment(web, com.ml.yunmonitord.ui.fragment.ShowWebFragment.class) != null);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    /** The 4G button shows the card's data; a package bought stays unpaid until paid, then tops the card up. */
    @Test
    public void card4GShowsDataAndBuysTrafficPackage() throws Exception {
        seed4G();
        openList();
        // the wallet shows for Chinese phones: the phone's language is changed, then the list refreshed
        Locale.setDefault(Locale.CHINA);
        // The list is refreshed after the locale change so its rows bind again and pick up the new
        // language.
        pullToRefresh(listView().findViewById(R.id.devicelist_layout_swipe_refresh));
        waitFor(() -> row(IPC_NAME).findViewById(R.id.device_item_4g).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(NVR_NAME).findViewById(R.id.device_item_4g).getVisibility());
        click(row(IPC_NAME), R.id.device_item_4g);
        waitFor(() -> top(home) instanceof Card4GDetailsFragment);
        View card = top(home).getView();
        TextView flow = card.findViewById(R.id.card_4g_details_flow);
        // The flow text is used/total in MB from seed4G's traffic record: 256 of 1024.
        waitFor(() -> "256MB/1024MB".equals(flow.getText().toString()));
        assertEquals(CCID, ((TextView) card.findViewById(R.id.card_4g_details_ccid)).getText().toString());
        // The operator text follows the sim's opType of 1 from seed4G.
        assertEquals("CTCC", ((TextView) card.findViewById(R.id.card_4g_details_operator)).getText().toString());
        assertEquals("100MB", ((TextView) card.findViewById(R.id.card_4g_details_threshold)).getText().toString());

        click(card, R.id.card_4g_details_buy);
        waitFor(() -> fragment(home, Card4GPayFragment.class) != null);
        View pay = fragment(home, Card4GPayFragment.class).getView();
        RecyclerView pkgs = pay.findViewById(R.id.card_4g_pay_layout_rl);
        // Only one of the two seeded packages is listed: the default tab shows type 2 (Month 1G)
        // and the yearly tab type 5 (Year 12G).
        waitFor(() -> pkgs.getChildCount() == 1);
        assertEquals("Month 1G", ((TextView) pkgs.getChildAt(0).findViewById(R.id.item_card_4g_pay_name)).getText().toString());
        click(pay, R.id.card_4g_pay_layout_pay);
        // Paying before any package is selected only gives a toast.
        assertEquals(home.getString(R.string.select_package_need_purchase), toast());
        click(pay, R.id.card_4g_pay_layout_pay_type3); // yearly plans
        waitFor(() -> pkgs.getChildCount() == 1 && "Year 12G".equals(((TextView) pkgs.getChildAt(0).findViewById(R.id.item_card_4g_pay_name)).getText().toString()));
        click(pay, R.id.card_4g_pay_layout_pay_type1);
        waitFor(() -> pkgs.getChildCount() == 1 && "Month 1G".equals(((TextView) pkgs.getChildAt(0).findViewById(R.id.item_card_4g_pay_name)).getText().toString()));
        // Selecting the row is what lets the next pay click reach the confirmation dialog.
        pkgs.getChildAt(0).performClick();
        click(pay, R.id.card_4g_pay_layout_pay);
        View confirm = dialog(SureCancleDialogFragment.class);
        click(confirm, R.id.sure_cancle_dialog_layout_sure);
        // the card host answers unpaid (its code 1009, shown as the app's text for it)
        String unpaid = home.getString(R.string.http_error_code_1009);
        waitFor(() -> unpaid.equals(toast()));
        // One order is stored unpaid (payStatus 0) for package P1.
        assertEquals(1, VendorServer.state().orders.size());
        JSONObject order = VendorServer.state().orders.values().iterator().next();
        assertEquals(0, order.getIntValue("payStatus"));
        assertEquals("P1", order.getString("pkgId"));

        // Marks the order paid on the server by its otno without going through the app.
        VendorServer.pay(order.getString("otno"));
        // Two backs leave the pay screen and then the details screen, returning to the home page.
        home.onBackPressed();
        home.onBackPressed();
        waitFor(() -> top(home) instanceof HomePageFragment);
        click(row(IPC_NAME), R.id.device_item_4g);
        waitFor(() -> top(home) instanceof Card4GDetailsFragment);
        TextView flow2 = top(home).getView().findViewById(R.id.card_4g_details_flow);
        // The total grows by P1's 1024 MB, from 1024 to 2048, while the used 256 stays the same.
        waitFor(() -> "256MB/2048MB".equals(flow2.getText().toString()));
    }

    /** The header's scan button opens the scanner; the code it reads changes nothing on the list. */
    @Test
    public void scanFromListHeaderOpensScannerAndResultIsDropped() throws Exception {
        openList();
        // Baseline count, so the end of the test can prove the scan result raised no toast.
        int toasts = ShadowToast.shownToastCount();
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_scan);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The list starts the scanner for a result with request code 11004, which routes the
        // answer back to it.
        assertEquals(11004, started.requestCode);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // A generated 400-pixel QR code is decoded directly; true means the scanner read it and
        // finished with a result.
        assertTrue(scanner.decodeBitmap(EncodingHandler.createQRCode("HELLO-P3", 400)));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("HELLO-P3", result.getStringExtra(CaptureActivity.QR_SCAN_RESULT));
        // Cleared so the final null check sees only activities started after the result arrives.
        shadowOf(home).clearNextStartedActivities();
        // Hands the scanner's result back to the home activity as the system would.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Gives posted work half a second to run; the checks below then show the screen, rows,
        // toasts and started activities all unchanged.
        settle(500);
        assertTrue(top(home) instanceof HomePageFragment);
        assertEquals(2, rows().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- rules and error paths ----

    /** Picks an item of the sort pop-up by its text. */
    private void chooseSort(String label) throws Exception {
        click(listView(), R.id.devicelist_layout_device_sort_ly);
        // The sort menu is a plain Dialog, not a fragment, so it is taken from ShadowDialog.
        Dialog pop = ShadowDialog.getLatestDialog();
        RecyclerView items = pop.findViewById(R.id.dialog_pop_list_list);
        // The menu holds three sort options.
        waitFor(() -> items.getChildCount() == 3);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Clicks every item whose text equals the label exactly; a label that matches none
            // changes nothing.
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        }
        settle(100);
    }

    /** Online first, the choice kept for the account; an offline device explains itself and does not open. */
    @Test
    public void onlineSortKeptAndOfflineDeviceExplainsItself() throws Exception {
        // Status 3 leaves the NVR offline, so its row gets the shade and opens nothing.
        nvr.status = 3;
        openList();
        assertEquals(Arrays.asList(NVR_NAME, IPC_NAME), rows()); // default: by serial number, descending
        chooseSort(home.getString(R.string.online_offline_sort));
        assertEquals(Arrays.asList(IPC_NAME, NVR_NAME), rows());
        assertEquals(home.getString(R.string.online_offline_sort), ((TextView) listView().findViewById(R.id.devicelist_layout_device_sort)).getText().toString());
        // The choice is stored per account in the DB under this key, which keeps it across
        // sessions.
        assertEquals("sort_type_on_off", DB.getInstance().queryDeviceSort(account.userId));

        View offline = row(NVR_NAME);
        // Only the offline row shows the shade overlay.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.device_item_shade).getVisibility());
        assertEquals(View.GONE, row(IPC_NAME).findViewById(R.id.device_item_shade).getVisibility());
        click(offline, R.id.device_item_shade);
        List<String> hint = dialogTexts(ShadowDialog.getLatestDialog());
        // The hint dialog holds the offline error text together with the first entry of the
        // device_link_break array.
        assertTrue(hint.toString(), hint.contains(home.getString(R.string.http_error_code_10004))
                && hint.contains(home.getResources().getStringArray(R.array.device_link_break)[0]));
        ShadowDialog.getLatestDialog().dismiss();
        click(offline, R.id.device_item_root);
        // Tapping an offline row gives a toast instead of opening live view.
        assertEquals(home.getString(R.string.device_offline), toast());
        click(offline, R.id.device_item_edit_name);
        settle(100);
        assertTrue(top(home) instanceof HomePageFragment);
        // The rename button on an offline row opens no dialog.
        assertNull(fragment(home, DeviceNameEditDialogFragment.class));
    }

    /** The viewing order puts the most viewed device first; the small-picture mode makes rows smaller. */
    @Test
    public void viewOrderFollowsClicksAndShowModeSwitches() throws Exception {
        openList();
        chooseSort(home.getString(R.string.user_sort));
        assertEquals("sort_type_click_frequency", DB.getInstance().queryDeviceSort(account.userId));
        // no views yet: both online, so by device id, descending
        boolean ipcFirst = ipc.iotId.compareTo(nvr.iotId) > 0;
        String second = ipcFirst ? NVR_NAME : IPC_NAME, first = ipcFirst ? IPC_NAME : NVR_NAME;
        assertEquals(Arrays.asList(first, second), rows());
        // One view gives the lower device a count of 1 against 0, which after going back puts it
        // on top.
        click(row(second), R.id.device_device_bg);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        home.onBackPressed();
        waitFor(() -> top(home) instanceof HomePageFragment && rows().size() == 2 && rows().get(0).equals(second));

        // The height is captured before switching so the two modes can be compared.
        int big = row(first).getHeight();
        click(listView(), R.id.devicelist_layout_device_show_mode);
        // The small mode gives a row height above zero but below the big one; the second click
        // restores the exact height, so the button toggles between two states.
        waitFor(() -> rows().size() == 2 && row(first).getHeight() > 0 && row(first).getHeight() < big);
        click(listView(), R.id.devicelist_layout_device_show_mode);
        waitFor(() -> rows().size() == 2 && row(first).getHeight() == big);
    }

    /** Pulling the list down shows what changed on the platform: a device removed, one added, one renamed. */
    @Test
    public void refreshShowsPlatformChanges() throws Exception {
        openList();
        IoTPlatform p = IoTPlatform.get();
        // One rename, one removal by clearing the owner, and one new camera bound to the account.
        p.getDevice(nvr.iotId).nickName = "Back Yard";
        p.getDevice(ipc.iotId).owner = null;
        p.bind(account.identityId, IPC_PK, BATCH + "C0000002", "Garage");
        pullToRefresh(listView().findViewById(R.id.devicelist_layout_swipe_refresh));
        // Still two rows, since one device went and another came.
        waitFor(() -> rows().size() == 2 && rows().contains("Garage") && rows().contains("Back Yard"));
        assertEquals("2 devices (1 cameras, 1 NVRs)", ((TextView) listView().findViewById(R.id.devicelist_layout_device_num)).getText().toString());
        // The spinner switched on by pullToRefresh is off again once loading ends.
        assertFalse(((SwipeRefreshLayout) listView().findViewById(R.id.devicelist_layout_swipe_refresh)).isRefreshing());
        // no devices left: an empty list and zero counts
        for (IoTPlatform.Device d : p.allDevices()) d.owner = null;
        pullToRefresh(listView().findViewById(R.id.devicelist_layout_swipe_refresh));
        waitFor(() -> rows().isEmpty());
        assertEquals("0 devices (0 cameras, 0 NVRs)", ((TextView) listView().findViewById(R.id.devicelist_layout_device_num)).getText().toString());
    }

    /** A device someone shared opens only on the days its share rule allows. */
    @Test
    public void sharedDeviceOpensOnlyWithinItsShareTime() throws Exception {
        // A second account owns two cameras and shares both with the test account.
        VendorServer.Account bob = VendorServer.addAccount("bob@example.com", "secret456", "Bob");
        IoTPlatform.Device shop = IoTPlatform.get().bind(bob.identityId, IPC_PK, BATCH + "C0000003", "Shop");
        IoTPlatform.Device office = IoTPlatform.get().bind(bob.identityId, IPC_PK, BATCH + "C0000004", "Office");
        shop.sharedWith.add(account.identityId);
        office.sharedWith.add(account.identityId);
        shareRule(bob, shop, 0x7F);   // every day, all day
        shareRule(bob, office, 0);    // no day
        home = startAndLogin();
        // The wait includes the controller's share-rule state, so the taps below run only after
        // the rules have been fetched.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && rows().containsAll(Arrays.asList("Shop", "Office"))
                && com.ml.yunmonitord.controller.DeviceListController.getInstance().getShareRuleState()
                == com.ml.yunmonitord.controller.DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
        click(row("Office"), R.id.device_item_root);
        // A week value of 0 allows no day: a toast, and the home page stays on top.
        assertEquals(home.getString(R.string.not_have_permission_view), toast());
        assertTrue(top(home) instanceof HomePageFragment);
        click(row("Shop"), R.id.device_item_root);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        assertEquals(shop.iotId, ((MediaPlayFragment) top(home)).getDeviceInfoBean().getDeviceId());
    }

    private void shareRule(VendorServer.Account owner, IoTPlatform.Device d, int week) {
        JSONObject r = new JSONObject(true);
        r.put("ownerId", owner.userId);
        r.put("mainId", d.iotId);
        r.put("iotId", d.iotId);
        r.put("shareId", account.userId);
        r.put("shareIdentity", account.identityId);
        // The rule is a JSON string stored inside the record, with the week spliced in as a
        // decimal, so 0x7F is written as 127.
        r.put("rule", "{\"power\":0,\"rule\":{\"week\":" + week + ",\"time\":[{\"start\":\"00:00\",\"end\":\"00:00\"}]}}");
        VendorServer.state().shareRules.add(r);
    }

    /** The rename dialog refuses an empty, taken, unchanged or too long name with its message. */
    @Test
    public void renameRefusesBadNames() throws Exception {
        openList();
        click(row(IPC_NAME), R.id.device_item_edit_name);
        View d = dialog(DeviceNameEditDialogFragment.class);
        EditText name = d.findViewById(R.id.device_name_edit_edit_name);
        click(d, R.id.device_name_edit_clear);
        // The clear button empties the field, and confirming the empty name gives its own message.
        assertEquals("", name.getText().toString());
        click(d, R.id.device_name_edit_sure);
        assertEquals(home.getString(R.string.device_name_cannot_empty), toast());
        // A name another device already uses is refused.
        name.setText(NVR_NAME);
        click(d, R.id.device_name_edit_sure);
        assertEquals(home.getString(R.string.device_name_is_exsit), toast());
        // A trailing space still counts as the old name once trimmed.
        name.setText(IPC_NAME + " ");
        click(d, R.id.device_name_edit_sure);
        assertEquals(home.getString(R.string.device_new_old_name_cannot_same), toast());
        // new char[65] holds 65 '\0' characters and the replace turns them into a 65-character
        // string of x, which is refused as too long.
        name.setText(new String(new char[65]).replace('\0', 'x'));
        click(d, R.id.device_name_edit_sure);
        assertEquals(home.getString(R.string.device_name_length_error), toast());
        click(d, R.id.device_name_edit_cancle);
        settle(100);
        assertNull(fragment(home, DeviceNameEditDialogFragment.class));
        // After cancelling, the platform still has the original name.
        assertEquals(IPC_NAME, IoTPlatform.get().getDevice(ipc.iotId).nickName);
    }

    /** Groups: at most 32; one is renamed and deleted on the server; a new one needs a picked channel. */
    @Test
    public void groupLimitRenameDeleteAndChannelNeeded() throws Exception {
        // 31 groups plus Entrance make 32, so the add button is refused with a toast and no new
        // screen.
        for (int i = 0; i < 31; i++) seedGroup("G" + i);
        JSONObject entrance = seedGroup("Entrance");
        openList();
        openGroupTab();
        waitFor(() -> groupRows().size() > 0);
        click(listView(), R.id.devicelist_layout_group_add_ly);
        assertEquals(home.getString(R.string.device_group_string19), toast());
        assertTrue(top(home) instanceof HomePageFragment);

        RecyclerView groups = listView().findViewById(R.id.devicelist_layout_group_list);
        // Scrolls to the end so the Entrance row, seeded last, becomes attached and visible to
        // groupRows().
        groups.scrollToPosition(31);
        waitFor(() -> groupRows().contains("Entrance(1)"));
        click(groupRow(groupRows().indexOf("Entrance(1)")), R.id.item_device_group_modify);
        waitFor(() -> top(home) instanceof DeviceGroupModifyFragment);
        View m = top(home).getView();
        EditText groupName = m.findViewById(R.id.group_modify_et);
        assertEquals("Entrance", groupName.getText().toString());
        groupName.setText("Gate");
        click(m, R.id.group_modify_complete);
        waitFor(() -> top(home) instanceof HomePageFragment && groupRows().contains("Gate(1)"));
        // The rename edits the stored record in place and keeps its channel.
        assertEquals("Gate", entrance.getString("groupName"));
        assertEquals(ipc.iotId, entrance.getJSONArray("deviceList").getJSONObject(0).getString("subId"));

        click(groupRow(groupRows().indexOf("Gate(1)")), R.id.item_device_group_delete);
        click(dialog(SureCancleDialogFragment.class), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> home.getString(R.string.device_group_string13).equals(toast()));
        // Deleting drops the account's groups from 32 to 31, which also lifts the limit for the
        // add below.
        assertEquals(31, VendorServer.state().groups.get(account.userId).size());
        waitFor(() -> !groupRows().contains("Gate(1)"));

        click(listView(), R.id.devicelist_layout_group_add_ly);
        waitFor(() -> top(home) instanceof DeviceGroupChannelFragment);
        // Going on without ticking a channel is refused, and no name dialog opens.
        click(top(home).getView(), R.id.group_ch_title_next);
        assertEquals(home.getString(R.string.device_group_string9), toast());
        assertNull(fragment(home, SureCancleEditDialogFragment.class));
    }

    /** Replaying a group with no channels opens playback, which says the channels are missing. */
    @Test
    public void emptyGroupReplayOpensPlaybackWithoutChannels() throws Exception {
        // The group is seeded and then emptied, so its title shows a count of 0.
        seedGroup("Entrance").put("deviceList", new com.alibaba.fastjson.JSONArray());
        openList();
        openGroupTab();
        waitFor(() -> groupRows().contains("Entrance(0)"));
        click(groupRow(0), R.id.item_device_group_replay);
        // Replay still opens the playback screen; the missing channels are only reported by the
        // toast.
        waitFor(() -> top(home) instanceof com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment);
        waitFor(() -> home.getString(R.string.sub_device_information_abnormal_refresh_device_list_again).equals(toast()));
    }

    /** A group plays as one gateway of its devices; an e-bike lift camera asks for the picture direction first. */
    @Test
    public void groupPlayAndLadderControlChooser() throws Exception {
        JSONObject g = seedGroup("Entrance");
        // Bound under its own product key, which in this test leads to the direction chooser
        // before live view.
        IoTPlatform.Device lift = IoTPlatform.get().bind(account.identityId, "a1gAC5kLjnf", "EB00000001", "Lift");
        home = startAndLogin();
        // Three rows with the lift, so openList's two-row wait can't be used here.
        waitFor(() -> fragment(home, AliyunDeviceListFragment.class) != null && rows().size() == 3);
        click(row("Lift"), R.id.device_item_root);
        waitFor(() -> top(home) instanceof LadderControlChooseModelFragment);
        click(top(home).getView(), R.id.tv3);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        MediaPlayFragment play = (MediaPlayFragment) top(home);
        assertEquals(lift.iotId, play.getDeviceInfoBean().getDeviceId());
        // The tv3 choice reaches the player as the VERTICAL model.
        assertEquals(DeviceUtils.LadderControlModel.VERTICAL, play.getLadderControlModel());
        home.onBackPressed();
        waitFor(() -> top(home) instanceof HomePageFragment);

        openGroupTab();
        waitFor(() -> groupRows().contains("Entrance(1)"));
        click(groupRow(0), R.id.item_device_group_play);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        play = (MediaPlayFragment) top(home);
        // A group plays with type 2, its group id standing in the device id slot and its name in
        // the nickname.
        assertEquals(2, play.getDeviceGroupType());
        assertEquals(g.getString("groupId"), play.getDeviceInfoBean().getDeviceId());
        assertEquals("Entrance", play.getDeviceInfoBean().getDeviceNickName());
    }

    /** A device on 4G asks before playing, adding a note when its card has less left than the alarm threshold. */
    @Test
    public void fourGDeviceAsksBeforeLiveViewWithLowTrafficNote() throws Exception {
        seed4G();
        JSONObject net = new JSONObject(true);
        // NetType 3 in the camera's network config is what makes a tap ask before playing here.
        net.put("NetType", 3);
        ipc.properties.put("NetDefaultConfig", net);
        VendorServer.state().sims.get(CCID).getJSONObject("trafficInfo").put("used", 1000.0); // 24 MB left, threshold 100 MB
        openList();
        Locale.setDefault(Locale.CHINA);
        pullToRefresh(listView().findViewById(R.id.devicelist_layout_swipe_refresh));
        waitFor(() -> rows().size() == 2 && row(IPC_NAME).findViewById(R.id.device_item_4g).getVisibility() == View.VISIBLE);
        click(row(IPC_NAME), R.id.device_item_4g);
        waitFor(() -> top(home) instanceof Card4GDetailsFragment);
        TextView flow = top(home).getView().findViewById(R.id.card_4g_details_flow);
        // 1000 of 1024 MB used leaves 24, under the 100 MB threshold, which adds the note.
        waitFor(() -> "1000MB/1024MB".equals(flow.getText().toString()));
        home.onBackPressed();
        waitFor(() -> top(home) instanceof HomePageFragment);

        click(row(IPC_NAME), R.id.device_item_root);
        View ask = dialog(SureCancleDialogFragment.class);
        String text = ((TextView) ask.findViewById(R.id.sure_cancle_dialog_layout_content)).getText().toString();
        // The message is the 4G text with the threshold note appended directly, with no separator.
        assertEquals(home.getString(R.string.device_4G_network_mode) + home.getString(R.string.note_traffic_set_threshold), text);
        // The question shows over the home page; nothing plays until it is confirmed.
        assertTrue(top(home) instanceof HomePageFragment);
        click(ask, R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> top(home) instanceof MediaPlayFragment);
        assertEquals(ipc.iotId, ((MediaPlayFragment) top(home)).getDeviceInfoBean().getDeviceId());
    }


    private void seed4G() {
        // The LTE config on the camera carries the CCID, linking the device to the sim record
        // stored below.
        JSONObject lte = new JSONObject(true);
        lte.put("CCID", CCID);
        lte.put("IMEI", "860000000000001");
        lte.put("SignalStrength", 80);
        ipc.properties.put("NetLteConfig", lte);
        JSONObject traffic = new JSONObject(true);
        traffic.put("total", 1024);
        traffic.put("used", 256.0);
        JSONObject sim = new JSONObject(true);
        sim.put("trafficInfo", traffic);
        sim.put("status", 1);
        sim.put("realNameStatus", 1);
        sim.put("opType", 1);
        // Keyed by CCID, so the card screen for the camera finds this traffic, status and operator
        // data.
        VendorServer.state().sims.put(CCID, sim);
        VendorServer.state().packages.add(pkg("P1", "Month 1G", 2, 1024, 9.9));
        VendorServer.state().packages.add(pkg("P2", "Year 12G", 5, 12288, 99));
        // One merchant with payType 1 is seeded next to the packages.
        JSONObject merchant = new JSONObject(true);
        merchant.put("payType", 1);
        merchant.put("appId", "wx-app");
        merchant.put("mchId", "m1");
        merchant.put("name", "Shop");
        VendorServer.state().merchants.add(merchant);
        // Registers a package with the shadow package manager so code checking for that app finds
        // it installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * type picks the tab a package is listed under (2 monthly, 5 yearly in these tests), and
     * traffic is the MB a paid order adds to the card's total.
     */
    private static JSONObject pkg(String id, String name, int type, int traffic, double price) {
        JSONObject p = new JSONObject(true);
        p.put("pkgId", id);
        p.put("name", name);
        p.put("type", type);
        p.put("traffic", traffic);
        p.put("price", price);
        return p;
    }

    /**
     * Depth-first search that checks the root before its children and returns the first view of
     * the type, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
