/*
 * Exercises IPDirectConnectionController the way its screens do, against SimulatedDevice entries
 * at fixed LAN addresses. Covered paths: adding devices by IP to the local book kept in DB under
 * user "0", reading the book back and logging each device in, renaming and deleting, and refusing
 * wrong passwords, unknown batches and duplicates. It also runs setting and replay commands
 * through addTask, and calls SearchAPI and VideoRecordAPI directly. Results arrive on
 * LiveDataBusController under several fragment tags, all routed to one listener that copies each
 * message into received, and await polls that list by code. setUp empties the book, seeds the
 * batch table and loads the empty book; tearDown removes added devices and the bus registrations.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.sql.DB;
import com.p2p.cloudclientsdk.SearchAPI;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import devicesim.SimulatedDevice;

/**
 * The direct path as the screens drive it: devices added by IP to the book, renamed, deleted,
 * commands through addTask, the LAN search and local recording, against simulated devices.
 */
@RunWith(RobolectricTestRunner.class)
public class IPDirectConnectionControllerTest {
    /**
     * A singleton shared by all tests, which is why tearDown calls clean on it.
     */
    private final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
    /**
     * A synchronized list, and await also holds its lock while iterating, because iterating a
     * synchronized list needs the caller to hold that lock.
     */
    private final List<Message> received = Collections.synchronizedList(new ArrayList<Message>());
    /**
     * Records the tags registered in setUp so tearDown removes exactly those.
     */
    private final List<String> registered = new ArrayList<>();
    private final LiveDataBusController.LiveDataBusCallBack listener = new LiveDataBusController.LiveDataBusCallBack() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stores a copy so the fields checked later are the ones that were delivered.
            received.add(Message.obtain(msg));
            return false;
        }
    };

    @Before
    public void setUp() {
        UserInfoController.getInstance().clean(); // no one signed in: the book of user "0", emptied of earlier tests' devices
        // Deletes every serial stored for user "0". The key set comes from a fresh query result,
        // so deleting inside the loop does not modify the set being iterated.
        for (String sn : DB.getInstance().queryI8HDeviceInfo("0").keySet()) DB.getInstance().deletI8HDeviceInfo("0", sn);
        SimulatedDevice.clear();
        // An IPC with one channel and password 123456, and an NVR with four channels and password
        // 654321. Both serials start with ABCD, the prefix the batch table below lists.
        SimulatedDevice.add("192.168.1.20", 9000, "ABCD0001", "admin", "123456", SimulatedDevice.IPC, 1);
        SimulatedDevice.add("192.168.1.21", 9000, "ABCD0002", "admin", "654321", SimulatedDevice.NVR, 4);
        // the vendor's batch table, as its reply comes back to SystemController
        DeviceBatchBean batch = new DeviceBatchBean();
        // Maps serial prefixes to a device kind. ABCD0001 and ABCD0002 pass the batch check;
        // ZZZZ0009 in a later test does not.
        HashMap<String, String> map = new HashMap<>();
        map.put("ABCD", "IPC");
        batch.setMap(map);
        ParcelablePoolObject reply = new ParcelablePoolObject();
        reply.getData().putParcelable("success_msg", batch);
        // Passing the reply as message 65634 with arg1 0 to SystemController.CallBack stores the
        // batch table as though the server had answered, with no network request.
        SystemController.getInstance().CallBack(Message.obtain(null, 65634, 0, 0, reply));
        for (String tag : new String[]{"IPConnectionIPFragment", "I8HDeviceFragment", "DeviceSet4DirectFragment",
                "I8HMediaPlayShowControlFragment", "PlayVideo4Direct"}) {
            listen(tag);
        }
        // Waiting for 65701 ensures this load has finished before the test starts. Clearing
        // afterwards means a later await(65701) sees only the test's own reload.
        controller.querySqlI8HDeviceInfo("0");
        await(65701);
        received.clear();
    }

    @After
    public void tearDown() {
        // Deletes from DB every device the controller still lists, then resets the singleton.
        // Devices the test already deleted are no longer listed and are skipped.
        for (I8HDeviceInfo info : controller.getDeviceList()) DB.getInstance().deletI8HDeviceInfo("0", info.getSerialNo());
        controller.clean();
        for (String tag : registered) LiveDataBusController.getInstance().removeRegister(tag, listener, null);
    }

    private void listen(String tag) {
        LiveDataBusController.getInstance().addRegister(tag, listener, null);
        registered.add(tag);
    }

    /** Waits for the bus to deliver the first message with that code. */
    private Message await(int what) {
        // About 20 seconds of polling. Messages that arrived before the call also match, which is
        // why callers clear received before a new request.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (received) {
                for (Message m : received) {
                    if (m.what == what) return m;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the wait, which then reports the code as missing.
                break;
            }
        }
        throw new AssertionError("no message " + what);
    }

    /**
     * Clears first so the awaited 20483 belongs to this login. loginDevice returning true only
     * means the request was accepted; arg1 0 with the I8HDeviceInfo in obj marks a stored,
     * logged-in device.
     */
    private I8HDeviceInfo addDevice(String ip, String name, String password) {
        received.clear();
        assertTrue(controller.loginDevice(ip, "9000", name, "admin", password));
        Message result = await(20483);
        assertEquals(0, result.arg1);
        return (I8HDeviceInfo) result.obj;
    }

    @Test
    public void deviceAddedByIpIsStoredAndListed() {
        I8HDeviceInfo added = addDevice("192.168.1.20", "Door", "123456");

        assertEquals("ABCD0001", added.getSerialNo());
        assertEquals(I8HDeviceInfo.I8HDEVICE_LOGINED, added.getIsLogin());
        assertEquals(I8HDeviceInfo.I8HDeviceType.IPC, added.getDeviceType());
        // Logging in as admin yields set permission on the device.
        assertTrue(added.getPermissionBean().getSetPermission());
        Map<String, I8HDeviceInfo> book = DB.getInstance().queryI8HDeviceInfo("0");
        assertEquals("Door", book.get("ABCD0001").getDeviceName());
        assertEquals(9000, book.get("ABCD0001").getPort());
        // The add is followed by a list reload signalled by 65701; getDeviceList reflects the
        // device only after that reload.
        await(65701);
        assertEquals(1, controller.getDeviceList().size());
        assertEquals("Door", controller.getDeviceInfo("ABCD0001").getDeviceName());
    }

    @Test
    public void bookIsReadBackAndEachDeviceLoggedIn() {
        addDevice("192.168.1.21", "Hall", "654321");
        // clean empties the controller but not DB, so the query below must rebuild the device from
        // the book and log it in again, signalled by 65666.
        controller.clean();

        received.clear();
        controller.querySqlI8HDeviceInfo("0");
        await(65666);

        I8HDeviceInfo hall = controller.getDeviceInfo("ABCD0002");
        assertEquals("Hall", hall.getDeviceName());
        assertEquals(I8HDeviceInfo.I8HDEVICE_LOGINED, hall.getIsLogin());
        // The channel count and channel list come from the device's four channels at login, not
        // from the book.
        assertEquals(4, hall.getChanNum());
        assertEquals(4, hall.getChannelList().size());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, hall.getDeviceType());
    }

    @Test
    public void deviceIsRenamedAndDeletedInTheBook() {
        I8HDeviceInfo added = addDevice("192.168.1.20", "Door", "123456");

        // Renaming answers 20490 and deletion 20489; both change the stored row and the
        // controller's copy.
        controller.editDeviceName(controller.getDeviceInfo(added.getSerialNo()), "Gate");
        assertEquals(0, await(20490).arg1);
        assertEquals("Gate", DB.getInstance().queryI8HDeviceInfo("0").get("ABCD0001").getDeviceName());
        assertEquals("Gate", controller.getDeviceInfo("ABCD0001").getDeviceName());

        received.clear();
        controller.deletI8hDeivce(controller.getDeviceInfo("ABCD0001"));
        assertEquals(0, await(20489).arg1);
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
        assertTrue(controller.getDeviceList().isEmpty());
    }

    @Test
    public void wrongPasswordTakesTheErrorPath() {
        assertTrue(controller.loginDevice("192.168.1.20", "9000", "Door", "admin", "wrong"));
        Message result = await(20483);

        assertEquals(1, result.arg1);
        // The SDK's password error is passed through in arg2. No device info is returned, and
        // nothing is listed or stored.
        assertEquals(I8HAPI.ERROR_PASSWORD, result.arg2);
        assertNull(result.obj);
        assertTrue(controller.getDeviceList().isEmpty());
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
    }

    @Test
    public void deviceOfAnUnknownBatchIsRefusedWithItsSerial() {
        // Prefix ZZZZ is absent from the batch table, so the device accepts the login but the
        // controller refuses it with ERROR_BATCH and the serial in obj.
        SimulatedDevice.add("192.168.1.30", 9000, "ZZZZ0009", "admin", "123456", SimulatedDevice.IPC, 1);
        controller.loginDevice("192.168.1.30", "9000", "Door", "admin", "123456");
        Message result = await(20483);

        assertEquals(1, result.arg1);
        assertEquals(IPDirectConnectionController.ERROR_BATCH, result.arg2);
        assertEquals("ZZZZ0009", result.obj);
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
    }

    @Test
    public void sameDeviceIsNotAddedTwice() {
        addDevice("192.168.1.20", "Door", "123456");
        received.clear();
        // A second add of the same serial under another name fails with arg1 1, and the book still
        // holds a single entry.
        controller.loginDevice("192.168.1.20", "9000", "Door2", "admin", "123456");

        assertEquals(1, await(20483).arg1);
        assertEquals(1, DB.getInstance().queryI8HDeviceInfo("0").size());
    }

    /**
     * Wraps a command for addTask: the login handle from the device's operator, channel 1, and the
     * JSON or date text as context. The result comes back in the same bean through getResultData.
     */
    private I8HReplayRequsetBean<Object> request(long handle, String json) {
        I8HReplayRequsetBean<Object> bean = new I8HReplayRequsetBean<>();
        bean.setUserHandler(handle);
        bean.setChannel(1);
        bean.setContext(json);
        return bean;
    }

    @Test
    public void settingSetThroughAddTaskReadsBack() {
        I8HDeviceInfo device = addDevice("192.168.1.20", "Door", "123456");
        received.clear();
        // as I8HMediaPlayFragmentPresenter.setOSDInfo and getOSDInfo send them
        controller.addTask(Message.obtain(null, 20599, request(device.getOperator(),
                "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":{\"OSD\":{\"ChanName\":\"Gate\",\"IsShowChanName\":1}}}")));
        Message set = await(20599);
        assertEquals(0, set.arg1);
        assertEquals(Boolean.TRUE, ((I8HReplayRequsetBean) set.obj).getResultData());

        controller.addTask(Message.obtain(null, 20598, request(device.getOperator(), "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}")));
        Message get = await(20598);
        OSDBean osd = (OSDBean) ((I8HReplayRequsetBean) get.obj).getResultData();
        assertEquals("Gate", osd.getChanName());
        assertEquals(Integer.valueOf(1), osd.getIsShowChanName());
    }

    @Test
    public void commandOnAChannelTheDeviceLacksFails() {
        I8HDeviceInfo device = addDevice("192.168.1.20", "Door", "123456");
        received.clear();
        // Channel 3 on a one-channel IPC: arg1 is still 0 because the task ran, while the result
        // data is false and arg2 holds a nonzero error code.
        controller.addTask(Message.obtain(null, 20599, request(device.getOperator(),
                "{\"Type\":1,\"Dev\":1,\"Ch\":3,\"Data\":{\"OSD\":{\"ChanName\":\"Gate\"}}}")));
        Message set = await(20599);

        assertEquals(0, set.arg1);
        assertFalse((Boolean) ((I8HReplayRequsetBean) set.obj).getResultData());
        assertTrue(set.arg2 != 0);
    }

    @Test
    public void monthQueryMarksTheDaysWithRecordings() {
        I8HDeviceInfo device = addDevice("192.168.1.20", "Door", "123456");
        // clear() zeroes every field, including milliseconds, so the start times are exact local
        // times. Recordings are given in seconds.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(2024, java.util.Calendar.MARCH, 3, 10, 0, 0);
        // A 600-second recording on channel 1 from 10:00 on the 3rd. The next one lasts 30 seconds
        // from 23:59 on the 31st, so it ends within the same day.
        SimulatedDevice.bySerial("ABCD0001").addRecording(1, day.getTimeInMillis() / 1000, day.getTimeInMillis() / 1000 + 600, 0);
        day.set(2024, java.util.Calendar.MARCH, 31, 23, 59, 0);
        SimulatedDevice.bySerial("ABCD0001").addRecording(1, day.getTimeInMillis() / 1000, day.getTimeInMillis() / 1000 + 30, 0);
        received.clear();

        // The context is any day of the month to query. The answer sets one bit per day that has
        // recordings: bit n-1 for day n.
        I8HReplayRequsetBean<Object> bean = request(device.getOperator(), "2024-03-17");
        controller.addTask(Message.obtain(null, 20491, bean));
        Message month = await(20491);

        assertEquals(0, month.arg1);
        // Day 3 sets bit 2 (4) and day 31 sets bit 30 (1073741824), so arg2 is 1073741828.
        assertEquals((1 << 2) | (1 << 30), month.arg2);
    }

    @Test
    public void lanSearchFindsTheDevicesAndWifiIsGiven() throws Exception {
        final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
        // SearchAPI reports through a public SearchCallBack method of this signature on the object
        // passed in. Each reply is its first len bytes read as text.
        Object callback = new Object() {
            public void SearchCallBack(byte[] data, int len, Object text) {
                replies.add(new String(data, 0, len));
            }
        };
        SearchAPI.Init();
        assertEquals(0, SearchAPI.StartSearch(SearchAPI.DEVICE_PORT, callback));
        // Waits up to about 10 seconds for both devices to answer.
        for (int i = 0; i < 1000 && replies.size() < 2; i++) Thread.sleep(10);
        SearchAPI.StopSearch();

        assertEquals(2, replies.size());
        // read the way the add screens read it
        SearchDeviceInfoBean wifiAdd = new Gson().fromJson(replies.get(0), SearchDeviceInfoBean.class);
        assertEquals("ABCD0001", wifiAdd.getSerialNo());
        assertEquals("192.168.1.20", wifiAdd.getLocalIP());
        IPConnnectionSearchBean ipAdd = new Gson().fromJson(replies.get(1), IPConnnectionSearchBean.class);
        assertEquals("192.168.1.21", ipAdd.getNetInfos().get(0).getLocalIP());
        // The second port entry is 9000, the port the device was added with.
        assertEquals(Integer.valueOf(9000), ipAdd.getPorts().get(1));

        // With a matching IP and serial, ConfigWIFI returns 0 and the SSID reaches the device. An
        // IP with no device gives a nonzero result.
        assertEquals(0, SearchAPI.ConfigWIFI("192.168.1.20", "ABCD0001", "home", "secret"));
        assertEquals("home", SimulatedDevice.bySerial("ABCD0001").getWifiSsid());
        assertTrue(SearchAPI.ConfigWIFI("192.168.1.99", "ABCD0001", "home", "secret") != 0);
        SearchAPI.Uninit();
    }

    @Test
    public void recordingWritesTheGivenFramesToItsFile() throws Exception {
        I8HDeviceInfo device = addDevice("192.168.1.20", "Door", "123456");
        // The parent directory is passed to Init as both of its directory arguments.
        final File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "rec/ch1.h264");
        final ByteArrayOutputStream given = new ByteArrayOutputStream();
        // Array so the callback can read the handle that CreateFile fills in.
        final long[] fileHandle = new long[1];
        VideoRecordAPI.Init(file.getParent(), file.getParent());
        assertEquals(0, VideoRecordAPI.CreateFile(fileHandle, file.getPath(), 3, 1, null, 0));
        // a live view that records each video frame it is given, as I8HVideoPlayHelper does
        Object recorder = new Object() {
            // Writes only type 2 frames, and only until 200 bytes have been given. A frame is
            // copied into given only when InputDataFile accepted it, so given holds exactly what
            // the file should contain.
            public void StreamDataCB(long handle, int channel, int type, byte[] data, int len, Object user) {
                synchronized (given) {
                    if (type == 2 && given.size() < 200 && VideoRecordAPI.InputDataFile(fileHandle[0], data, len, 25) == 0) {
                        given.write(data, 0, len);
                    }
                }
            }
        };
        // A nonzero result is the play handle; frames then reach the recorder's StreamDataCB.
        long play = controller.startRealPlay(device.getOperator(), "admin", "123456", 1, recorder);
        assertTrue(play != 0);
        for (int i = 0; i < 1000 && given.size() < 200; i++) Thread.sleep(10);
        controller.stopRealPlay(play);
        // Holding the lock keeps the callback from writing between closing the file and comparing
        // it.
        synchronized (given) {
            assertEquals(0, VideoRecordAPI.DestroyFile(fileHandle[0]));
            assertTrue(given.size() >= 200);
            // The file must hold the accepted frames byte for byte, in order.
            assertArrayEquals(given.toByteArray(), Files.readAllBytes(file.toPath()));
        }
        // A wrong password yields 0 instead of a play handle.
        assertEquals(0, controller.startRealPlay(device.getOperator(), "admin", "wrong", 1, recorder));
    }
}
