/*
 * Drives the direct-connection screens end to end under Robolectric, acting only through views,
 * clicks and toasts. Each test files devices in the local database's book, opens the direct device
 * list from either the signed-in home page or the login screen's direct entry, and checks what the
 * user would see. Book "0" holds devices kept without an account, while a signed-in user's devices
 * are filed under that user's id, and several tests check that an add lands in one book and not
 * the other. A booked device shows online only when a SimulatedDevice answers for it, so a test
 * can make a device reachable later with SimulatedDevice.add. The private helpers find rows by
 * their displayed name or IP. Most steps poll with waitFor rather than sleeping, because logins,
 * list reloads and dialogs finish asynchronously.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.AddDeviceIpFragment;
import com.ml.yunmonitord.ui.fragment.DeviceListFragment2;
import com.ml.yunmonitord.ui.fragment.DeviceNameEditDialogFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSet4DirectFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.I8HInputUserNameFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.IPConnectionSearchFragment;
import com.ml.yunmonitord.ui.fragment.LadderControlChooseModelFragment;
import com.ml.yunmonitord.ui.fragment.LoadingDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import devicesim.SimulatedDevice;

/** Direct (LAN) devices: the list, adding by IP and by LAN search, rename/delete, opening live view. */
@RunWith(RobolectricTestRunner.class)
public class DirectDeviceJobsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same fixture state and then adds
        // its own book rows on top of it.
        seed();
    }

    // ---- jobs ----

    /** Signed in: the home page's direct tab lists the user's device book; search and small mode. */
    @Test
    public void directTabListsTheUsersDevicesWithSearchAndSmallMode() throws Exception {
        // startAndLogin signs in, so book rows meant for this user must use the uid read next to
        // appear in the home page's direct tab.
        HomeAcitivty home = startAndLogin();
        String uid = UserInfoController.getInstance().getUserInfoBean().getUserId();
        book(uid, LAN_IPC_SN, LAN_IPC_IP, "Garage", SimulatedDevice.IPC);
        book(uid, LAN_NVR_SN, LAN_NVR_IP, "Shop", SimulatedDevice.NVR);
        // A row in book "0" belongs to no account and must not show in the signed-in list, so the
        // count of 2 asserted below depends on it being left out.
        book("0", BATCH + "L0000009", "192.168.1.99", "Kitchen", SimulatedDevice.IPC);
        // Waiting for the cloud device's name makes sure the home page has finished its first load
        // before the direct tab is tapped.
        waitFor(() -> texts(top(home).getView()).contains(NVR_NAME)); // the cloud tab has loaded
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_group_tag);
        // waitForList returns only once a row named Shop is laid out, so the child count read next
        // comes from a populated list.
        I8HDeviceFragment list = waitForList(home, "Shop");
        assertEquals(2, rows(list).getChildCount());
        // The test expects the list's own title bar to be hidden while the list sits inside the
        // home page.
        assertEquals(View.GONE, list.getView().findViewById(R.id.title).getVisibility());

        ((EditText) list.getView().findViewById(R.id.devicelist_layout_search_content)).setText("Sh");
        // The filter follows the text change, but the RecyclerView lays out its new rows later, so
        // the short settle comes before counting; "Sh" matches only Shop.
        settle(100);
        assertEquals(1, rows(list).getChildCount());
        assertNotNull(row(list, "Shop"));
        // The clear button empties the search field, and both rows come back.
        click(list.getView(), R.id.devicelist_layout_clear);
        settle(100);
        assertEquals(2, rows(list).getChildCount());

        // The cover width in the default mode is kept for comparison. After the mode switch the
        // small cover must be positive and under half of it; for example, 600 before requires
        // under 300 after.
        int bigCover = row(list, "Garage").findViewById(R.id.device_device_bg).getWidth();
        click(list.getView(), R.id.devicelist_layout_device_show_mode);
        settle(100);
        int smallCover = row(list, "Garage").findViewById(R.id.device_device_bg).getWidth();
        assertTrue(bigCover + " -> " + smallCover, smallCover > 0 && smallCover < bigCover / 2);
    }

    /** Without an account: the login screen's direct entry lists book "0"; a refresh logs in a device now reachable. */
    @Test
    public void directListFromLoginScreenRefreshesOnlineState() throws Exception {
        // No simulated device is registered for this serial, so Attic starts offline, while Garage
        // uses the fixture's LAN IPC and comes online.
        book("0", BATCH + "L0000007", "192.168.1.77", "Attic", SimulatedDevice.IPC);
        book("0", LAN_IPC_SN, LAN_IPC_IP, "Garage", SimulatedDevice.IPC);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        waitForText(list, "Attic");
        // Garage is awaited first, so by the time Attic is checked, the list has had its chance to
        // log in the reachable devices.
        waitFor(() -> online(list, "Garage"));
        assertFalse(online(list, "Attic"));
        // An offline row shows the shade view, which online() requires to be GONE.
        assertEquals(View.VISIBLE, row(list, "Attic").findViewById(R.id.device_item_shade).getVisibility());

        // Registering the simulated device makes Attic answer, but the list keeps showing it
        // offline until it is told to retry.
        SimulatedDevice.add("192.168.1.77", LAN_PORT, BATCH + "L0000007", LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
        list.onRefresh(); // what the pull-down of the SwipeRefreshLayout calls
        waitFor(() -> online(list, "Attic"));
        // After the refresh the play mark appears on the formerly offline row.
        assertEquals(View.VISIBLE, row(list, "Attic").findViewById(R.id.device_play).getVisibility());
    }

    /** The list's add button, address/port/name/user/password, Add: the device is in the book and the list. */
    @Test
    public void addByIpPutsTheDeviceInTheBookAndList() throws Exception {
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        // The list's right title icon opens AddDeviceIpFragment.
        click(list.getView(), R.id.title_right_im);
        waitFor(() -> top(home) instanceof AddDeviceIpFragment);
        View form = top(home).getView();
        // The fragment can be on top before its form is inflated, so the test waits for the
        // address field before typing.
        waitFor(() -> form.findViewById(R.id.ip_connection_ip_layout_domain_et) != null);
        fillIpForm(form, LAN_NVR_IP, "" + LAN_PORT, "Porch", LAN_USER, LAN_PASSWORD);
        click(form, R.id.ip_connection_ip_layout_add);
        // A successful add pops back to the list, and the latest toast must be the add-success
        // message.
        waitFor(() -> top(home) instanceof I8HDeviceFragment);
        assertEquals(home.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> online(list, "Porch"));

        // The add came from the login screen's entry, so it is filed in book "0". The record is
        // keyed by the device's serial, which the form never asked for and which is learned from
        // the device.
        Map<String, I8HDeviceInfo> stored = DB.getInstance().queryI8HDeviceInfo("0");
        I8HDeviceInfo nvr = stored.get(LAN_NVR_SN);
        assertNotNull(stored.toString(), nvr);
        assertEquals("Porch", nvr.getDeviceName());
        assertEquals(LAN_NVR_IP, nvr.getIp());
        assertEquals(LAN_PORT, nvr.getPort());
        // The channel count comes from the device after login; the simulated NVR is expected to
        // report 4.
        assertEquals(4, IPDirectConnectionController.getInstance().getDeviceInfo(LAN_NVR_SN).getChanNum());
    }

    /** Search add finds the LAN devices; picking one asks for its user and password, then adds it. */
    @Test
    public void lanSearchAddsThePickedDeviceWithCredentials() throws Exception {
        // openSearch returns only after both LAN devices are listed and the search's loading
        // dialog has gone.
        IPConnectionSearchFragment search = openSearch();
        HomeAcitivty home = (HomeAcitivty) search.getActivity();
        // Selecting a row marks it for adding, and ip_connection_layout_tv1 then adds the
        // selection.
        searchRow(search, LAN_IPC_IP).performClick();
        click(search.getView(), R.id.ip_connection_layout_tv1);
        // The found device carries no user name or password, so a prompt for them opens before
        // anything is added.
        I8HInputUserNameFragment prompt = fragment(home, I8HInputUserNameFragment.class);
        assertNotNull(prompt);
        // The prompt's fields are looked up from the root view of one known field inside the
        // dialog.
        View p = prompt.getDialog().findViewById(R.id.sure_cancle_dialog_layout_uname).getRootView();
        ((EditText) p.findViewById(R.id.sure_cancle_dialog_layout_uname)).setText(LAN_USER);
        ((EditText) p.findViewById(R.id.sure_cancle_dialog_layout_password)).setText(LAN_PASSWORD);
        click(p, R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> top(home) instanceof I8HDeviceFragment);
        I8HDeviceFragment list = (I8HDeviceFragment) top(home);
        // The test waits until the device is online before reading the book, so the add has
        // finished.
        waitFor(() -> online(list, LAN_IPC_SN)); // a searched device is named by its serial number
        // The stored record must hold the searched address, the shared LAN port and the password
        // typed into the prompt.
        I8HDeviceInfo stored = DB.getInstance().queryI8HDeviceInfo("0").get(LAN_IPC_SN);
        assertEquals(LAN_IPC_IP, stored.getIp());
        assertEquals(LAN_PORT, stored.getPort());
        assertEquals(LAN_PASSWORD, stored.getPassWord());
    }

    /** Rename: the row's edit icon, a new name, OK: the list and the book have it. */
    @Test
    public void renameDirectDeviceFromItsRow() throws Exception {
        // Booking Garage before the list opens means the list loads it on its first pass.
        book("0", LAN_IPC_SN, LAN_IPC_IP, "Garage", SimulatedDevice.IPC);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        waitFor(() -> online(list, "Garage"));
        // The edit icon opens DeviceNameEditDialogFragment, and the settle lets the dialog show
        // before it is looked up.
        row(list, "Garage").findViewById(R.id.device_item_edit_name).performClick();
        settle(100);
        DeviceNameEditDialogFragment dialog = fragment(list.getActivity(), DeviceNameEditDialogFragment.class);
        View d = dialog.getDialog().findViewById(R.id.device_name_edit_edit_name).getRootView();
        ((EditText) d.findViewById(R.id.device_name_edit_edit_name)).setText("Carport");
        click(d, R.id.device_name_edit_sure);
        // The list row shows the new name before the toast and the book are checked.
        waitForText(list, "Carport");
        assertEquals(list.getString(R.string.edit_device_nickname_success), ShadowToast.getTextOfLatestToast());
        // The rename is kept under the same serial in book "0", so a lookup by LAN_IPC_SN returns
        // the new name.
        assertEquals("Carport", DB.getInstance().queryI8HDeviceInfo("0").get(LAN_IPC_SN).getDeviceName());
    }

    /** Delete: the row's settings, delete, confirm: gone from the list and the book. */
    @Test
    public void deleteDirectDeviceFromItsSettings() throws Exception {
        // Two devices are booked so the test can show that deleting one leaves the other in place.
        book("0", LAN_IPC_SN, LAN_IPC_IP, "Garage", SimulatedDevice.IPC);
        book("0", LAN_NVR_SN, LAN_NVR_IP, "Shop", SimulatedDevice.NVR);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        // Both rows are awaited online before the settings icon is used.
        waitFor(() -> online(list, "Garage") && online(list, "Shop"));
        row(list, "Garage").findViewById(R.id.device_item_set).performClick();
        waitFor(() -> top(home) instanceof DeviceSet4DirectFragment);
        // The delete entry in DeviceSet4DirectFragment opens a SureCancleDialogFragment, and
        // nothing is removed until it is confirmed.
        click(top(home).getView(), R.id.device_set_layout_delet_device);
        SureCancleDialogFragment confirm = fragment(home, SureCancleDialogFragment.class);
        // The confirm button is found through the dialog window's decor view.
        click(confirm.getDialog().getWindow().getDecorView(), R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> top(home) instanceof I8HDeviceFragment);
        // The row disappears only after the list has returned to the top and reloaded, so the test
        // waits for its absence instead of checking once.
        waitFor(() -> row(list, "Garage") == null);
        assertNotNull(row(list, "Shop"));
        assertEquals(home.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Removal from the list is matched by removal of the serial from book "0".
        assertFalse(DB.getInstance().queryI8HDeviceInfo("0").containsKey(LAN_IPC_SN));
    }

    /** Tapping an online device's picture opens the direct live view for that device. */
    @Test
    public void tappingOnlineDeviceOpensDirectLiveView() throws Exception {
        // Only the NVR is booked, so Shop is the single row to tap.
        book("0", LAN_NVR_SN, LAN_NVR_IP, "Shop", SimulatedDevice.NVR);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        waitFor(() -> online(list, "Shop"));
        // Tapping the cover picture of an online row opens I8HMediaPlayFragment.
        row(list, "Shop").findViewById(R.id.device_device_bg).performClick();
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment);
        // The live view shows the device's name, so the test knows which device was opened.
        waitFor(() -> texts(top(home).getView()).contains("Shop"));
    }

    // ---- rules and error paths ----

    /** A ladder-control (e-bike) device asks for the screen orientation first; the choice opens the live view in it. */
    @Test
    public void ladderControlDeviceAsksForTheModeBeforeLiveView() throws Exception {
        // The app treats this serial as a ladder-control device, as the orientation screen that
        // opens below shows; it is registered as simulated and booked so that it comes online.
        SimulatedDevice.add("192.168.1.90", LAN_PORT, "EB12L0000001", LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
        book("0", "EB12L0000001", "192.168.1.90", "Lift", SimulatedDevice.IPC);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        waitFor(() -> online(list, "Lift"));
        row(list, "Lift").findViewById(R.id.device_device_bg).performClick();
        waitFor(() -> top(home) instanceof LadderControlChooseModelFragment);
        // The tv3 choice leads to a live view whose ladder-control model is VERTICAL.
        click(top(home).getView(), R.id.tv3);
        waitFor(() -> top(home) instanceof I8HMediaPlayFragment);
        assertEquals(DeviceUtils.LadderControlModel.VERTICAL, ((I8HMediaPlayFragment) top(home)).getLadderControlModel());
    }

    /** Signed in, adding by IP from the home page's add (NVR, add by IP address) files the device in the user's book. */
    @Test
    public void signedInAddByIpFromHomeGoesToTheUsersBook() throws Exception {
        // This path starts signed in, so the add should go to the user's book and not to book "0".
        HomeAcitivty home = startAndLogin();
        String uid = UserInfoController.getInstance().getUserInfoBean().getUserId();
        waitFor(() -> texts(top(home).getView()).contains(NVR_NAME));
        // The home page's add button opens a device-type menu, whose entries are reached by their
        // visible text.
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_add_device);
        waitFor(() -> texts(top(home).getView()).contains("NVR"));
        // clickText is used because the test knows these menu entries only by their labels.
        clickText(top(home).getView(), "NVR");
        waitFor(() -> texts(top(home).getView()).contains("Add by IP address"));
        clickText(top(home).getView(), "Add by IP address");
        // The fragment is found before its view and form are inflated, so all three conditions are
        // polled together.
        waitFor(() -> fragment(home, AddDeviceIpFragment.class) != null && fragment(home, AddDeviceIpFragment.class).getView() != null
                && fragment(home, AddDeviceIpFragment.class).getView().findViewById(R.id.ip_connection_ip_layout_domain_et) != null);
        View form = fragment(home, AddDeviceIpFragment.class).getView();
        fillIpForm(form, LAN_NVR_IP, "" + LAN_PORT, "Porch", LAN_USER, LAN_PASSWORD);
        click(form, R.id.ip_connection_ip_layout_add);
        waitFor(() -> home.getString(R.string.add_device_success).equals(ShadowToast.getTextOfLatestToast()));
        // The device is filed under the user's uid with the typed name.
        assertEquals("Porch", DB.getInstance().queryI8HDeviceInfo(uid).get(LAN_NVR_SN).getDeviceName());
        // Book "0" must not also receive the device.
        assertFalse(DB.getInstance().queryI8HDeviceInfo("0").containsKey(LAN_NVR_SN));
        // After the add the app returns to the home page, and reopening the direct tab shows the
        // new row.
        waitFor(() -> top(home) instanceof HomePageFragment);
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_group_tag);
        waitForList(home, "Porch");
    }

    /** The IP form's checks in order, each with the code's message; then the controller's refusals. */
    @Test
    public void ipFormRejectsBadInputAndTheControllerRefusesBadDevices() throws Exception {
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        click(list.getView(), R.id.title_right_im);
        waitFor(() -> top(home) instanceof AddDeviceIpFragment);
        View form = top(home).getView();
        waitFor(() -> form.findViewById(R.id.ip_connection_ip_layout_domain_et) != null);
        // Each row is address, port, name, user, password and the name of the expected string
        // resource. Every row breaks one field while the fields checked before it are valid. The
        // last row shows that the port's format is checked only after the user name.
        // "ThisNameIsTooLong" has 17 characters, one over the limit of 16, and "Porch 1" fails on
        // its space.
        String[][] cases = {
                {"", "9000", "Porch", "admin", "x", "ip_address_no_empty"},
                {"192.168.1.300", "9000", "Porch", "admin", "x", "ip_address_error"},
                {LAN_IPC_IP, "", "Porch", "admin", "x", "port_no_empty"},
                {LAN_IPC_IP, "9000", "", "admin", "x", "device_name_no_empty"},
                {LAN_IPC_IP, "9000", "ThisNameIsTooLong", "admin", "x", "device_name_max_16"},
                {LAN_IPC_IP, "9000", "Porch 1", "admin", "x", "device_name_rule"},
                {LAN_IPC_IP, "9000", "Porch", "", "x", "user_name_no_empty"},
                {LAN_IPC_IP, "90a", "Porch", "admin", "x", "port_data_error"},
        };
        for (String[] c : cases) {
            fillIpForm(form, c[0], c[1], c[2], c[3], c[4]);
            click(form, R.id.ip_connection_ip_layout_add);
            // The table holds resource names rather than ids, so each one is resolved at run time
            // and its text is compared with the latest toast.
            int id = home.getResources().getIdentifier(c[5], "string", home.getPackageName());
            assertEquals(c[5], home.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // a domain name passes in domain mode
        click(form, R.id.domain_name_im);
        fillIpForm(form, "cam.example", "9000", "Porch", "admin", "x");
        click(form, R.id.ip_connection_ip_layout_add);
        waitFor(() -> home.getString(R.string.add_device_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Switching back to IP mode lets the following cases use plain addresses.
        click(form, R.id.domain_ip_im);

        // wrong password: the device refuses the login
        ShadowToast.reset();
        fillIpForm(form, LAN_IPC_IP, "" + LAN_PORT, "Porch", LAN_USER, "wrong");
        click(form, R.id.ip_connection_ip_layout_add);
        waitFor(() -> home.getString(R.string.add_device_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the form on top so the user can correct it.
        assertTrue(top(home) instanceof AddDeviceIpFragment);

        // a serial whose batch is unknown: the dialog names its first four characters
        SimulatedDevice.add("192.168.1.80", LAN_PORT, "ZZ99L0000001", LAN_USER, LAN_PASSWORD, SimulatedDevice.IPC, 1);
        fillIpForm(form, "192.168.1.80", "" + LAN_PORT, "Porch", LAN_USER, LAN_PASSWORD);
        click(form, R.id.ip_connection_ip_layout_add);
        waitFor(() -> fragment(home, SureCancleDialogFragment.class) != null);
        SureCancleDialogFragment batch = fragment(home, SureCancleDialogFragment.class);
        // The dialog text is no_find_batch with "%s" replaced by the serial's first four
        // characters, here "ZZ99".
        assertTrue(texts(batch.getDialog().getWindow().getDecorView()).contains(home.getString(R.string.no_find_batch).replace("%s", "ZZ99")));
        batch.dismiss();

        // a device already in the book
        book("0", LAN_IPC_SN, LAN_IPC_IP, "Garage", SimulatedDevice.IPC);
        // A row written straight to the database is not in the controller's list until it reloads;
        // the wait confirms the controller knows the serial before the add is tried.
        IPDirectConnectionController.getInstance().updataDeviceListForLocal();
        waitFor(() -> IPDirectConnectionController.getInstance().getDeviceInfo(LAN_IPC_SN) != null);
        fillIpForm(form, LAN_IPC_IP, "" + LAN_PORT, "Porch", LAN_USER, LAN_PASSWORD);
        click(form, R.id.ip_connection_ip_layout_add);
        waitFor(() -> home.getString(R.string.device_is_exist).equals(ShadowToast.getTextOfLatestToast()));
        // The duplicate add changed nothing: the booked name Garage stays.
        assertEquals("Garage", DB.getInstance().queryI8HDeviceInfo("0").get(LAN_IPC_SN).getDeviceName());
    }

    /** Search: several picked without user names get the "add separately" warning naming their IPs; an empty user name is refused. */
    @Test
    public void searchWarnsOnSeveralWithoutUserNamesAndRefusesEmptyUserName() throws Exception {
        IPConnectionSearchFragment search = openSearch();
        HomeAcitivty home = (HomeAcitivty) search.getActivity();
        // Pressing add with nothing selected only shows the select_device_bound toast.
        click(search.getView(), R.id.ip_connection_layout_tv1);
        assertEquals(home.getString(R.string.select_device_bound), ShadowToast.getTextOfLatestToast());

        searchRow(search, LAN_IPC_IP).performClick();
        searchRow(search, LAN_NVR_IP).performClick();
        // Two devices without user names cannot share one prompt, so a warning lists each IP
        // followed by a comma.
        click(search.getView(), R.id.ip_connection_layout_tv1);
        SureCancleDialogFragment warning = fragment(home, SureCancleDialogFragment.class);
        String shown = texts(warning.getDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(LAN_IPC_IP + ",") && shown.contains(LAN_NVR_IP + ","));
        // Confirming the warning drops the selection, which the next add press shows.
        click(warning.getDialog().getWindow().getDecorView(), R.id.sure_cancle_dialog_layout_sure);
        click(search.getView(), R.id.ip_connection_layout_tv1); // the selection was dropped
        assertEquals(home.getString(R.string.select_device_bound), ShadowToast.getTextOfLatestToast());

        searchRow(search, LAN_NVR_IP).performClick();
        click(search.getView(), R.id.ip_connection_layout_tv1);
        I8HInputUserNameFragment prompt = fragment(home, I8HInputUserNameFragment.class);
        View p = prompt.getDialog().getWindow().getDecorView();
        // An empty user name is refused with a toast, and the prompt stays open for input.
        click(p, R.id.sure_cancle_dialog_layout_sure);
        assertEquals(home.getString(R.string.user_name_no_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.sure_cancle_dialog_layout_uname)).setText(LAN_USER);
        ((EditText) p.findViewById(R.id.sure_cancle_dialog_layout_password)).setText("wrong");
        // A wrong password fails the add. The search screen stays visible, and the controller
        // never gains an entry for the NVR.
        click(p, R.id.sure_cancle_dialog_layout_sure);
        waitFor(() -> home.getString(R.string.add_device_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment(home, IPConnectionSearchFragment.class).isVisible());
        assertNull(IPDirectConnectionController.getInstance().getDeviceInfo(LAN_NVR_SN));
    }

    /** An offline device's picture says offline; its shade opens the help list. */
    @Test
    public void offlineDeviceDoesNotOpenLiveView() throws Exception {
        book("0", BATCH + "L0000007", "192.168.1.77", "Attic", SimulatedDevice.IPC);
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        waitForText(list, "Attic");
        // The test waits until the controller has marked Attic as not logged in, so the tap meets
        // a settled offline state.
        waitFor(() -> IPDirectConnectionController.getInstance().getDeviceInfo(BATCH + "L0000007").getIsLogin() == I8HDeviceInfo.I8HDEVICE_UNLOGIN);
        settle(100);
        row(list, "Attic").findViewById(R.id.device_device_bg).performClick();
        settle(100);
        // The tap only shows the offline toast, and the list stays on top.
        assertEquals(home.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
        assertTrue(top(home) instanceof I8HDeviceFragment);
    }

    // ---- helpers ----

    private static void book(String uid, String sn, String ip, String name, int type) {
        // Every booked device gets the shared LAN port, user and password, so only book, serial,
        // address, name and type vary between rows.
        DB.getInstance().insterOrUpdataI8HDeviceInfo(uid, sn, ip, LAN_PORT, LAN_USER, LAN_PASSWORD, name, type);
    }

    /**
     * Opens the login screen without signing in and takes its direct entry. The wait also requires
     * the view, because callers use getView at once.
     */
    private static I8HDeviceFragment openDirectListWithoutAccount() throws Exception {
        HomeAcitivty home = startToLogin();
        click(top(home).getView(), R.id.login_layout_ip_support);
        waitFor(() -> top(home) instanceof I8HDeviceFragment && top(home).getView() != null);
        return (I8HDeviceFragment) top(home);
    }

    /**
     * Follows the user's path from the list through the add form to LAN search.
     */
    private static IPConnectionSearchFragment openSearch() throws Exception {
        I8HDeviceFragment list = openDirectListWithoutAccount();
        HomeAcitivty home = (HomeAcitivty) list.getActivity();
        click(list.getView(), R.id.title_right_im);
        waitFor(() -> top(home) instanceof AddDeviceIpFragment && top(home).getView().findViewById(R.id.lan_search) != null);
        click(top(home).getView(), R.id.lan_search);
        // The search fragment is looked up on each poll, because it is created only after the
        // click.
        waitFor(() -> fragment(home, IPConnectionSearchFragment.class) != null && fragment(home, IPConnectionSearchFragment.class).getView() != null);
        IPConnectionSearchFragment search = fragment(home, IPConnectionSearchFragment.class);
        waitFor(() -> searchRow(search, LAN_IPC_IP) != null && searchRow(search, LAN_NVR_IP) != null);
        settle(15500); // the search's 15 s "loading" dialog, which holds the screen, ends the search and closes
        // After the settle no loading dialog may remain, so later clicks reach the search screen.
        assertNull(fragment(home, LoadingDialogFragment.class));
        return search;
    }

    /**
     * Always sets all five fields, so an empty string in one case clears whatever the previous
     * case typed.
     */
    private static void fillIpForm(View form, String ip, String port, String name, String user, String password) {
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_domain_et)).setText(ip);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_port_et)).setText(port);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_device_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_user_name_et)).setText(user);
        ((EditText) form.findViewById(R.id.ip_connection_ip_layout_password_et)).setText(password);
    }

    private static I8HDeviceFragment waitForList(HomeAcitivty home, String name) throws Exception {
        // The fragment is fetched on each poll, because the list may be created or replaced while
        // the test waits.
        waitFor(() -> fragment(home, I8HDeviceFragment.class) != null && row(fragment(home, I8HDeviceFragment.class), name) != null);
        return fragment(home, I8HDeviceFragment.class);
    }

    private static void waitForText(I8HDeviceFragment list, String name) throws Exception {
        waitFor(() -> row(list, name) != null);
    }

    /**
     * The device rows live in the RecyclerView with id rv.
     */
    private static RecyclerView rows(I8HDeviceFragment list) {
        return list.getView().findViewById(R.id.rv);
    }

    /** The list row showing that device name, or null. */
    private static View row(I8HDeviceFragment list, String name) {
        // Returns null rather than failing while the fragment has no view, so it can sit inside
        // waitFor conditions. Only laid-out children are searched, so a row scrolled out of view
        // is not found.
        if (list.getView() == null) return null;
        RecyclerView rv = rows(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.device_item_name);
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    /** The row shows the device online (its play mark visible, no offline shade). */
    private static boolean online(I8HDeviceFragment list, String name) {
        View r = row(list, name);
        // A row counts as online only when both are true: the play mark is VISIBLE and the shade
        // is GONE.
        return r != null && r.findViewById(R.id.device_play).getVisibility() == View.VISIBLE
                && r.findViewById(R.id.device_item_shade).getVisibility() == View.GONE;
    }

    private static void clickText(View root, String text) {
        // On a TextView whose text matches, climbs to the nearest ancestor that has a click
        // listener, because the listener is often on the container; with none, the topmost View
        // ancestor is clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return;
        }
        // Recursion continues through every branch, so each matching TextView in the tree is
        // clicked.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    /** The search result row showing that IP, or null. */
    private static View searchRow(IPConnectionSearchFragment search, String ip) {
        // Search rows show the device's IP in their name field, so that text is the match key;
        // returns null while the view is absent.
        if (search.getView() == null) return null;
        RecyclerView rv = search.getView().findViewById(R.id.ip_connection_layout_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.ip_search_adapter_layout_name);
            if (t != null && ip.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }
}
