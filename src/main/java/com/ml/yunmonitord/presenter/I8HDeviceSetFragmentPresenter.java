/*
 * Builds JSON request envelopes for device settings reads and writes and queues each one on the
 * IPDirectConnectionController singleton. Each public method fills "Type", "Dev", "Ch" and "Data"
 * fields and puts the resulting text into an I8HReplayRequsetBean with the caller's user handle.
 * It then adds a Message whose what is the caller's cmd and whose obj is that bean. Many methods
 * then post message 65592, with cmd in arg1, to the view through MessageToView. getDiskProgress,
 * deviceReboot, deviceRestoreDefault, getAIVoiceConfig, getDetectLinkPara and getSmartAbility post
 * nothing. The only shared state is a Gson instance that two setters use to turn beans into JSON.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.VoiceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the device settings screen: every request method is fire-and-forget, returning as
 * soon as the task is queued, so replies must arrive through whatever handles cmd in the
 * controller.
 */
public class I8HDeviceSetFragmentPresenter extends BaseFragmentPersenter {
    public static final String TAG = "I8HDeviceSetFragmentPresenter";
    /**
     * Shared serializer used only by setAIVoiceTime and setDetectLinkPara, which send bean
     * payloads as they are rather than building them key by key.
     */
    Gson mGson = new Gson();

    /**
     * The lifecycle hooks required by the base presenter do nothing here, so no request state is
     * created or released with the fragment.
     */
    @Override
    public void onCreat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 获取设备基本信息
     *
     * @param userHandler
     * @param channel
     * @param cmd
     */
    public void getDeviceBaseInfo(long userHandler, int channel, int cmd) {
        // The envelope here is a read (Type 0) with an empty Data object; if a put throws, the
        // stack trace is printed and whatever was already added is still sent.
        JSONObject json = new JSONObject();

        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        // The caller's channel travels only on the bean; the "Ch" field inside the JSON stays
        // fixed at 1.
        requset.setChannel(channel);
        requset.setContext(json.toString());
        // Message.obtain with a null target only builds the message; the cmd value in what is what
        // tells the controller which request this is, and the bean rides in obj.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        // The view is notified right after the task is queued, not when a reply comes back, with
        // arg1 carrying the same cmd and arg2 fixed at 0.
        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }


    /**
     * 获取IPC网络设置
     *
     * @param userHandler
     */
    public void getNetInfo4IPC(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        // The bean channel is fixed at 1 here, so this request does not depend on any channel the
        // caller has selected.
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取NVR网卡信息
     *
     * @param userHandler
     * @param cmd
     */
    public void getNetCard4NVR(long userHandler, int cmd) {
        // The payload is byte-for-byte the same as getNetInfo4IPC; only the cmd the caller passes
        // tells the two requests apart.
        JSONObject json = new JSONObject();

        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取NVR网络设置
     *
     * @param userHandler
     */
    public void getNetInfo4NVR(long userHandler, String networkCardIdx, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            // The card index is sent as the string passed in; with org.json on Android, a null
            // value removes the key, so Data would then be empty.
            info.put("NetworkCardIdx", networkCardIdx);

            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取通道信息
     *
     * @param userHandler
     * @param cmd
     */
    public void getChannelInfo(long userHandler, int channel, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            // AbilityType 0 is the only Data field; the bean channel comes from the caller while
            // the JSON "Ch" stays 1.
            info.put("AbilityType", 0);

            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * 获取硬盘状态
     * @param userHandler
     * @param cmd
     */
    public void getDiskInfo(long userHandler, int cmd) {
        // Empty read request; the disk state comes back only through the controller's handling of
        // cmd.
        JSONObject json = new JSONObject();

        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject data = new JSONObject();
            json.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * 格式化硬盘
     * @param userHandler
     * @param cmd
     */
    public void setDiskFormat(long userHandler, int diskID, int type, int cardType, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Two Data layouts are chosen by cardType. For diskID 2 and cardType 1 the result is
            // {"FormatList":[2]}, the type argument is ignored and there is no FormatNum. Any
            // other cardType, with type 0, gives
            // {"FormatList":[{"DiskType":0,"DiskId":2}],"FormatNum":1}.
            if (cardType == 1) {
                JSONObject data = new JSONObject();

                JSONArray devList = new JSONArray();
                devList.put(diskID);

                data.put("FormatList", devList);
                // This request uses Type 0 in both branches, unlike the later setters, which use
                // Type 1.
                json.put("Type", 0);
                json.put("Dev", 1);
                json.put("Ch", 1);
                json.put("Data", data);
            } else {
                JSONObject data = new JSONObject();

                JSONArray devList = new JSONArray();
                JSONObject disk = new JSONObject();
                disk.put("DiskType", type);
                disk.put("DiskId", diskID);
                devList.put(disk);

                data.put("FormatList", devList);
                // FormatNum is hard-coded to 1 to match the single-entry FormatList built just
                // above.
                data.put("FormatNum", 1);
                json.put("Type", 0);
                json.put("Dev", 1);
                json.put("Ch", 1);
                json.put("Data", data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取格式化结果信息
     *
     * @param userHandler
     * @param time
     * @param channel
     * @param cmd
     */
    public void getDiskProgress(long userHandler, int time, int channel, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Same empty read envelope as the other getters; what sets this request apart is the
            // time value put on the bean below.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        // time is stored on the bean but not in the JSON, so only code that reads the bean sees
        // it.
        requset.setTime(time);
        // No view message follows, which lets this request be sent again and again without posting
        // 65592 each time.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

    /**
     * 重启设备请求
     *
     * @param userHandler
     */
    public void deviceReboot(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Empty Data with Type 0; nothing in the JSON says reboot, so the action is chosen
            // entirely by cmd.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        // Ends right after queueing, without posting 65592 to the view.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

    /**
     * RestoreDefault
     *
     * @param userHandler
     */
    public void deviceRestoreDefault(long userHandler, int time, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            // All four flags are set to 1, so every listed category is included and the caller
            // cannot pick a subset.
            data.put("Network", 1);
            data.put("Alarm", 1);
            data.put("Account", 1);
            data.put("OtherCfg", 1);

            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        // As in getDiskProgress, the time argument goes onto the bean rather than into the JSON.
        requset.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

    /**
     * 获取时间设置
     *
     * @param userHandler
     * @param cmd
     */
    public void getTimeConfig4IPC(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Plain read of the IPC time settings; the reply format is handled wherever cmd is
            // processed.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * Set time config
     *
     * @param userHandler
     * @param setBean
     * @param cmd
     */
    public void setTimeConfig4IPC(long userHandler, TimeSetBean setBean, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            // The bean values are copied as they are. A null setBean throws inside the try, so an
            // empty envelope is sent and the null bean is still attached below.
            info.put("EnableNTP", setBean.getEnableNTP());
            info.put("NTPServer", setBean.getNTPServer());
            info.put("TimeInterval", setBean.getTimeInterval());
            // getTimeZone() is split into quotient and remainder by 60, so it is treated as total
            // minutes. For an int of 330 this sends 5 and 30, and -210 sends -3 and -30, because
            // Java division truncates toward zero and the remainder keeps the sign.
            info.put("TimeOffsetHour", setBean.getTimeZone() / 60);
            info.put("TimeOffsetMinute", setBean.getTimeZone() % 60);

            // Type 1 marks this envelope as a write, in contrast to the Type 0 used by the
            // matching getter.
            json.put("Type", 1);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        // The TimeSetBean object is attached alongside the JSON text, so a handler can read the
        // submitted values without parsing the string.
        requset.setRequstData(setBean);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取NVR的时间设置
     *
     * @param userHandler
     * @param cmd
     */
    public void getTimeConfig4NVR(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Same empty read as the IPC version; the two are told apart only by the cmd the
            // caller passes.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * Set NVR time config
     * @param userHandler
     * @param setBean
     * @param cmd
     */
    public void setTimeConfig4NVR(long userHandler, TimeSetBean setBean, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            info.put("EnableNTP", setBean.getEnableNTP());
            info.put("NTPServer", setBean.getNTPServer());
            info.put("TimeInterval", setBean.getTimeInterval());
            // Unlike the IPC setter, the NVR gets the time zone value unchanged as a single
            // TimeZoneType field, not split into hours and minutes.
            info.put("TimeZoneType", setBean.getTimeZone());

            json.put("Type", 1);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        // The bean is attached here too, as in setTimeConfig4IPC.
        requset.setRequstData(setBean);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取ipc夏令时设置
     *
     * @param userHandler
     * @param cmd
     */
    public void getDstConfig4IPC(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Empty read for the IPC daylight-saving settings.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * Set ipc dst config
     *
     * @param userHandler
     * @param setBean
     * @param cmd
     */
    public void setDstConfig4IPC(long userHandler, DaylightSavingTimeBean setBean, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();

            JSONObject startDay = new JSONObject();
            JSONObject stopDay = new JSONObject();
            // The IPC format describes each change point by two values, MonthWeekDay and Time,
            // copied as they are. A null start or stop day throws inside the try, so Data is never
            // added.
            startDay.put("MonthWeekDay", setBean.getStartDay().getMonthWeekDay());
            startDay.put("Time", setBean.getStartDay().getTime());
            stopDay.put("MonthWeekDay", setBean.getStopDay().getMonthWeekDay());
            stopDay.put("Time", setBean.getStopDay().getTime());

            info.put("Enable", setBean.getEnable());
            // The offset is multiplied by 60 before sending, so a bean offset of 1 goes out as 60.
            // The NVR setter sends the same bean field unscaled.
            info.put("Offset", setBean.getOffset() * 60);
            info.put("Type", setBean.getType());
            info.put("StartDay", startDay);
            info.put("StopDay", stopDay);

            // Unlike the time setters, this write does not attach the bean to the request, so only
            // the JSON text carries the values.
            json.put("Type", 1);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取NVR的夏令时设置
     *
     * @param userHandler
     * @param cmd
     */
    public void getDstConfig4NVR(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Empty read for the NVR daylight-saving settings.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /***
     * Set NVr dst config
     *
     * @param userHandler
     * @param setBean
     * @param cmd
     */
    public void setDstConfig4NVR(long userHandler, DaylightSavingTimeBean setBean, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();

            JSONObject startDay = new JSONObject();
            JSONObject stopDay = new JSONObject();
            // The NVR format breaks each change point into five separate fields, so the bean's
            // month, week, day, hour and minute getters are all used here, unlike the IPC format.
            startDay.put("Month", setBean.getStartDay().getMonth());
            startDay.put("WeekNo", setBean.getStartDay().getWeek());
            startDay.put("WeekDate", setBean.getStartDay().getDay());
            startDay.put("Hour", setBean.getStartDay().getHour());
            startDay.put("Min", setBean.getStartDay().getMinute());
            stopDay.put("Month", setBean.getStopDay().getMonth());
            stopDay.put("WeekNo", setBean.getStopDay().getWeek());
            stopDay.put("WeekDate", setBean.getStopDay().getDay());
            stopDay.put("Hour", setBean.getStopDay().getHour());
            stopDay.put("Min", setBean.getStopDay().getMinute());

            info.put("EnableDST", setBean.getEnable());
            // DSTBias takes getOffset() with no scaling, unlike the IPC "Offset", which is
            // multiplied by 60.
            info.put("DSTBias", setBean.getOffset());
            info.put("DSTMode", setBean.getType());
            info.put("BeginPoint", startDay);
            info.put("EndPoint", stopDay);

            json.put("Type", 1);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole outgoing payload at error level under the tag "wy".
        Log.e("wy", "====setDstConfig4NVR====" + json.toString());

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(1);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * 获取AI语音播报配置
     *
     * @param userHandler
     * @param cmd
     */
    public void getAIVoiceConfig(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            // Empty read for the AI voice announcement settings.
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            JSONObject info = new JSONObject();
            json.put("Data", info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        // No channel is set on the bean for the AI voice requests, so the bean keeps whatever
        // default it starts with.
        requset.setUserHandler(userHandler);
        requset.setContext(json.toString());
        // This getter queues the task and returns without notifying the view.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

    /***
     * set AI Voice config
     *
     * @param userHandler
     * @param voiceList
     * @param cmd
     */
    public void setAIVoiceConfig(long userHandler, List<VoiceListBean> voiceList, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();

            JSONArray array = new JSONArray();
            // One ResList entry is made per list element, in list order, so an empty list sends an
            // empty array. A null list throws inside the try and Data is left out.
            for (int i = 0; i < voiceList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Id", voiceList.get(i).getId());
                object.put("Name", voiceList.get(i).getName());
                object.put("Times", voiceList.get(i).getTimes());
                // The bean's getType() goes out as AudioDataType and getAudioDataUrl() as
                // AudioData, so the wire names differ from the getter names.
                object.put("AudioDataType", voiceList.get(i).getType());
                object.put("AudioData", voiceList.get(i).getAudioDataUrl());

                array.put(object);
            }

            info.put("ResList", array);
            json.put("Type", 1);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the full voice list payload at error level under the tag "wy".
        Log.e("wy", "==setAIVoiceConfig==" + json.toString());

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * get AI voice time config
     *
     * @param userHandler
     * @param cmd
     */
    public void getAIVoiceTime(long userHandler, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            // This read carries ActionType 1 in Data, unlike the empty Data of most other getters.
            info.put("ActionType", 1);

            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", 1);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setContext(json.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * set AI voice time config
     *
     * @param userHandler
     * @param dataBean
     * @param cmd
     */
    public void setAIVoiceTime(long userHandler, VoiceLinkTimeBean.DataBean dataBean, int cmd) {
        // Built as a map and serialized with Gson, so the DataBean goes out with its Gson field
        // names and the boxed integers become JSON numbers. HashMap does not fix the order of the
        // top-level keys in the output.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", 1);
        map.put("Data", dataBean);

        String str = mGson.toJson(map);
        // Logs the serialized payload at error level under the tag "wy".
        Log.e("wy", "==setAIVoiceTime==" + str);

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        // The Gson string is used as the context as it is; no channel is set on the bean, in line
        // with the other AI voice requests.
        requset.setContext(str);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * get Smart link response
     *
     * @param userHandler
     * @param channel
     * @param linkType
     * @param cmd
     */
    public void getDetectLinkPara(long userHandler, int channel, int linkType, int cmd) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            // The link type is sent twice: in Data here, and again as the bean channel below. The
            // caller's channel goes only into "Ch".
            info.put("DetectLinkType", linkType);
            // AlarmTimeType is fixed at 1 for every detection link query.
            info.put("AlarmTimeType", 1);
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            json.put("Data", info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        // The bean channel holds linkType, not the device channel, so the handler can tell replies
        // for different link types apart.
        requset.setChannel(linkType);
        requset.setContext(json.toString());
        // No view message is posted for this query.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

    /***
     * Set smart link task
     * @param userHandler
     * @param channel
     * @param dataBean
     * @param cmd
     */
    public void setDetectLinkPara(long userHandler, int channel, PersonLinkBean.DataBean dataBean, int cmd) {
        // The top-level fields are built as a map so Gson can embed the PersonLinkBean.DataBean
        // directly as Data, keeping its own field names.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        map.put("Data", dataBean);

        String str = mGson.toJson(map);

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        // Like getDetectLinkPara, the bean channel carries the detect link type taken from
        // dataBean. dataBean must be non-null, because this call sits outside any try block.
        requset.setChannel(dataBean.getDetectLinkType());
        requset.setContext(str);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));

        // Unlike getDetectLinkPara, this write does notify the view after queueing.
        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * get Smart link Ability request
     *
     * @param userHandler
     * @param cmd
     */
    public void getSmartAbility(long userHandler, int channel, int cmd) {
        JSONObject json = new JSONObject();

        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            // The caller's channel is used in both the JSON "Ch" and the bean channel, and Data
            // stays empty.
            json.put("Ch", channel);
            json.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(userHandler);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        // The method returns right after queueing, with no view notification.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd, requset));
    }

}
