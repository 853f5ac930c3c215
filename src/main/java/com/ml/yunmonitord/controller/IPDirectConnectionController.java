/*
 * Public calls only queue work on mTaskThread, so book reads, logins and device commands run one
 * at a time in queue order, and mUserId changes only there. mDeviceMap, keyed by serial number, is
 * the shared state: the worker fills and empties it, while screens read copies or single entries
 * under its lock. addTask routes a command code through runTask: a few codes go straight to SDK
 * calls, playback codes go to runReplayTask, and the rest look up COMMAND_MAP for the device url,
 * how to parse the reply (result and parse) and which screens to tell. The handle each login
 * returns is kept as the device's operator, and later commands, replay lookups and logouts all use
 * it.
 */
package com.ml.yunmonitord.controller;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HDevicePermissionBean;
import com.ml.yunmonitord.model.I8HPermissionBean;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.I8hClientParam;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cameras and NVRs reached on the LAN by IP, with no account: the book of added devices (SQLite
 * i8h_device_info, under the signed-in user's id or "0"), their logins through the I8H SDK, live
 * streams, and the queue of device commands. Work runs on one background thread; each result goes out
 * on the bus to the screens that handle its code, as Message(code, arg1 0 done / 1 failed, arg2 the
 * device's result or the SDK error, obj the request with its result filled in).
 */
public class IPDirectConnectionController {
    /** Result code of a device whose serial batch is unknown (the add screens then offer to reload the batches). */
    public static final int ERROR_BATCH = 2456;

    /**
     * Bus tags of the screens that receive results; each string must match the tag its screen
     * listens on, or that screen never hears the reply.
     */
    private static final String LIST = "I8HDeviceFragment";
    private static final String IP_ADD = "IPConnectionIPFragment";
    private static final String SEARCH_ADD = "IPConnectionSearchFragment";
    private static final String SET = "DeviceSet4DirectFragment";
    private static final String PLAY = "I8HMediaPlayFragment";
    private static final String REPLAY = "PlayVideo4Direct";

    /**
     * Each command code: its device url, then where its reply's result sits ("" the whole reply,
     * "Data", "Data.OSD"; null for a command that only succeeds or fails), the model bean the
     * screens read it as, and the bus tags of those screens.
     */
    private static final Object[][] COMMANDS = {
            {20494, "frmGetSmartAbility", "Data", null, "DeviceAI4DirectFragment"},
            {20495, "frmEBikeCfg", "", EbikeParam.class, "AIEbikeSet4DirectFragment"},
            {20496, "frmEBikeCfg", null, null, "AIEbikeZonesetting4DirectFragment", "AIEbikeSet4DirectFragment"},
            {20497, "frmDetectLinkPara", "", PersonLinkBean.class, "AIVideoPerson4DirectFragment", "AIPersonTheirTime4DirectFragment", "AIEbikeTheirTime4DirectFragment", "AIEbikeSet4DirectFragment", "AIPersonSet4DirectFragment"},
            {20498, "frmDetectLinkPara", null, null, "AIVideoPerson4DirectFragment", "AIPersonTheirTime4DirectFragment", "AIEbikeTheirTime4DirectFragment", "AIEbikeSet4DirectFragment", "AIPersonSet4DirectFragment"},
            {20499, "frmAudioPara", "", AudioBean.class, "DeviceAI4DirectFragment", "AIEbikeSet4DirectFragment", "AIPersonSet4DirectFragment"},
            {20500, "frmAudioPara", null, null, "DeviceAI4DirectFragment", "AIEbikeSet4DirectFragment", "AIPersonSet4DirectFragment"},
            {20501, "frmVideoPersonPara", "", PersonBean.class, "AIPersonSet4DirectFragment"},
            {20502, "frmVideoPersonPara", null, null, "AIPersonZonesetting4DirectFragment", "AIPersonSet4DirectFragment"},
            {20503, "frmDeviceBaseInfo", "Data", null, "DeviceBaseInfo4DirectFragment"},
            {20504, "frmNetInfo", "Data", NetCardInfoBean.class, "NetWorkInfo4DirectFragment"},
            {20505, "frmNetCardCollection", "Data", NetCardCollectionBean.class, "NetWorkInfo4DirectFragment"},
            {20512, "frmNetInfo", "Data", NetCardInfoBean.class, "NetWorkInfo4DirectFragment"},
            {20513, "frmChannelInfo", "Data", ChannelListInfoBean.class, "ChannelInfo4DirectFragment"},
            {20514, "frmGetHDInfo", "Data", null, "DeviceBaseInfoOption4DirectFragment"},
            {20515, "frmHDFormat", null, null, "DiskInfo4DirectFragment"},
            {20516, "frmGetHDFormatProgress", "Data", null, "DiskInfo4DirectFragment"},
            {20517, "frmDeviceReboot", null, null, SET},
            {20518, "frmTimeConfig", "Data", TimeSetBean.class, "DeviceTimeSet4DirectFragment"},
            {20519, "frmTimeConfig", "Data", TimeSetBean.class, "DeviceTimeSet4DirectFragment"},
            {20520, "frmTimeConfig", null, null, "DeviceTimeSet4DirectFragment"},
            {20521, "frmTimeConfig", null, null, "DeviceTimeSet4DirectFragment"},
            {20528, "frmDSTConfig", "Data", DaylightSavingTimeBean.class, "DaylignhSavingTime4DirectFragment"},
            {20529, "frmDSTConfig", "Data", DaylightSavingTimeBean.class, "DaylignhSavingTime4DirectFragment"},
            {20530, "frmDSTConfig", null, null, "DaylignhSavingTime4DirectFragment"},
            {20531, "frmDSTConfig", null, null, "DaylignhSavingTime4DirectFragment"},
            {20558, "frmTimeConfig", null, null, "DeviceTimeSet4DirectFragment"},
            {20559, "frmTimeConfig", null, null, "DeviceTimeSet4DirectFragment"},
            {20576, "frmAudioAlarmCfg", "", VoiceConfigBean.class, "AIVideoPerson4DirectFragment", "AIVoiceAlarmOutput4DirectFragment", "AIEbikeSet4DirectFragment", "AIPersonSet4DirectFragment", "AIVideoHide4DirectFragment"},
            {20577, "frmAudioAlarmCfg", null, null, "AIVoiceRecord4DirectFragment", "AIVoiceRecord4DirectAIFragment"},
            {20578, "frmActionAlarmTimePara", "", VoiceLinkTimeBean.class, "AIVoiceTime4DirectFragment"},
            {20579, "frmActionAlarmTimePara", null, null, "AIVoiceTime4DirectFragment"},
            {20580, "frmGetSmartAbility", "", VoiceAlarmLinkBean.class, "AIVoiceAlarmOutput4DirectFragment"},
            {20581, "frmDetectLinkPara", "", PersonLinkBean.class, "AIVoiceAlarmOutput4DirectFragment"},
            {20582, "frmDetectLinkPara", null, null, "AIVoiceAlarmOutput4DirectFragment"},
            {20584, "frmEncodeAbility", "Data", ChannelEcondeAbilityBean.class, "ChannelEncodeSet4DirectFragment"},
            {20585, "frmEncodeAbility", "Data", ChannelEcondeAbilityBean.class, "ChannelEncodeSet4DirectFragment"},
            {20592, "frmEncodeConfig", "Data", ChannelEncodeBean.class, "ChannelEncodeSet4DirectFragment"},
            {20593, "frmEncodeConfig", "Data", ChannelEncodeBean.class, "ChannelEncodeSet4DirectFragment"},
            {20594, "frmEncodeConfig", null, null, "ChannelEncodeSet4DirectFragment"},
            {20595, "frmRecordPlan", "Data", RecordPlanBean.class, "ChannelSet4DirectFragment", "ChannelVideoSet4DirectFragment"},
            {20596, "frmRecordPlan", null, null, "ChannelVideoSet4DirectFragment"},
            {20597, "frmDevicePara", "Data", NVRChildDeviceInfoBean.class, "ChannelChildInfoNVR4DirectFragment"},
            {20598, "frmOsdCfg", "Data.OSD", OSDBean.class, "I8HMediaPlayShowControlFragment"},
            {20599, "frmOsdCfg", null, null, "I8HMediaPlayShowControlFragment"},
            {20600, "frmLightConfig", "Data", LightConfigResultBean.class, "I8HMediaLightConfigFragment"},
            {20601, "frmLightConfig", null, null, "I8HMediaLightConfigFragment"},
            {20608, "frmMirrorFlip", "Data", MirrorFlipbean.class, "I8HMediaPlayPictureFlipFragment"},
            {20609, "frmMirrorFlip", null, null, "I8HMediaPlayPictureFlipFragment", PLAY},
            {20610, "frmDevicePara", "Data", null, PLAY},
            {20611, "frmGetAlarmInfo", "", AlarmGetBean.class, PLAY},
            {20612, "frmGetAlarmInfo", null, null, PLAY},
            {20613, "frmGetAlarmInfo", null, null, PLAY},
            {20614, "frmRestoreDefault", null, null, SET},
            {1048849, "frmVideoHidePara", "", VideohideBean.class, "AIVideoHide4DirectFragment"},
            {1048850, "frmVideoHidePara", null, null, "AIVideohideZonesetting4DirectFragment", "AIVideohideTheirTime4DirectFragment", "AIVideoHide4DirectFragment"},
            {1048851, "frmHumanoidPara", "", VideoPersonBean.class, "AIVideoPerson4DirectFragment"},
            {1048852, "frmHumanoidPara", null, null, "AIVideoPerson4DirectFragment", "AIVideoPersonZonesetting4DirectFragment"},
            {20484, "frmVideoEffect", "Data.VideoEffect", I8HVideoeffectBean.class, PLAY},
            {20485, "frmVideoEffect", null, null, PLAY},
            {20486, "frmPTZPreset", null, null},
            {65689, "frmPTZCruise", "Data", CruiseListBean.class, PLAY},
            {65690, "frmPTZCruise", null, null, PLAY},
            {65692, "frmPTZCruise", null, null, PLAY},
            {65693, "frmPTZCruise", null, null, PLAY},
    };
    /**
     * Filled once from COMMANDS in the static block. A row is laid out as [0] code, [1] url, [2]
     * result path, [3] bean class, [4..] tags, and tags() copies those tags out. A code listed
     * twice would keep only its last row.
     */
    private static final Map<Integer, Object[]> COMMAND_MAP = new HashMap<>();

    static {
        for (Object[] c : COMMANDS) COMMAND_MAP.put((Integer) c[0], c);
    }

    private static IPDirectConnectionController mIPDirectConnectionController;
    private final I8HAPI mI8HAPI = new I8HAPI();
    /**
     * LinkedHashMap keeps the book's order, which getDeviceList hands to the list screen. Every
     * access here locks the map itself, so callers of getDeviceMap must lock it the same way.
     */
    private final Map<String, I8HDeviceInfo> mDeviceMap = new LinkedHashMap<>();
    private final ExecutorService mTaskThread = Executors.newSingleThreadExecutor();
    private final Gson mGson = new Gson();
    /**
     * volatile because loginDevice reads it on the caller's thread while the worker writes it; "0"
     * is the book used without sign-in.
     */
    private volatile String mUserId = "0";

    public static synchronized IPDirectConnectionController getInstance() {
        if (mIPDirectConnectionController == null) {
            mIPDirectConnectionController = new IPDirectConnectionController();
        }
        return mIPDirectConnectionController;
    }

    public I8HAPI getI8HApi() {
        return mI8HAPI;
    }

    public Map<String, I8HDeviceInfo> getDeviceMap() {
        return mDeviceMap;
    }

    /**
     * A snapshot copy, so the caller can iterate it while the worker changes the map.
     */
    public ArrayList<I8HDeviceInfo> getDeviceList() {
        synchronized (mDeviceMap) {
            return new ArrayList<>(mDeviceMap.values());
        }
    }

    public I8HDeviceInfo getDeviceInfo(String serialNo) {
        synchronized (mDeviceMap) {
            return mDeviceMap.get(serialNo);
        }
    }

    /**
     * The tag list picks which bus listeners get the message; Message.obtain with a null target
     * only carries the four fields.
     */
    private void send(int what, int arg1, int arg2, Object obj, String... tags) {
        LiveDataBusController.getInstance().sendBusMessage(Arrays.asList(tags), Message.obtain(null, what, arg1, arg2, obj));
    }

    /**
     * Failures of the book (rename, delete) carry their text under error_msg in the parcelable's
     * bundle, not in arg2.
     */
    private static ParcelablePoolObject error(String message) {
        ParcelablePoolObject object = new ParcelablePoolObject();
        object.getData().putString("error_msg", message);
        return object;
    }

    /**
     * Reads the book of the user (or "0" without sign-in), shows it (65701 to the list), then logs
     * each device in, telling the list of each change (65666).
     */
    public void querySqlI8HDeviceInfo(final String userId) {
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                // Switching user first logs out every device of the old book, so no SDK handle
                // from the previous user's devices stays open.
                if (!userId.equals(mUserId)) logoutAll();
                mUserId = userId;
                Map<String, I8HDeviceInfo> book = DB.getInstance().queryI8HDeviceInfo(userId);
                List<I8HDeviceInfo> toLogin = new ArrayList<>();
                synchronized (mDeviceMap) {
                    for (I8HDeviceInfo info : book.values()) {
                        // A device still logged in from an earlier read keeps its object and
                        // handle, taking only the name from the book, so a reload does not log it
                        // in a second time.
                        I8HDeviceInfo known = mDeviceMap.get(info.getSerialNo());
                        if (known != null && known.getIsLogin() == I8HDeviceInfo.I8HDEVICE_LOGINED) {
                            known.setDeviceName(info.getDeviceName());
                            book.put(info.getSerialNo(), known);
                        } else {
                            // Marked as logging in before 65701 is sent, so the list already shows
                            // these devices as in progress.
                            info.setIsLogin(I8HDeviceInfo.I8HDEVICE_LOGINING);
                            toLogin.add(info);
                        }
                    }
                    // Clearing and refilling drops devices no longer in the book and puts the rest
                    // in the book's order.
                    mDeviceMap.clear();
                    mDeviceMap.putAll(book);
                }
                send(65701, 0, 0, null, LIST);
                // Logins run one by one on this worker, each blocking until the SDK answers. The
                // 65666 after each one lets the list redraw that device's state, and any command
                // queued meanwhile waits for all of them.
                for (I8HDeviceInfo info : toLogin) {
                    login(info);
                    send(65666, 0, 0, null, LIST);
                }
            }
        });
    }

    public void updataDeviceListForLocal() {
        querySqlI8HDeviceInfo(mUserId);
    }

    /** Logs info in with its address and account; fills in what the device says of itself. */
    private boolean login(I8HDeviceInfo info) {
        // A handle of 0 means the SDK refused the login or did not reach the device; the device is
        // then shown as not logged in.
        long handle = I8HAPI.Login(info.getIp(), info.getPort(), info.getUserName(), info.getPassWord());
        if (handle == 0) {
            info.setIsLogin(I8HDeviceInfo.I8HDEVICE_UNLOGIN);
            return false;
        }
        // The device's own report replaces the serial number, so a device added by address is
        // keyed by what it reports, not by what was typed.
        I8HDeviceInfo own = mGson.fromJson(I8HAPI.GetDeviceInfo(handle), I8HDeviceInfo.class);
        info.setSerialNo(own.getSerialNo());
        info.setDVRType(own.getDVRType());
        info.setChanNum(own.getChanNum());
        info.setStartChan(own.getStartChan());
        info.setAudioChanNum(own.getAudioChanNum());
        info.setAlarmInNum(own.getAlarmInNum());
        info.setAlarmOutNum(own.getAlarmOutNum());
        info.setDiskNum(own.getDiskNum());
        // The handle is kept as operator; later commands, the replay lookup by handle, and every
        // logout go through it.
        info.setOperator(handle);
        List<Integer> channels = new ArrayList<>();
        // Channels count from StartChan: StartChan 1 with ChanNum 4 gives [1, 2, 3, 4]; ChanNum 0
        // gives an empty list.
        for (int i = 0; i < own.getChanNum(); i++) channels.add(own.getStartChan() + i);
        info.setChannelList(channels);
        // Rights are asked for with Type 0 on device 1, channel 1; a null reply leaves permission
        // null for the converters below.
        String rights = I8HAPI.TransData(handle, "frmGetUserRight", "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}");
        I8HPermissionBean permission = rights == null ? null : mGson.fromJson(JsonParser.parseString(rights).getAsJsonObject().get("Data"), I8HPermissionBean.class);
        // IPC and NVR rights come in different shapes, so each has its own converter; a null bean
        // from either marks the device as without permission.
        info.setPermissionBean(info.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC
                ? I8HDevicePermissionBean.ipcPermissionToDevicePermission(permission)
                : I8HDevicePermissionBean.nvrPermissionToDevicePermission(permission));
        info.setPermissionType(info.getPermissionBean() != null ? I8HDeviceInfo.I8HPermissionType.OK_PERMISSION : I8HDeviceInfo.I8HPermissionType.NONE_PERMISSION);
        info.setIsLogin(I8HDeviceInfo.I8HDEVICE_LOGINED);
        return true;
    }

    /**
     * Adds the device at domain:port to the book once it takes the user and password; the result goes
     * to the add screens as 20483. False when the port is no number.
     */
    public boolean loginDevice(final String domain, final String port, final String deviceName, final String userName, final String psd) {
        final int portNo;
        try {
            // Parsed on the caller's thread, so a bad port returns false at once and nothing is
            // queued.
            portNo = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return false;
        }
        // the book of whoever is signed in now (the add screens are also reached before the list loaded it)
        String userId = UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
        // That reload is queued ahead of the add below, so the add writes under the new mUserId
        // and its duplicate check runs against the reloaded map.
        if (!userId.equals(mUserId)) querySqlI8HDeviceInfo(userId);
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                I8HDeviceInfo info = new I8HDeviceInfo();
                info.setIp(domain);
                info.setPort(portNo);
                info.setDeviceName(deviceName);
                info.setUserName(userName);
                info.setPassWord(psd);
                // arg2 carries the SDK's last error so the add screens can say why the login
                // failed.
                if (!login(info)) {
                    send(20483, 1, I8HAPI.GetLastError(), null, IP_ADD, SEARCH_ADD);
                    return;
                }
                DeviceBatchBean batch = SystemController.getInstance().getmDeviceBatchBean();
                String serialNo = info.getSerialNo();
                // The first four characters of the serial are looked up in the loaded batch map. A
                // device whose prefix is missing, or whose serial is shorter than four characters,
                // is logged out and refused with ERROR_BATCH, with its serial in obj. Missing
                // batches give the same answer.
                if (batch == null || batch.getMap() == null || serialNo.length() < 4 || batch.getMap().get(serialNo.substring(0, 4)) == null) {
                    I8HAPI.Logout(info.getOperator());
                    send(20483, 1, ERROR_BATCH, serialNo, IP_ADD, SEARCH_ADD);
                    return;
                }
                // Duplicates are found by serial, not by address, so the same device typed with
                // another IP or port is still refused.
                if (getDeviceInfo(serialNo) != null) {
                    I8HAPI.Logout(info.getOperator());
                    send(20483, 1, 0, MyApplication.getInstance().getString(R.string.device_is_exist), IP_ADD, SEARCH_ADD);
                    return;
                }
                // -1 from the book insert counts as failure; the fresh login is logged out so no
                // handle is left without an entry.
                if (DB.getInstance().insterOrUpdataI8HDeviceInfo(mUserId, serialNo, domain, portNo, userName, psd, deviceName, info.getDVRType()) == -1) {
                    I8HAPI.Logout(info.getOperator());
                    send(20483, 1, 0, null, IP_ADD, SEARCH_ADD);
                    return;
                }
                // Kept with the handle from this login, so the list shows it as logged in without
                // logging in again.
                synchronized (mDeviceMap) {
                    mDeviceMap.put(serialNo, info);
                }
                send(20483, 0, 0, info, IP_ADD, SEARCH_ADD);
                send(65701, 0, 0, null, LIST);
            }
        });
        return true;
    }

    /** Renames the device in the book; the result goes out as 20490. */
    public void editDeviceName(final I8HDeviceInfo info, final String name) {
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                // The row is rewritten with every stored field, only the name changed. The object
                // in memory is renamed only when a row changed, so a failed update leaves the
                // shown name as it was.
                long changed = DB.getInstance().updataI8HDeviceInfo(mUserId, info.getSerialNo(), info.getIp(), info.getPort(), info.getUserName(), info.getPassWord(), name, info.getDVRType());
                if (changed > 0) {
                    info.setDeviceName(name);
                    send(20490, 0, 0, null, LIST, SET);
                } else {
                    send(20490, 1, 0, error(MyApplication.getInstance().getString(R.string.deviceInfo_error)), LIST, SET);
                }
            }
        });
    }

    /** Deletes the device from the book and logs it out; the result goes out as 20489. */
    public void deletI8hDeivce(final I8HDeviceInfo info) {
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                // Only a removed row drops the device from memory and logs it out; when no row
                // matched, the device stays and SET gets the error text.
                if (DB.getInstance().deletI8HDeviceInfo(mUserId, info.getSerialNo()) > 0) {
                    synchronized (mDeviceMap) {
                        mDeviceMap.remove(info.getSerialNo());
                    }
                    // An operator of 0 means the device never logged in, so there is no handle to
                    // release.
                    if (info.getOperator() != 0) I8HAPI.Logout(info.getOperator());
                    info.setIsLogin(I8HDeviceInfo.I8HDEVICE_UNLOGIN);
                    send(20489, 0, 0, null, SET);
                    send(65701, 0, 0, null, LIST);
                } else {
                    send(20489, 1, 0, error(MyApplication.getInstance().getString(R.string.deviceInfo_error)), SET);
                }
            }
        });
    }

    /** Starts the live stream of a channel for a screen that takes the frames itself; the handle, or 0. */
    public long startRealPlay(long operator, String user, String password, int channel, Object callback) {
        // The device's user and password are sent again with the stream request; the channel goes
        // in as JSON from I8hClientParam.
        return I8HAPI.RealPlay(operator, user, password, new I8hClientParam(channel, 0).toJson(), callback);
    }

    public void stopRealPlay(long realPlayId) {
        // 0 is what startRealPlay returns when no stream started, so there is nothing to stop.
        if (realPlayId != 0) I8HAPI.StopRealPlay(realPlayId);
    }

    /** Logs every device out and forgets them (on sign-out). */
    public void clean() {
        // Queued like everything else, so commands already waiting still run, with their handles,
        // before the devices are logged out.
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                logoutAll();
                // Back to "0", so the next querySqlI8HDeviceInfo for a signed-in user counts as a
                // switch.
                mUserId = "0";
            }
        });
    }

    private void logoutAll() {
        synchronized (mDeviceMap) {
            for (I8HDeviceInfo info : mDeviceMap.values()) {
                // Devices that never logged in have operator 0 and are skipped.
                if (info.getOperator() != 0) I8HAPI.Logout(info.getOperator());
            }
            mDeviceMap.clear();
        }
    }

    /** Runs one device command (msg.what is its code) off the main thread and posts its result. */
    public void addTask(final Message msg) {
        // Only what, arg2 and obj are carried into the task; msg itself is not read once this
        // method returns.
        final int what = msg.what;
        final int arg2 = msg.arg2;
        final Object obj = msg.obj;
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                runTask(what, arg2, obj);
            }
        });
    }

    private void runTask(int what, int arg2, Object obj) {
        switch (what) {
            // The PTZ bean's fields go straight to the SDK, and no result is posted to any screen.
            case 36: {
                I8HPtzControlBean ptz = (I8HPtzControlBean) obj;
                I8HAPI.PTZControl(ptz.getUserId(), ptz.getChannel(), ptz.getCommand(), ptz.getStop(), ptz.getSpeed());
                return;
            }
            // Passes the request's context to RealPlayControl for its channel; like PTZ, no result
            // is posted.
            case 20552: {
                I8HReplayRequsetBean bean = (I8HReplayRequsetBean) obj;
                I8HAPI.RealPlayControl(bean.getUserHandler(), bean.getChannel(), bean.getContext());
                return;
            }
            case 20532: {
                StartVoiceCom voice = (StartVoiceCom) obj;
                // The voice handle is stored in the request so the screen can stop it later; arg2
                // carries the SDK error only when the handle is 0.
                long handle = I8HAPI.StartVoiceCom(voice.getUserId(), voice.getChannel(), voice.getAudioType(), voice.getCallBack());
                voice.setResult(handle);
                send(what, handle != 0 ? 0 : 1, handle != 0 ? 0 : I8HAPI.GetLastError(), voice, PLAY);
                return;
            }
            case 20533: {
                // obj here is the voice handle itself, as a Long; on success the caller's own arg2
                // is echoed back.
                boolean stopped = I8HAPI.StopVoiceCom((Long) obj) == 1;
                send(what, stopped ? 0 : 1, stopped ? arg2 : I8HAPI.GetLastError(), obj, PLAY);
                return;
            }
            case 20491:
            case 20492:
            case 20493:
            case 20536:
            case 20544:
            case 20545:
            case 20547:
            case 20548:
                runReplayTask(what, (I8HReplayRequsetBean) obj);
                return;
            default:
                break;
        }
        // Codes missing from COMMAND_MAP still run but post nothing, since there are no tags to
        // send to.
        Object[] command = COMMAND_MAP.get(what);
        // A trans request brings its own url and body; the table only decides how its reply is
        // parsed and whom to tell.
        if (obj instanceof I8HTransRequestBean) {
            I8HTransRequestBean trans = (I8HTransRequestBean) obj;
            String reply = I8HAPI.TransData(trans.getUserHandler(), trans.getUrl(), trans.getContext());
            // A null reply means the SDK call itself failed, and its last error becomes the
            // result; otherwise the device's Result field decides, with 0 meaning success.
            int result = reply == null ? I8HAPI.GetLastError() : JsonParser.parseString(reply).getAsJsonObject().get("Result").getAsInt();
            // Only a successful reply of a command with a result path is parsed into resultData;
            // any failure gets the generic failed text as errorMsg instead.
            if (result == 0 && command != null && command[2] != null) {
                trans.setResultData(parse(reply, (String) command[2], (Class<?>) command[3]));
            } else if (result != 0) {
                trans.setErrorMsg(MyApplication.getInstance().getString(R.string.failed));
            }
            if (command != null) send(what, result == 0 ? 0 : 1, result, trans, tags(command));
            return;
        }
        I8HReplayRequsetBean bean = (I8HReplayRequsetBean) obj;
        // Otherwise obj is a replay request whose context is the JSON body. The url comes from the
        // table, or for an unlisted code from the body's Command field; with neither, nothing is
        // sent.
        JsonObject request = JsonParser.parseString(bean.getContext()).getAsJsonObject();
        String url = command != null ? (String) command[1] : request.has("Command") ? request.get("Command").getAsString() : null;
        if (url == null) return;
        String reply = I8HAPI.TransData(bean.getUserHandler(), url, bean.getContext());
        if (reply == null) {
            if (command != null) send(what, 1, I8HAPI.GetLastError(), bean, tags(command));
            return;
        }
        // The device's own Result goes out as arg2 unless changed below.
        int result = JsonParser.parseString(reply).getAsJsonObject().get("Result").getAsInt();
        int type = request.has("Type") ? request.get("Type").getAsInt() : 0;
        int failed = 0;
        // A set (Type other than 0, absent counting as 0), or a command without a result path,
        // only reports success as a Boolean, with arg1 left 0 even when Result is not 0. Example:
        // Type 1 on 20518 with Result 0 gives resultData true.
        if (command == null || command[2] == null || type != 0) {
            bean.setResultData(result == 0);
        } else if (result == 0) {
            bean.setResultData(result(what, reply, command, bean.getChannel()));
        } else {
            failed = 1;
        }
        // the detect link replies are told apart by the link type, which the request's channel carries
        if (what == 20581 || what == 20582) result = bean.getChannel();
        if (command != null) send(what, failed, result, bean, tags(command));
    }

    private static String[] tags(Object[] command) {
        // Rows keep their tags from index 4 on; 20486 has none, so it yields an empty tag list.
        return Arrays.copyOfRange(command, 4, command.length, String[].class);
    }

    /** The detections a voice alarm can follow, by smart ability name: their link type and the text shown. */
    private static final Object[][] VOICE_LINKS = {
            {"CounterWire", 1, R.string.voice_string1}, {"DetectWire", 2, R.string.voice_string2}, {"DetectRegion", 3, R.string.voice_string4},
            {"ElectronFence", 3, R.string.voice_string4}, {"ObjectRegion", 4, R.string.voice_string5}, {"SoundDetect", 5, R.string.voice_string15},
            {"SmartMotion", 6, R.string.voice_string11}, {"VideoDiagnose", 7, R.string.voice_string14}, {"DetectFire", 8, R.string.voice_string13},
            {"DetectPlate", 9, R.string.voice_string12}, {"DetectFace", 10, R.string.voice_string16}, {"Retrograde", 11, R.string.voice_string7},
            {"HighDensity", 12, R.string.voice_string8}, {"MaxHeight", 13, R.string.voice_string9}, {"ScenceChange", 15, R.string.voice_string10},
            {"DetectPerson", 16, R.string.voice_string17}, {"DetectAbsent", 17, R.string.voice_string18}, {"EBike", 21, R.string.voice_string19}};

    /** The device's encode keys and the names the screens' AliyunChannelEncodeBean reads them by. */
    private static final String[][] ENCODE_KEYS = {{"AbilityType", "StreamType"}, {"StreamType", "AVType"}, {"Resolution", "Resolution"},
            {"BitrateType", "BitType"}, {"VideoBitrate", "Bitrate"}, {"Bit", "InBit"}, {"InBit", "InBit"}, {"VideoFrameRate", "FrameRate"},
            {"PicQuality", "PicQuality"}, {"VideoEncType", "VideoEncType"}, {"IFrameInterval", "IFrameInterval"}, {"VideoH264Profile", "H264Profile"}};

    /** The reply as the screens of this code read it (channel: the request's). */
    private Object result(int what, String reply, Object[] command, int channel) {
        // data is the reply's Data object; the cases below read it directly, and only the default
        // falls back to the table's path and bean.
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data");
        switch (what) {
            case 20494: {
                // the smart functions the channel has, by name
                List<String> abilities = new ArrayList<>();
                if (data.has("List")) {
                    // Each List element is an object whose keys are ability names; the keys of all
                    // elements are collected, duplicates included.
                    for (JsonElement e : data.getAsJsonArray("List")) abilities.addAll(e.getAsJsonObject().keySet());
                }
                return abilities;
            }
            case 20503:
                // Two strings, software version first and model second; screens read them by
                // position.
                return new String[]{data.get("SoftwareVersion").getAsString(), data.get("DeviceModel").getAsString()};
            case 20514: {
                // Taken from Data.HDInfoList into a mutable ArrayList; a missing list gives null.
                DiskParam.DataBean.HDInfoListBean[] disks = (DiskParam.DataBean.HDInfoListBean[]) parse(reply, "Data.HDInfoList", DiskParam.DataBean.HDInfoListBean[].class);
                return disks == null ? null : new ArrayList<>(Arrays.asList(disks));
            }
            case 20516:
                return data.get("CurFormatDiskProgress").getAsInt();
            case 20528: {
                // the camera keeps the offset in seconds and each day as "month.week.weekday" and "hh:mm:ss"
                DaylightSavingTimeBean dst = mGson.fromJson(data, DaylightSavingTimeBean.class);
                // Seconds to minutes: an offset of 3600 becomes 60.
                if (dst.getOffset() != null) dst.setOffset(dst.getOffset() / 60);
                for (DaylightSavingTimeBean.DayBean day : new DaylightSavingTimeBean.DayBean[]{dst.getStartDay(), dst.getStopDay()}) {
                    if (day != null) {
                        day.parseMonthWeekDay();
                        day.parseTime();
                    }
                }
                return dst;
            }
            case 20580: {
                // the detections of the smart ability list that a voice alarm can follow
                List<VoiceAlarmLinkBean.AlarmLinkBean> links = new ArrayList<>();
                if (data.has("List")) {
                    for (JsonElement e : data.getAsJsonArray("List")) {
                        // Each list entry is tested against every VOICE_LINKS row, so an entry
                        // naming two detections yields two links; DetectRegion and ElectronFence
                        // both become link type 3.
                        for (Object[] l : VOICE_LINKS) {
                            if (!e.getAsJsonObject().has((String) l[0])) continue;
                            VoiceAlarmLinkBean.AlarmLinkBean link = new VoiceAlarmLinkBean.AlarmLinkBean();
                            link.setAlarm(MyApplication.getInstance().getString((Integer) l[2]));
                            link.setAlarmTimeType(1);
                            link.setDetectLinkType((Integer) l[1]);
                            links.add(link);
                        }
                    }
                }
                VoiceAlarmLinkBean voiceLinks = new VoiceAlarmLinkBean();
                voiceLinks.setAlarmLinkList(links);
                return voiceLinks;
            }
            case 20592:
            case 20593: {
                // one stream's encoding (an NVR nests it in CompressPara) under the names the screens read
                JsonObject device = data.has("CompressPara") ? data.getAsJsonObject("CompressPara") : data;
                JsonObject encode = new JsonObject();
                for (String[] key : ENCODE_KEYS) {
                    if (device.has(key[0])) encode.add(key[1], device.get(key[0]));
                }
                ChannelEncodeBean channelEncode = new ChannelEncodeBean();
                // Channel 3 is named "CH03"; Locale.US keeps the digits ASCII.
                channelEncode.setChannelName(String.format(Locale.US, "CH%02d", channel));
                channelEncode.setmAliyunChannelEncodeBean(mGson.fromJson(encode, AliyunChannelEncodeBean.class));
                return channelEncode;
            }
            case 20518:
            case 20519: {
                // the screens read the zone in minutes: the camera keeps hours and minutes, the NVR a zone number
                JsonObject time = data.deepCopy();
                time.addProperty("TimeZone", data.has("TimeZoneType") ? data.get("TimeZoneType").getAsInt()
                        : (data.has("TimeOffsetHour") ? data.get("TimeOffsetHour").getAsInt() * 60 : 0) + (data.has("TimeOffsetMinute") ? data.get("TimeOffsetMinute").getAsInt() : 0));
                return mGson.fromJson(time, TimeSetBean.class);
            }
            case 20610: {
                // only a guard camera can be armed and disarmed
                if (!data.has("DeviceTypeString") || !data.get("DeviceTypeString").getAsString().contains("ipc_guard")) return null;
                // Null means the device can't be armed; a guard camera gets a ResultBean with code
                // 1.
                ResultBean support = new ResultBean();
                support.setCode(1);
                return support;
            }
            default:
                return parse(reply, (String) command[2], (Class<?>) command[3]);
        }
    }

    /** The part of json at path ("" whole, "Data", "Data.OSD") as a type. */
    private Object parse(String json, String path, Class<?> type) {
        JsonElement e = JsonParser.parseString(json);
        // Empty keys are skipped, so "" yields the whole reply and "Data.OSD" walks Data, then
        // OSD; a missing key or a non-object step gives null instead of throwing.
        for (String key : path.split("\\.")) {
            if (key.isEmpty()) continue;
            if (!e.isJsonObject() || !e.getAsJsonObject().has(key)) return null;
            e = e.getAsJsonObject().get(key);
        }
        return mGson.fromJson(e, type);
    }

    /**
     * Playback of a device's recordings. The request carries the login handle (or, once playing, the
     * replay handle), the channel, and in its context the day "yyyy-MM-dd" (month and list queries)
     * or the start in epoch seconds (start); the start's requstData is the screen that takes the
     * frames.
     */
    private void runReplayTask(int what, I8HReplayRequsetBean bean) {
        switch (what) {
            case 20491: {
                // Any day of a month gives a span from local midnight on the 1st to the 1st of the
                // next month, both as epoch seconds.
                Calendar from = day(bean.getContext());
                from.set(Calendar.DAY_OF_MONTH, 1);
                Calendar to = (Calendar) from.clone();
                to.add(Calendar.MONTH, 1);
                int days = I8HAPI.QueryRecordMonth(bean.getUserHandler(), bean.getChannel(), from.getTimeInMillis() / 1000, to.getTimeInMillis() / 1000);
                // A 0 counts as failed only when the SDK reports a bad handle; otherwise the
                // returned value goes out as arg2 with arg1 0.
                send(what, days == 0 && I8HAPI.GetLastError() == I8HAPI.ERROR_HANDLE ? 1 : 0, days, bean, REPLAY);
                return;
            }
            case 20492:
            case 20493: {
                long dayStart = day(bean.getContext()).getTimeInMillis() / 1000;
                // One day spans 86400 seconds from the local midnight of the context's day.
                List<long[]> records = I8HAPI.QueryRecordList(bean.getUserHandler(), bean.getChannel(), dayStart, dayStart + 86400);
                JsonArray parts = new JsonArray();
                if (records != null) {
                    for (long[] r : records) {
                        JsonObject part = new JsonObject();
                        // Each record's r[1] and r[2] are clipped to the day and made relative to
                        // its midnight: a record from 23:00 the day before to 00:30 gives 0 to
                        // 1800.
                        part.addProperty("startTime", Math.max(r[1], dayStart) - dayStart);
                        part.addProperty("endTime", Math.min(r[2], dayStart + 86400) - dayStart);
                        parts.add(part);
                    }
                }
                // time carries the day's midnight, the base the part offsets count from.
                bean.setTime((int) dayStart);
                bean.setResultData(mGson.fromJson(parts, new TypeToken<List<TimeRuleView.TimePart>>() {
                }.getType()));
                // A day without recordings is reported as failed (arg1 1), with arg2 always 0.
                send(what, parts.size() > 0 ? 0 : 1, 0, bean, REPLAY);
                return;
            }
            case 20547:
            case 20548: {
                I8HDeviceInfo device = null;
                // The device is found by its login handle, and the loop keeps the last match; with
                // no match no replay is tried and the handle stays 0.
                for (I8HDeviceInfo info : getDeviceList()) {
                    if (info.getOperator() == bean.getUserHandler()) device = info;
                }
                long handle = device == null ? 0 : I8HAPI.StartReplay(bean.getUserHandler(), device.getUserName(), device.getPassWord(),
                        bean.getChannel(), Long.parseLong(bean.getContext()), bean.getRequstData());
                bean.setResultData(handle);
                send(what, handle != 0 ? 0 : 1, handle != 0 ? 0 : I8HAPI.GetLastError(), bean, REPLAY);
                return;
            }
            case 20536: {
                // userHandler here is the replay handle returned by the start; echoing it as
                // resultData tells the screen which replay stopped.
                boolean stopped = I8HAPI.StopReplay(bean.getUserHandler()) == 1;
                bean.setResultData(bean.getUserHandler());
                send(what, stopped ? 0 : 1, stopped ? 0 : I8HAPI.GetLastError(), bean, REPLAY);
                return;
            }
            case 20544:
                I8HAPI.RealPlayControl(bean.getUserHandler(), bean.getChannel() == 1 ? 3 : 4, null);
                return;
            case 20545:
                I8HAPI.ReplayPause(bean.getUserHandler(), bean.getChannel());
                return;
            default:
                break;
        }
    }

    private static Calendar day(String date) {
        Calendar c = Calendar.getInstance();
        try {
            // One hyphen, as in yyyy-MM, parses as the month's 1st; two parse as that day; both
            // land at local midnight. Text that can't be parsed falls back to today's local
            // midnight.
            c.setTime(new SimpleDateFormat(date.split("-").length == 2 ? "yyyy-MM" : "yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return c;
    }
}
