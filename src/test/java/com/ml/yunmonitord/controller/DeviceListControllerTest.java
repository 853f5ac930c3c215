/*
 * Drives DeviceListController and DeviceListFragmentPersenter end to end against the in-process
 * VendorServer and IoTPlatform. It checks that bound and shared devices end up in the controller's
 * device map, that thing-service calls round-trip, that unknown and offline devices take their
 * error replies, and that binding by token and unbinding change the device's owner on the
 * platform. Each test starts from a reset server, platform and controller singleton, a signed-in
 * UserInfoBean and a completed auth-code login, so requests reach the platform with a session.
 * Controller answers arrive as Messages collected in replies and matched by their what code.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.google.gson.Gson;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.standin.VendorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The cloud device list and the thing services through DeviceListController, against the Aliyun
 * platform and vendor-server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListControllerTest {
    /**
     * Product keys passed when binding; the list test expects devices under NVR_PK to count as
     * NVRs and devices under IPC_PK as IPCs.
     */
    private static final String IPC_PK = "a1pyfAoOlaY", NVR_PK = "a14DlpdtDGF";
    /**
     * Every callback handed to the controller appends here, and reply() returns the first match,
     * so a test that sends the same code twice clears the list in between.
     */
    private final List<Message> replies = new ArrayList<>();
    private VendorServer.Account alice;

    @Before
    public void setUp() throws Exception {
        // The server's and the platform's state is wiped and the controller singleton cleaned
        // before each test, so accounts and devices from an earlier test cannot show up in this
        // one.
        VendorServer.start();
        VendorServer.reset();
        IoTPlatform.reset();
        DeviceListController.getInstance().clean();
        alice = VendorServer.addAccount("alice@example.com", "pw", "Alice");
        alice.token = "t1";
        // The controller takes the signed-in user from UserInfoController, so this bean carries
        // the same user id, token and identity that the server account holds.
        UserInfoBean user = new UserInfoBean();
        user.setUserId(alice.userId);
        user.setToken(alice.token);
        user.setIdentity(alice.identityId);
        UserInfoController.getInstance().setUserInfoBean(user);
        // One-element array so the anonymous callback can set a flag that the waitFor lambda
        // reads.
        final boolean[] in = {false};
        // Tests run only after onLoginSuccess; a failed login leaves the flag false, and setUp
        // then fails with "timed out".
        LoginBusiness.authCodeLogin(IoTPlatform.get().issueAuthCode(alice.identityId), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                in[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String message) {
            }
        });
        waitFor(() -> in[0]);
    }

    /**
     * Polls up to 2000 times, draining the main looper each round so posted callbacks run, then
     * sleeping 10 ms: roughly 20 seconds before the final assertion fails.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns null while no reply with that code has arrived, which is the condition waitFor polls
     * on.
     */
    private Message reply(int what) {
        for (Message m : replies) if (m.what == what) return m;
        return null;
    }

    /** The frmAudioPara command as the settings screens wrap it for TransControlv2. */
    private JSONObject audioPara(int type, MicrophoneVolumeBean volume) throws Exception {
        // Channel and device 1. Type 1 carries the volume and sets it; type 0 with an empty Data
        // object reads it back, as the get/set test uses them.
        TransControlV2DataBean data = new TransControlV2DataBean();
        data.setCh(1);
        data.setDev(1);
        data.setType(type);
        data.setData(volume == null ? new com.google.gson.JsonObject() : new Gson().toJsonTree(volume).getAsJsonObject());
        String payload = new Gson().toJson(data);
        TransControlV2Bean bean = new TransControlV2Bean();
        bean.setTransType(1);
        bean.setOpt(1);
        bean.setPayloadType(0);
        // The length is the character count of the serialized payload, so it is taken from the
        // finished string.
        bean.setPayloadLen(payload.length());
        bean.setPayload(payload);
        bean.setTransUrl("frmAudioPara");
        return new JSONObject(new Gson().toJson(bean));
    }

    @Test
    public void boundDevicesComeBackAsDeviceInfoBeans() throws Exception {
        IoTPlatform.Device ipc = IoTPlatform.get().bind(alice.identityId, IPC_PK, "IPCA0001", "Front door");
        IoTPlatform.Device nvr = IoTPlatform.get().bind(alice.identityId, NVR_PK, "NVRA0001", "Shop");
        IoTPlatform.get().addChannel(nvr, "NVRA0001_1");
        // A device owned by another identity but shared with this account is listed with owned 0.
        // The one after it is not shared and must stay out, so the map holds 3 entries, not 4.
        IoTPlatform.Device shared = IoTPlatform.get().bind("bob", IPC_PK, "IPCA0002", "Bob's");
        shared.sharedWith.add(alice.identityId);
        IoTPlatform.get().bind("bob", IPC_PK, "IPCA0003", "Not shared");
        List<Message> bus = new ArrayList<>();
        // Message.obtain(msg) stores a copy, so the fields checked later are the ones that were
        // delivered.
        LiveDataBusController.LiveDataBusCallBack listener = msg -> bus.add(Message.obtain(msg));
        LiveDataBusController.getInstance().addRegister("DeviceListFragment", listener, null);

        DeviceListFragmentPersenter presenter = new DeviceListFragmentPersenter();
        // The view callback ignores everything; the test listens on the bus instead.
        presenter.attachView(msg -> false);
        presenter.getDeviceList();
        // Code 69632 on the DeviceListFragment tag marks the loaded list. The listener is removed
        // right after so later tests do not collect into this list.
        waitFor(() -> bus.stream().anyMatch(m -> m.what == 69632));
        LiveDataBusController.getInstance().removeRegister("DeviceListFragment", listener, null);

        Map<String, DeviceInfoBean> map = DeviceListController.getInstance().getDeviceMap();
        assertEquals(3, map.size());
        assertEquals("Front door", map.get(ipc.iotId).getDeviceNickName());
        assertEquals(1, map.get(ipc.iotId).getOwned());
        assertEquals(0, map.get(shared.iotId).getOwned());
        // Device type 0 for the NVR. Its added channel is not a separate entry, so the counts are
        // 1 NVR and 2 IPCs: the owned one and the shared one.
        assertEquals(0, map.get(nvr.iotId).getDeviceType());
        assertEquals(1, DeviceListController.getInstance().getNvrNumDirectly());
        assertEquals(2, DeviceListController.getInstance().getIpcNumDirectly());
        // the owned devices are now known to our server too
        waitFor(() -> VendorServer.state().ourDevices.get(alice.userId) != null
                && VendorServer.state().ourDevices.get(alice.userId).size() == 2);
    }

    @Test
    public void thingServiceSetThenGetReturnsTheValueSet() throws Exception {
        IoTPlatform.Device ipc = IoTPlatform.get().bind(alice.identityId, IPC_PK, "IPCA0001", "Front door");
        MicrophoneVolumeBean volume = new MicrophoneVolumeBean();
        volume.setAudioInVol(37);
        volume.setAudioOutVol(80);

        // Code 65710 sets and 65709 gets. The call returns true once the request is sent, and both
        // answers come back through replies::add.
        assertTrue(DeviceListController.getInstance().aliyunService(65710, ipc.iotId, "TransControlv2", audioPara(1, volume), replies::add));
        waitFor(() -> reply(65710) != null);
        DeviceListController.getInstance().aliyunService(65709, ipc.iotId, "TransControlv2", audioPara(0, null), replies::add);
        waitFor(() -> reply(65709) != null);

        // arg1 0 marks success throughout these tests, and 1 marks failure.
        assertEquals(0, reply(65710).arg1);
        // The get reply carries the parsed MicrophoneVolumeBean under "success_msg", with the
        // device's iotId beside it.
        Bundle data = ((ParcelablePoolObject) reply(65709).obj).getData();
        MicrophoneVolumeBean read = data.getParcelable("success_msg");
        assertEquals(Integer.valueOf(37), read.getAudioInVol());
        assertEquals(Integer.valueOf(80), read.getAudioOutVol());
        assertEquals(ipc.iotId, data.getString("iotId"));
    }

    @Test
    public void unknownDeviceTakesTheErrorPath() throws Exception {
        JSONObject params = new JSONObject();
        params.put("Method", 1);

        // Both requests go out before any waiting, so the wait needs both codes, 35 and 65545, to
        // have arrived.
        DeviceListController.getInstance().aliyunService(35, "no-such-device", "VideoEffect", params, replies::add);
        DeviceListController.getInstance().editDeviceName("no-such-device", "x", replies::add);
        waitFor(() -> reply(35) != null && reply(65545) != null);

        assertEquals(1, reply(35).arg1);
        AliyunIoTResponse error = ((ParcelablePoolObject) reply(35).obj).getData().getParcelable("error_msg");
        // The error code is the platform's own, passed through in the AliyunIoTResponse under
        // "error_msg".
        assertEquals(IoTPlatform.NOT_FOUND, error.getCode());
        assertEquals(1, reply(65545).arg1);
        // A failed call does not create an entry for the unknown id.
        assertNull(DeviceListController.getInstance().getDeviceInfoBean("no-such-device"));
    }

    @Test
    public void offlineDeviceAnswersAs6205WithTheRequestCode() throws Exception {
        IoTPlatform.Device ipc = IoTPlatform.get().bind(alice.identityId, IPC_PK, "IPCA0001", "Front door");
        // With this status the reply comes under code 6205 rather than 65598, and carries the
        // request code in arg2 so the caller can tell which request failed.
        ipc.status = 3;

        DeviceListController.getInstance().aliyunService(65598, ipc.iotId, "Reboot", new JSONObject(), replies::add);
        waitFor(() -> !replies.isEmpty());

        assertEquals(6205, replies.get(0).what);
        assertEquals(65598, replies.get(0).arg2);
        assertNotNull(((ParcelablePoolObject) replies.get(0).obj).getData().get("error_msg"));
    }

    @Test
    public void provisionedDeviceBindsOnlyWithTheTokenItReported() throws Exception {
        // The platform holds "tok-1" as the token this device reported, so binding with "tok-2"
        // must fail and binding with "tok-1" must succeed.
        IoTPlatform.get().reportToken(IPC_PK, "IPCA0009", "tok-1");

        DeviceListController.getInstance().addDeviceForToken("IPCA0009", IPC_PK, "tok-2", replies::add);
        waitFor(() -> reply(65672) != null);
        assertEquals(1, reply(65672).arg1);
        // Cleared so that reply(65672) finds the second answer instead of the earlier failure.
        replies.clear();
        DeviceListController.getInstance().addDeviceForToken("IPCA0009", IPC_PK, "tok-1", replies::add);
        waitFor(() -> reply(65672) != null);

        assertEquals(0, reply(65672).arg1);
        assertEquals(alice.identityId, IoTPlatform.get().find(IPC_PK, "IPCA0009").owner);
        String iotId = IoTPlatform.get().find(IPC_PK, "IPCA0009").iotId;
        // Unbinding answers 65546 with arg1 0 and clears the owner on the platform, checked below.
        DeviceListController.getInstance().deletDevice(iotId, replies::add);
        waitFor(() -> reply(65546) != null);
        assertEquals(0, reply(65546).arg1);
        assertNull(IoTPlatform.get().find(IPC_PK, "IPCA0009").owner);
    }
}
