package com.ml.yunmonitord.p2scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.presenter.ForgetPasswordPersenter;
import com.ml.yunmonitord.presenter.LoginFragmentPersenter;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.util.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)

public class P2FlowScratchTest {
    final List<Message> view = new ArrayList<>();

    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    Message got(int what) {
        for (Message m : view) if (m.what == what) return m;
        return null;
    }

    @Test
    public void flows() throws Exception {
        if (System.getProperty("http.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", System.getProperty("yunmonitord.server.port", "18080"));
        }
        ToastUtils.getToastUtils().addContext(RuntimeEnvironment.getApplication());
        VendorServer.start();
        VendorServer.reset();
        IoTPlatform.reset();
        UserInfoController.getInstance().clean();
        ForgetPasswordPersenter p = new ForgetPasswordPersenter();
        p.attachView(msg -> view.add(Message.obtain(msg)));
        p.getRegisterCode("dan@example.com");
        waitFor(() -> got(65539) != null);
        assertEquals(0, got(65539).arg1);
        String code = VendorServer.lastCode("register", "dan@example.com");
        assertNotNull(code);
        p.register("dan@example.com", "secret1", code, "SG");
        waitFor(() -> got(65540) != null);
        assertEquals(0, got(65540).arg1);
        assertEquals("SG", VendorServer.findAccount("dan@example.com").location);

        p.getVerificationCode("dan@example.com");
        waitFor(() -> got(65549) != null);
        assertEquals(0, got(65549).arg1);
        p.resetPassword("dan@example.com", "secret2", VendorServer.lastCode("reset", "dan@example.com"));
        waitFor(() -> got(65541) != null);
        assertEquals(0, got(65541).arg1);
        assertEquals("secret2", VendorServer.findAccount("dan@example.com").password);

        VendorServer.Account a = VendorServer.findAccount("dan@example.com");
        a.token = "tok";
        com.ml.yunmonitord.model.UserInfoBean u = new com.ml.yunmonitord.model.UserInfoBean();
        u.setUserId(a.userId); u.setToken("tok"); u.setAccount(a.account);
        UserInfoController.getInstance().setUserInfoBean(u);

        UserInfoController.getInstance().feedBack("hello", "me", msg -> view.add(Message.obtain(msg)));
        waitFor(() -> got(65564) != null);
        assertEquals(0, got(65564).arg1);
        assertEquals("hello", VendorServer.state().feedback.get(0).getString("content"));

        p.getTransferCode("eve@example.com");
        waitFor(() -> got(65682) != null);
        assertEquals(0, got(65682).arg1);
        p.accountTransfer("eve@example.com", VendorServer.lastCode("transfer", "eve@example.com"));
        waitFor(() -> got(65683) != null);
        assertEquals(0, got(65683).arg1);
        assertNotNull(VendorServer.findAccount("eve@example.com"));

        p.register("x@example.com", "secret1", "000000", "CN");
        view.clear();
        waitFor(() -> got(65540) != null);
        assertEquals(1, got(65540).arg1);
    }
}
