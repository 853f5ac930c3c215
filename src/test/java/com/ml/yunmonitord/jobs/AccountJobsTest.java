/*
 * Runs the account jobs of the app through its screens under Robolectric: logging in, registering,
 * resetting a password, opening saved direct devices, logging out and editing the profile. Each
 * test starts a HomeAcitivty through AppTestSupport, then types into views and clicks them. It
 * waits on the fragment at the top and checks the outcome in three places: VendorServer's accounts
 * and codes, IoTPlatform's session and accounts, and the app's SharedPreferences and
 * UserInfoController. The small helpers here find views by their text, open the My tab and the
 * profile, and confirm dialogs. The later tests use them to walk the refusal and error paths.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.fragment.AccountTransferFragment;
import com.ml.yunmonitord.ui.fragment.CountryFragment;
import com.ml.yunmonitord.ui.fragment.EditUserInfoChildFragment;
import com.ml.yunmonitord.ui.fragment.ForgetPasswordFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;
import com.ml.yunmonitord.ui.fragment.MyFragment;
import com.ml.yunmonitord.ui.fragment.PictureModeSelectionFragment;
import com.ml.yunmonitord.ui.fragment.RegisterFragment;
import com.ml.yunmonitord.ui.fragment.UserInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devicesim.SimulatedDevice;

/** Jobs of the account: log in, register, reset the password, direct devices, log out, the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // seed comes from AppTestSupport and runs before every test; the tests rely on it for
        // ACCOUNT, PASSWORD, account and the LAN device values they use.
        seed();
    }

    /**
     * Sets the text directly with no key events, so any text watchers the screen has still run,
     * but no focus change happens.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks the row (the nearest parent with a click listener) that shows text. */
    static void clickText(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Advances the main looper clock to one millisecond past BaseActivity.FAST_CLICK_TIME
        // before clicking, so the click falls outside that window. The looper is idled again
        // afterwards so the click's effects have run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.FAST_CLICK_TIME + 1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under root, on screen or on a pager page beside it. */
    static List<String> allTexts(View root) {
        List<String> out = new ArrayList<>();
        // Checks only the view's own visibility flag, not isShown, so texts of views that are
        // visible but off screen, such as a neighbouring pager page, are still collected.
        if (root.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped, so the list holds only texts a user could read.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static View findText(View root, String text) {
        // Unlike allTexts this needs isShown, so a match on a hidden page or under a hidden parent
        // is never returned; the search is depth first and returns the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = findText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The My tab of the home page. */
    static MyFragment openMy(HomeAcitivty home) throws Exception {
        // The My fragment and its view must exist before the tab button is clicked; the second
        // wait then makes sure the tab is really the one on screen.
        waitFor(() -> fragment(home, MyFragment.class) != null && fragment(home, MyFragment.class).getView() != null);
        click(top(home).getView(), R.id.homepage_layout_my);
        waitFor(() -> fragment(home, MyFragment.class).getView().isShown());
        return fragment(home, MyFragment.class);
    }

    /** Logs out as a user does: the exit button of the My tab, confirmed. */
    static void logout(HomeAcitivty home) throws Exception {
        // Confirming the dialog is part of the job; the wait ends only when the login screen is
        // the top fragment.
        click(openMy(home).getView(), R.id.exit);
        confirm(home);
        waitFor(() -> top(home) instanceof LoginFragment);
    }

    static UserInfoFragment openProfile(HomeAcitivty home) throws Exception {
        click(openMy(home).getView(), R.id.user_info);
        waitFor(() -> top(home) instanceof UserInfoFragment);
        // Gives the profile 200 ms of looper time after it appears, so its views are filled in
        // before a test reads or clicks them.
        settle(200);
        return (UserInfoFragment) top(home);
    }

    /** Confirms the SureCancleDialogFragment the screen shows. */
    static void confirm(HomeAcitivty home) throws Exception {
        // ShadowDialog.getLatestDialog only returns the newest dialog, so this confirms whichever
        // dialog opened last, and only once it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_cancle_dialog_layout_sure);
        settle(200);
    }

    // ---- the jobs ----

    @Test
    public void passwordLoginKeepsAccountPasswordAndAutoLogin() throws Exception {
        // Both check boxes are set before logging in, so the asserts below can expect the account,
        // the password and the auto-login flag all to be kept.
        HomeAcitivty home = startToLogin();
        View login = top(home).getView();
        type(login, R.id.login_layout_username, ACCOUNT);
        type(login, R.id.login_layout_password, PASSWORD);
        click(login, R.id.login_layout_save_password_tv);
        click(login, R.id.login_layout_automatic_login_im);
        click(login, R.id.login_layout_login);
        waitFor(() -> top(home) instanceof HomePageFragment);
        assertEquals("Alice", UserInfoController.getInstance().getUserInfoBean().getUserNick());
        assertEquals(account.userId, UserInfoController.getInstance().getUserInfoBean().getUserId());
        // Each kind of saved login lives in its own preferences file. The "user_login" file is
        // checked by value, because the test does not depend on which key holds the user id.
        assertEquals(ACCOUNT, home.getSharedPreferences("user_account", 0).getString("account", ""));
        assertEquals(PASSWORD, home.getSharedPreferences("user_password", 0).getString("password", ""));
        assertTrue(home.getSharedPreferences(StringConstantResource.SHAREDPREFERENCES_NAME, 0).getBoolean("automatic_login", false));
        assertEquals(account.userId, home.getSharedPreferences("user_login", 0).getAll().values().stream()
                .filter(account.userId::equals).findFirst().orElse(null));
    }

    @Test
    public void registerGetsCodeRegistersAndLogsIn() throws Exception {
        HomeAcitivty home = startToLogin();
        click(top(home).getView(), R.id.login_layout_register);
        waitFor(() -> top(home) instanceof RegisterFragment);
        View reg = top(home).getView();
        type(reg, R.id.register_layout_username, "bob@example.com");
        click(reg, R.id.register_layout_get_verification_code);
        // The verification code is read back from VendorServer rather than guessed, after waiting
        // until the server has issued it.
        waitFor(() -> VendorServer.lastCode("register", "bob@example.com") != null);
        settle(200);
        type(reg, R.id.register_layout_verification_code, VendorServer.lastCode("register", "bob@example.com"));
        type(reg, R.id.register_layout_password, "bobpass1");
        click(reg, R.id.register_layout_register);
        confirm(home);
        waitFor(() -> top(home) instanceof HomePageFragment);
        // The check happens on both sides: the server keeps the chosen password, and the app's
        // logged-in user is the new account.
        VendorServer.Account bob = VendorServer.findAccount("bob@example.com");
        assertEquals("bobpass1", bob.password);
        assertEquals(bob.userId, UserInfoController.getInstance().getUserInfoBean().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        HomeAcitivty home = startToLogin();
        click(top(home).getView(), R.id.login_layout_forget_password);
        waitFor(() -> top(home) instanceof ForgetPasswordFragment);
        View f = top(home).getView();
        type(f, R.id.forget_password_layout_username, ACCOUNT);
        click(f, R.id.forget_password_layout_get_verification_code);
        waitFor(() -> VendorServer.lastCode("reset", ACCOUNT) != null);
        settle(200);
        type(f, R.id.forget_password_layout_verification_code, VendorServer.lastCode("reset", ACCOUNT));
        type(f, R.id.forget_password_layout_password, "newpass99");
        click(f, R.id.forget_password_layout_register);
        waitFor(() -> top(home) instanceof LoginFragment);
        assertEquals("newpass99", VendorServer.findAccount(ACCOUNT).password);
    }

    @Test
    public void visitorOpensTheSavedDirectDevices() throws Exception {
        HomeAcitivty home = startToLogin();
        // Stores a direct device in the local database before the visitor path is opened, so the
        // device list has "Garage" to show.
        DB.getInstance().insterOrUpdataI8HDeviceInfo("0", LAN_IPC_SN, LAN_IPC_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, "Garage", SimulatedDevice.IPC);
        click(top(home).getView(), R.id.login_layout_ip_support);
        waitFor(() -> top(home) instanceof I8HDeviceFragment);
        waitFor(() -> texts(top(home).getView()).contains("Garage"));
        // The visitor path never logs in, so no user info is set.
        assertNull(UserInfoController.getInstance().getUserInfoBean());
    }

    @Test
    public void logoutFromMyTabClearsTheSavedLogin() throws Exception {
        HomeAcitivty home = startAndLogin();
        logout(home);
        assertNull(UserInfoController.getInstance().getUserInfoBean());
        // Passes when the "user_login" file is empty or no longer holds this user id; either one
        // counts as the saved login being gone.
        assertTrue(home.getSharedPreferences("user_login", 0).getAll().isEmpty()
                || !home.getSharedPreferences("user_login", 0).getAll().containsValue(account.userId));
        // Logout must also end the IoTPlatform session, not only clear the app's own state.
        assertNull(IoTPlatform.get().sessionAccount());
        // the login screen offers the account just used
        assertEquals(ACCOUNT, ((EditText) top(home).getView().findViewById(R.id.login_layout_username)).getText().toString());
    }

    @Test
    public void backTwiceOnTheLoginScreenExits() throws Exception {
        HomeAcitivty home = startToLogin();
        home.onBackPressed();
        // The first back press only shows the "press again" toast; the second one is expected to
        // exit the process.
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // A security manager is installed so that System.exit does not end the test JVM.
        // checkPermission allows everything else, and checkExit records the status and throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // The SecurityException thrown from checkExit is swallowed on purpose; the finally block
        // always restores the previous manager, so later tests run without this one.
        try {
            home.onBackPressed();
            settle(200);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Stays -1 if exit was never called, so this shows both that exit happened and that its
        // status was 0.
        assertEquals(0, exit[0]);
        assertNull(IoTPlatform.get().sessionAccount());
    }

    @Test
    public void lostTokenForcesLogout() throws Exception {
        HomeAcitivty home = startAndLogin();
        // Waits for the NVR name on the home page and then lets a second pass, so the start-up
        // requests are done before the session is expired.
        waitFor(() -> texts(top(home).getView()).contains(NVR_NAME));
        settle(1000);
        // the token ends while the user opens the alarm tab (nothing runs in between)
        IoTPlatform.get().expireSession();
        // performClick is called directly, with no settle between expiring and clicking, so the
        // first request the tab makes finds the expired token.
        top(home).getView().findViewById(R.id.homepage_layout_alarm).performClick();
        waitFor(() -> top(home) instanceof LoginFragment);
        assertNull(UserInfoController.getInstance().getUserInfoBean());
        // The forced logout must clear the user and show the aliyun_401_error message.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.aliyun_401_error)));
    }

    @Test
    public void nicknameIsEditedOnTheProfile() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        click(profile.getView(), R.id.user_info_nickname_cl);
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) != null);
        View edit = fragment(home, EditUserInfoChildFragment.class).getView();
        // The nickname is typed with a space, and the test expects "AllyCat" to be saved on the
        // server, on the profile and on IoTPlatform. So the spaces are taken out before the
        // nickname is sent.
        type(edit, R.id.edit_user_nickname, "Ally Cat");
        click(edit, R.id.title_right_tv);
        waitFor(() -> "AllyCat".equals(VendorServer.findAccount(ACCOUNT).nickName));
        // Waits for the editor to close before reading the profile, so the new nickname has been
        // shown there.
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) == null);
        assertEquals("AllyCat", ((TextView) profile.getView().findViewById(R.id.user_info_nickname)).getText().toString());
        assertEquals("AllyCat", IoTPlatform.get().getAccount(account.identityId).nickName);
        // Going back to the My tab checks that it shows the new nickname too, not a copy cached
        // from before the edit.
        home.onBackPressed();
        settle(200);
        assertEquals("AllyCat", ((TextView) fragment(home, MyFragment.class).getView().findViewById(R.id.user_nickName)).getText().toString());
    }

    @Test
    public void passwordIsChangedOnTheProfile() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        click(profile.getView(), R.id.user_info_password);
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) != null);
        View edit = fragment(home, EditUserInfoChildFragment.class).getView();
        type(edit, R.id.edit_user_oldpassword, PASSWORD);
        type(edit, R.id.edit_user_newpassword, "changed77");
        type(edit, R.id.edit_user_sure_newpassword, "changed77");
        click(edit, R.id.title_right_tv);
        waitFor(() -> "changed77".equals(VendorServer.findAccount(ACCOUNT).password));
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) == null);
        assertEquals(home.getString(R.string.edit_password_success), ShadowToast.getTextOfLatestToast());
        // After a password change the app's token must be the one the server now holds for the
        // account, so the session stays valid.
        assertEquals(VendorServer.findAccount(ACCOUNT).token, UserInfoController.getInstance().getUserInfoBean().getToken());
    }

    /** The loading window of a password change closes with its answer. */
    @Test
    public void passwordChangeClosesItsLoadingWindow() throws Exception {
        HomeAcitivty home = startAndLogin();
        click(openProfile(home).getView(), R.id.user_info_password);
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) != null);
        View edit = fragment(home, EditUserInfoChildFragment.class).getView();
        type(edit, R.id.edit_user_oldpassword, PASSWORD);
        type(edit, R.id.edit_user_newpassword, "changed77");
        type(edit, R.id.edit_user_sure_newpassword, "changed77");
        click(edit, R.id.title_right_tv);
        // Waits for the editor to close, then gives 300 ms more so that a late loading fragment
        // would have time to show before the null check.
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) == null);
        settle(300);
        assertNull(fragment(home, com.ml.yunmonitord.ui.fragment.LoadingDialogFragment.class));
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndSaved() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        click(profile.getView(), R.id.user_info_avatar_cl);
        waitFor(() -> fragment(home, PictureModeSelectionFragment.class) != null);
        click(fragment(home, PictureModeSelectionFragment.class).getView(), R.id.take_picture);
        // The camera intent is caught by the shadow activity instead of being started;
        // receiveResult then sends back a 40×30 bitmap as the "data" extra, as a camera thumbnail
        // would be.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Fills the bitmap with one colour so the upload carries pixel data.
        photo.eraseColor(0xff3366cc);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload is finished once the server account has a non-empty picture URL. The file
        // name after the last '/' then points to the stored bytes in VendorServer.state().files.
        waitFor(() -> !VendorServer.findAccount(ACCOUNT).picture.isEmpty());
        String url = VendorServer.findAccount(ACCOUNT).picture;
        waitFor(() -> url.equals(UserInfoController.getInstance().getUserInfoBean().getUserAvatarUrl()));
        assertTrue(VendorServer.state().files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        // The new avatar URL must reach IoTPlatform's copy of the account as well.
        assertEquals(url, IoTPlatform.get().getAccount(account.identityId).avatarUrl);
    }

    @Test
    public void accountIsCancelledAfterConfirming() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        // Cancelling the account removes it both on VendorServer and on IoTPlatform, and returns
        // to the login screen.
        click(profile.getView(), R.id.user_info_cancle_account);
        confirm(home);
        waitFor(() -> top(home) instanceof LoginFragment);
        assertNull(VendorServer.findAccount(ACCOUNT));
        assertNull(IoTPlatform.get().getAccount(account.identityId));
        assertEquals(home.getString(R.string.cancle_account_success), ShadowToast.getTextOfLatestToast());
        // The same check as after logout: no saved login may still point at the removed user.
        assertTrue(home.getSharedPreferences("user_login", 0).getAll().isEmpty()
                || !home.getSharedPreferences("user_login", 0).getAll().containsValue(account.userId));
    }

    // ---- rules and error paths ----

    @Test
    public void loginRefusesEmptyShortAndWrongInput() throws Exception {
        HomeAcitivty home = startToLogin();
        View login = top(home).getView();
        // Each step changes one input and expects a different refusal. An empty account fails
        // before any request, and a 5-character password fails the format check. A wrong password
        // gets error 1003, and an unknown account gets error 1002.
        type(login, R.id.login_layout_username, "");
        type(login, R.id.login_layout_password, PASSWORD);
        click(login, R.id.login_layout_login);
        assertEquals("Account cannot empty", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_layout_username, ACCOUNT);
        type(login, R.id.login_layout_password, "12345");
        click(login, R.id.login_layout_login);
        assertEquals(home.getString(R.string.password_formal_error), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_layout_password, "wrongpass");
        click(login, R.id.login_layout_login);
        // The last two refusals come from the server, so the test waits for their toasts instead
        // of reading them straight after the click.
        waitFor(() -> home.getString(R.string.http_error_code_1003).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_layout_username, "nobody@example.com");
        click(login, R.id.login_layout_login);
        waitFor(() -> home.getString(R.string.http_error_code_1002).equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        assertTrue(top(home) instanceof LoginFragment);
        assertNull(UserInfoController.getInstance().getUserInfoBean());
    }

    @Test
    public void savedAccountsComeNewestFirstAndThePopupFillsOne() throws Exception {
        // Carol is added on the server before the app starts, so the second login in this test
        // uses a known account.
        VendorServer.addAccount("carol@example.com", "carolpass", "Carol");
        HomeAcitivty home = startAndLogin();
        logout(home);
        View login = top(home).getView();
        type(login, R.id.login_layout_username, "carol@example.com");
        type(login, R.id.login_layout_password, "carolpass");
        click(login, R.id.login_layout_login);
        waitFor(() -> top(home) instanceof HomePageFragment);
        assertEquals("carol@example.com," + ACCOUNT, home.getSharedPreferences("user_account", 0).getString("account", ""));
        // no "remember password": nothing is kept
        assertEquals("", home.getSharedPreferences("user_password", 0).getString("password", ""));
        logout(home);
        EditText user = top(home).getView().findViewById(R.id.login_layout_username);
        assertEquals("carol@example.com", user.getText().toString());
        // Focusing the account field opens the popup of saved accounts; it is the latest popup
        // window the application has seen.
        user.requestFocus();
        settle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup lists the accounts in the order they were saved, newest first.
        assertEquals(Arrays.asList("carol@example.com", ACCOUNT), allTexts(popup.getContentView()));
        // Choosing a row fills the field with that account and closes the popup.
        clickText(popup.getContentView(), ACCOUNT);
        assertEquals(ACCOUNT, user.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void registerNeedsACodeAndAFreeAccountAndKeepsTheChosenRegion() throws Exception {
        HomeAcitivty home = startToLogin();
        click(top(home).getView(), R.id.login_layout_register);
        waitFor(() -> top(home) instanceof RegisterFragment);
        View reg = top(home).getView();
        TextView getCode = reg.findViewById(R.id.register_layout_get_verification_code);
        type(reg, R.id.register_layout_username, "dave@example.com");
        type(reg, R.id.register_layout_password, "davepass");
        // Registering before asking for a code is refused locally, with no request.
        click(reg, R.id.register_layout_register);
        assertEquals(home.getString(R.string.get_the_captcha_first), ShadowToast.getTextOfLatestToast());
        // a registered account gets no code, and the countdown ends at once
        type(reg, R.id.register_layout_username, ACCOUNT);
        // For an account that already exists, the server refuses the code with error 1006. The
        // button text then goes straight back to the get-code label instead of counting down.
        click(reg, R.id.register_layout_get_verification_code);
        waitFor(() -> home.getString(R.string.http_error_code_1006).equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        assertEquals(home.getString(R.string.get_verification_code), getCode.getText().toString());
        type(reg, R.id.register_layout_username, "dave@example.com");
        click(reg, R.id.register_layout_get_verification_code);
        waitFor(() -> VendorServer.lastCode("register", "dave@example.com") != null);
        // After a real code is issued, the button counts down. The pattern accepts 100s through
        // 119s, so the first seconds of the countdown match while the test moves on.
        waitFor(() -> getCode.getText().toString().matches("1[01][0-9]s"));
        click(reg, R.id.register_layout_country);
        waitFor(() -> fragment(home, CountryFragment.class) != null);
        settle(100);
        // Choosing SG opens a confirm dialog; the chosen region must appear in the country field
        // and later be stored as the account's location.
        clickText(fragment(home, CountryFragment.class).getView(), "SG");
        confirm(home);
        assertEquals("SG", ((TextView) reg.findViewById(R.id.register_layout_country)).getText().toString());
        // Picks a code sure to differ from the issued one: "111111" if the server happened to
        // issue "000000", or "000000" otherwise.
        type(reg, R.id.register_layout_verification_code, "000000".equals(VendorServer.lastCode("register", "dave@example.com")) ? "111111" : "000000");
        click(reg, R.id.register_layout_register);
        confirm(home);
        waitFor(() -> home.getString(R.string.http_error_code_1005).equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is refused with error 1005, and no account is created.
        assertNull(VendorServer.findAccount("dave@example.com"));
        type(reg, R.id.register_layout_verification_code, VendorServer.lastCode("register", "dave@example.com"));
        click(reg, R.id.register_layout_register);
        confirm(home);
        waitFor(() -> top(home) instanceof HomePageFragment);
        assertEquals("SG", VendorServer.findAccount("dave@example.com").location);
    }

    @Test
    public void passwordResetNeedsAKnownAccountAndTheRightCode() throws Exception {
        HomeAcitivty home = startToLogin();
        click(top(home).getView(), R.id.login_layout_forget_password);
        waitFor(() -> top(home) instanceof ForgetPasswordFragment);
        View f = top(home).getView();
        // The password is filled but no code has been asked for, so the reset is refused locally.
        type(f, R.id.forget_password_layout_password, "newpass99");
        click(f, R.id.forget_password_layout_register);
        assertEquals(home.getString(R.string.get_the_captcha_first), ShadowToast.getTextOfLatestToast());
        type(f, R.id.forget_password_layout_username, "nobody@example.com");
        click(f, R.id.forget_password_layout_get_verification_code);
        waitFor(() -> home.getString(R.string.http_error_code_1002).equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        type(f, R.id.forget_password_layout_username, ACCOUNT);
        click(f, R.id.forget_password_layout_get_verification_code);
        waitFor(() -> VendorServer.lastCode("reset", ACCOUNT) != null);
        settle(200);
        // Same trick as in registration to send a wrong code; error 1005 must come back, and the
        // screen must stay on the reset form.
        type(f, R.id.forget_password_layout_verification_code, "000000".equals(VendorServer.lastCode("reset", ACCOUNT)) ? "111111" : "000000");
        click(f, R.id.forget_password_layout_register);
        waitFor(() -> home.getString(R.string.http_error_code_1005).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(home) instanceof ForgetPasswordFragment);
        // After both refusals the stored password is still the one seeded.
        assertEquals(PASSWORD, VendorServer.findAccount(ACCOUNT).password);
    }

    @Test
    public void profileEditorRefusesTheSameNicknameAndUnmatchedPasswords() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        click(profile.getView(), R.id.user_info_nickname_cl);
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) != null);
        View edit = fragment(home, EditUserInfoChildFragment.class).getView();
        // " Ali ce " counts as the old nickname "Alice", so the spaces are taken out before the
        // names are compared, and the save is refused.
        type(edit, R.id.edit_user_nickname, " Ali ce ");
        click(edit, R.id.title_right_tv);
        assertEquals(home.getString(R.string.old_and_new_nicknames_match), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        settle(200);
        click(profile.getView(), R.id.user_info_password);
        waitFor(() -> fragment(home, EditUserInfoChildFragment.class) != null);
        View pw = fragment(home, EditUserInfoChildFragment.class).getView();
        // Five characters fail the 6-to-16 length rule before the two entries are compared.
        type(pw, R.id.edit_user_newpassword, "abc12");
        type(pw, R.id.edit_user_sure_newpassword, "abc12");
        click(pw, R.id.title_right_tv);
        assertEquals(home.getString(R.string.password_in_6_to_16), ShadowToast.getTextOfLatestToast());
        // Six characters pass the length rule, but the two entries differ in their last character,
        // so the mismatch message comes up.
        type(pw, R.id.edit_user_newpassword, "abc123");
        type(pw, R.id.edit_user_sure_newpassword, "abc124");
        click(pw, R.id.title_right_tv);
        assertEquals(home.getString(R.string.new_password_not_match), ShadowToast.getTextOfLatestToast());
        settle(200);
        // None of the refused edits reach the server: the password and the nickname are still the
        // seeded ones.
        assertEquals(PASSWORD, VendorServer.findAccount(ACCOUNT).password);
        assertEquals("Alice", VendorServer.findAccount(ACCOUNT).nickName);
    }

    @Test
    public void accountIsMovedToANewNameWithItsCode() throws Exception {
        HomeAcitivty home = startAndLogin();
        UserInfoFragment profile = openProfile(home);
        click(profile.getView(), R.id.user_info_transfer);
        waitFor(() -> fragment(home, AccountTransferFragment.class) != null);
        View t = fragment(home, AccountTransferFragment.class).getView();
        // The transfer code is issued for the new name, not the old one, and the confirmed
        // transfer ends at the login screen.
        type(t, R.id.account_transfer_layout_account, "alice.new@example.com");
        click(t, R.id.account_transfer_layout_get_verification_code);
        waitFor(() -> VendorServer.lastCode("transfer", "alice.new@example.com") != null);
        settle(200);
        type(t, R.id.account_transfer_layout_verification_code, VendorServer.lastCode("transfer", "alice.new@example.com"));
        click(t, R.id.account_transfer_layout_sure);
        confirm(home);
        waitFor(() -> top(home) instanceof LoginFragment);
        // The account keeps its userId under the new name, and the old name no longer exists on
        // the server.
        assertEquals(account.userId, VendorServer.findAccount("alice.new@example.com").userId);
        assertNull(VendorServer.findAccount(ACCOUNT));
    }
}
