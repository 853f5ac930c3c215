/*
 * Covers login and server-backed user data through presenters and controllers, with VendorServer
 * answering HTTP and IoTPlatform holding the session. Cases: a password login that fills
 * UserInfoBean and saves the token, an avatar upload that renews the token, a wrong password, a
 * saved token invalidated by a newer login, the batch table behind serial checks, and the payment
 * status of a 4G order. setUp routes HTTP to the local server through proxy properties, resets
 * server, platform and user state, and turns on automatic login so tokens are saved. Presenter
 * views collect message copies into lists that waitFor polls.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.LoginFragmentPersenter;
import com.ml.yunmonitord.presenter.StartActivityPersenter;
import com.ml.yunmonitord.presenter.UserInfoFragmentPresenter;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Login and server data through the controllers, against the vendor-server and platform stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoControllerTest {
    private final List<Message> toView = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the fixed 4G and cloud host names reach the server as a proxy (surefire's argLine sets the same)
        if (System.getProperty("http.proxyHost") == null) {
            // Set only when absent, so a proxy already given to the JVM wins. The port defaults to
            // 18080 unless yunmonitord.server.port is set.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", System.getProperty("yunmonitord.server.port", "18080"));
        }
        VendorServer.start();
        VendorServer.reset();
        IoTPlatform.reset();
        // Drops any signed-in user from an earlier test, so the null user check after a failed
        // login is meaningful.
        UserInfoController.getInstance().clean();
        // the login screen's automatic-login box ticked: logins are kept for the next start
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login", true);
    }

    /**
     * About 20 seconds of polling, draining the main looper each round so posted callbacks run.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Null until a message with that code reaches the view.
     */
    private Message sentToView(int what) {
        for (Message m : toView) if (m.what == what) return m;
        return null;
    }

    private LoginFragmentPersenter loginPresenter() {
        LoginFragmentPersenter p = new LoginFragmentPersenter();
        // Each presenter gets a view that stores copies into the shared toView list.
        p.attachView(msg -> toView.add(Message.obtain(msg)));
        return p;
    }

    @Test
    public void passwordLoginOpensAliyunSessionAndFillsUserInfo() throws Exception {
        VendorServer.Account a = VendorServer.addAccount("alice@example.com", "secret1", "Alice");

        // Code 65538 carries the login result, with arg1 0 for success.
        loginPresenter().login("alice@example.com", "secret1");
        waitFor(() -> sentToView(65538) != null);

        assertEquals(0, sentToView(65538).arg1);
        // The platform session must belong to the identity linked to the server account.
        assertEquals(a.identityId, IoTPlatform.get().sessionAccount().identityId);
        UserInfoBean u = UserInfoController.getInstance().getUserInfoBean();
        assertEquals(a.userId, u.getUserId());
        assertEquals(a.token, u.getToken());
        assertEquals("Alice", u.getUserNick());
        assertEquals("alice@example.com", u.getAccount());
        // kept for the next start's login without password
        assertEquals(a.token, PreferenceController.getTid(PreferenceController.getSharedPreferences("user_login")));
    }

    @Test
    public void newAvatarIsUploadedAndSavedWithARenewedToken() throws Exception {
        VendorServer.Account a = VendorServer.addAccount("carol@example.com", "pw", "Carol");
        loginPresenter().login("carol@example.com", "pw");
        waitFor(() -> sentToView(65538) != null);
        // Kept to show that the upload replaces the token.
        String loginToken = UserInfoController.getInstance().getUserInfoBean().getToken();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        UserInfoFragmentPresenter presenter = new UserInfoFragmentPresenter();
        List<Message> view = new ArrayList<>();
        presenter.attachView(msg -> view.add(Message.obtain(msg)));
        // The empty first argument and null third are passed as given; 65563 marks the finished
        // upload.
        presenter.uploadFile("", picture.getPath(), null);
        waitFor(() -> view.stream().anyMatch(m -> m.what == 65563));

        UserInfoBean u = UserInfoController.getInstance().getUserInfoBean();
        assertEquals(a.picture, u.getUserAvatarUrl());
        assertTrue(a.picture.startsWith(VendorServer.baseUrl()));
        // Stored files are keyed by the URL's last path segment; for a URL ending in "/x.jpg" the
        // key is "x.jpg". The bytes must match those written.
        assertArrayEquals(new byte[]{1, 2, 3}, VendorServer.state().files.get(a.picture.substring(a.picture.lastIndexOf('/') + 1)));
        assertTrue(!loginToken.equals(u.getToken()));
        assertEquals(a.token, u.getToken());
        assertEquals(a.token, PreferenceController.getTid(PreferenceController.getSharedPreferences("user_login")));
    }

    @Test
    public void wrongPasswordFailsWithTheServersErrorAndNoSession() throws Exception {
        VendorServer.addAccount("alice@example.com", "secret1", "Alice");

        loginPresenter().login("alice@example.com", "secret2");
        // Waits on 65593; by then the login result 65538 must also be present, with arg1 1.
        waitFor(() -> sentToView(65593) != null);

        assertEquals(1, sentToView(65538).arg1);
        // The toast shows the app's text for server error 1003.
        assertEquals(MyApplication.getInstance().getString(R.string.http_error_code_1003), ShadowToast.getTextOfLatestToast());
        assertNull(IoTPlatform.get().sessionAccount());
        assertNull(UserInfoController.getInstance().getUserInfoBean());
    }

    @Test
    public void savedTokenLoginFailsAfterTheAccountLoggedInElsewhere() throws Exception {
        VendorServer.addAccount("bob@example.com", "pw", "Bob");
        loginPresenter().login("bob@example.com", "pw");
        waitFor(() -> sentToView(65538) != null);
        UserInfoBean u = UserInfoController.getInstance().getUserInfoBean();
        // Token from the first login; the second login below makes the server issue another.
        String oldToken = u.getToken();
        toView.clear();
        loginPresenter().login("bob@example.com", "pw");
        waitFor(() -> sentToView(65538) != null);

        StartActivityPersenter start = new StartActivityPersenter();
        List<Message> startView = new ArrayList<>();
        start.attachView(msg -> startView.add(Message.obtain(msg)));
        // Logging in without a password using the stale token answers 65548, with arg1 1 and
        // BAD_TOKEN in arg2.
        start.withoutCodeLogin(oldToken, u.getUserId());
        waitFor(() -> !startView.isEmpty());

        assertEquals(65548, startView.get(0).what);
        assertEquals(1, startView.get(0).arg1);
        assertEquals(VendorServer.BAD_TOKEN, startView.get(0).arg2);
    }

    @Test
    public void deviceBatchesFromTheBurnServerMakeSerialsKnown() throws Exception {
        VendorServer.state().batches.add("IPCA");

        // another test may have left a batch table: wait for the new one
        final Object before = SystemController.getInstance().getmDeviceBatchBean();
        SystemController.getInstance().queryDeviceBatch();
        waitFor(() -> SystemController.getInstance().getmDeviceBatchBean() != before);

        // IPCA is now a known prefix, while XXXX is not.
        assertTrue(DeviceQrUtil2.checkIsSerialNo("IPCA0012345"));
        assertTrue(!DeviceQrUtil2.checkIsSerialNo("XXXX0012345"));
    }

    private Message payResult(String otno) throws Exception {
        final Message[] result = new Message[1];
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        // The otno is inserted into the request JSON; code 65680 with arg1 1 is sent, and the
        // callback captures the answer.
        poolObject.getData().putString("httpRequest", "{\"appId\":\"app\",\"timeStamp\":\"1\",\"sign\":\"s\",\"otno\":\"" + otno + "\"}");
        Model.peekInstance().request(Message.obtain(null, 65680, 1, 0, poolObject), msg -> result[0] = msg);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void fourGOrderIsUnpaidUntilThePaymentIsMade() throws Exception {
        JSONObject order = new JSONObject();
        order.put("otno", "OT1");
        order.put("simId", "SIM1");
        order.put("payStatus", 0);
        VendorServer.state().orders.put("OT1", order);

        // While payStatus is 0 the query fails with NOT_PAID under "error_code"; after
        // VendorServer.pay the same query succeeds.
        Message unpaid = payResult("OT1");
        assertEquals(1, unpaid.arg1);
        assertEquals(VendorServer.NOT_PAID, ((ParcelablePoolObject) unpaid.obj).getData().getInt("error_code"));

        VendorServer.pay("OT1");
        assertEquals(0, payResult("OT1").arg1);
    }
}
