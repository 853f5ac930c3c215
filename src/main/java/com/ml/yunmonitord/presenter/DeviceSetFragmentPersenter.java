/*
 * Manages device-settings requests and their replies. The request methods hand a query or command
 * to DeviceListController or UserInfoController, passing this presenter as the HttpResultCallBack.
 * Most of them also tell the view a request has started by sending a 65592 message with the
 * request code in arg1. Each reply comes back through CallBack, which switches on msg.what (the
 * same request code) and reads success_msg, error_msg, iotId or the original request from the
 * message's ParcelablePoolObject bundle. It answers through MessageToView, toasts, LiveDataBus
 * messages and DB cache writes, and most branches first send 65593 with that code to close the
 * pair. Several fields carry state from a request to its reply: the last ability, base-info,
 * channel and net-card beans, the delete retry counter, the restore flag and the per-channel NVR
 * child map.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.model.PushSetBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpResultCallBack so that every controller call can pass this and get its reply
 * delivered to CallBack. The request code a method passes to the controller reappears as msg.what
 * there, so a method and its switch case must agree on the number.
 */
public class DeviceSetFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    public static final String TAG = "DeviceSetFragment";
    /**
     * Holds the latest device ability result. It is set either from the DB copy read in
     * getDiviceAbility or from the 65582 reply, and stays null until one of them arrives. The
     * field survives between calls, so a bean from an earlier device is kept until it is
     * overwritten.
     */
    private DeviceAbilityBean mDeviceAbilityBean;
    /**
     * Counts delayed retries in the two-step delete flow (reply codes 65597 and 65546). A failure
     * with arg2 == 2 is retried while the count is below 3, so a step gets one first try plus at
     * most three retries. A successful step sets the count back to 0.
     */
    private int resetConnect = 0;
    /**
     * Tracks the ability request for getNowRequestAbilityStatus. getDiviceAbility sets it to
     * START_REQUEST on entry, NO_REQUEST when a DB copy is found, and REQUESTING once a network
     * request goes out. The 65582 reply sets it back to NO_REQUEST whether the reply succeeded or
     * failed.
     */
    private MediaPlayFragmentPersenter.RequestAbilityStatus nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
    /**
     * The latest net card info, replaced both by the DB copy in the getNetCardInfo overloads and
     * by the 65588 reply.
     */
    private NetCardInfoBean mNetCardInfoBean;
    /**
     * The latest base info, replaced by the DB copy in getDeviceBaseInfo and by the 65584 reply.
     */
    private DeviceBaseInfoBean mDeviceBaseInfoBean;
    /**
     * The latest channel list, replaced by the DB copy in getChannelInfo and by the 65586 reply,
     * which also renames its channels before caching.
     */
    private ChannelListInfoBean mChannelListInfoBean;
    /**
     * The latest base-info ability, replaced by the DB copy in getDeviceBaseInfoAbility and by the
     * 65583 reply, and exposed through getBaseInfoAbilityBean.
     */
    private BaseInfoAbilityBean mBaseInfoAbilityBean;
    /**
     * Maps an NVR channel number to the child device info returned for it. Entries are written
     * only by the 65686 branch of CallBack and read through getNVRChildDeviceInfo(int). A second
     * reply for the same channel replaces the earlier entry.
     */
    Map<Integer, NVRChildDeviceInfoBean> mChildDeviceInfo = new HashMap<>();

    public BaseInfoAbilityBean getBaseInfoAbilityBean() {
        return mBaseInfoAbilityBean;
    }

    public DeviceAbilityBean getDeviceAbilityBean() {
        return mDeviceAbilityBean;
    }

    @Override
    public void onCreat() {

    }


    public void getDeviceProperty(String IoTId) {
        // Reads the device's properties. The reply reaches CallBack as 65568, where it is
        // converted to a DevicePropertyBean and pushed into DeviceListController.
        DeviceListController.getInstance().getDeviceProperty(IoTId, this);
        // arg1 of the 65592 message is the request code 65568. The 65568 branch of CallBack opens
        // with 65593 carrying the same code, which lets the view match the start of a request to
        // its end.
        MessageToView(Message.obtain(null, 65592, 65568, 0));
    }

    /**
     * 查询设备下的子设备
     *
     * @param info
     */
    public void getChildDevice(DeviceInfoBean info) {
        // The reply arrives as 65550. That branch sorts the children with
        // Utils.childDeviceInfoBeanSort and stores them in DeviceListController under the iotId
        // taken from the original request.
        DeviceListController.getInstance().getChildDevice(info, this);
        MessageToView(Message.obtain(null, 65592, 65550, 0));
    }

    /**
     * 设置4G预警阈值
     *
     * @param IoTId
     * @param value
     */
    public void setFlowThreshold(String IoTId, int value) {
        // The 65688 reply does not read the threshold from the response. It takes the value from
        // the TrafficThreshold item of the request it sent, then applies it to the cached device
        // and to Card4GController.
        DeviceListController.getInstance().setFlowThreshold(IoTId, value, this);
        MessageToView(Message.obtain(null, 65592, 65688, 0));
    }

    /**
     * 找回设备密码
     */
    public void findDevicePsw(String deviceName, String deviceId, int idType, String identifyingCode) {
        // Goes through UserInfoController instead of DeviceListController. The 66048 reply toasts
        // the message carried in the result body's ShowMessage.
        UserInfoController.getInstance().findDevicePassword(deviceName, deviceId, idType, identifyingCode, this);
        MessageToView(Message.obtain(null, 65592, 66048, 0));
    }

    /**
     * 查询麦克风音量
     *
     * @param mDeviceInfoBean
     */
    public void getMicrophoneVolume(DeviceInfoBean mDeviceInfoBean) {
        // Only device type 1 is handled. Any other type returns without sending a request or a
        // 65592 message, so the view gets no reply for that call.
        if (mDeviceInfoBean.getDeviceType() == 1) {
            // Ch 1, Dev 1 and Type 0 with an empty data object form the read request.
            // setMicrophoneVolume sends the same envelope with Type 1 and the volume bean as data.
            TransControlV2DataBean bean = new TransControlV2DataBean();
            bean.setCh(1);
            bean.setDev(1);
            bean.setType(0);
            JsonObject data = new JsonObject();
            bean.setData(data);

            TransControlV2Bean bean1 = new TransControlV2Bean();
            bean1.setTransType(1);
            bean1.setOpt(1);
            bean1.setPayloadType(0);

            // The inner bean is serialized first because the outer bean carries it as a string.
            // PayloadLen is taken from the exact string that becomes Payload, so both must come
            // from the same serialization. A 40-character inner JSON gives a PayloadLen of 40,
            // counted in Java characters.
            String json = new Gson().toJson(bean);
            bean1.setPayloadLen(json.length());
            bean1.setPayload(json);
            bean1.setTransUrl("frmAudioPara");
            // The outer bean is serialized with Gson and re-parsed into an org.json JSONObject,
            // because aliyunService takes that type. If the parse throws, neither the request nor
            // the 65592 message is sent.
            String json1 = new Gson().toJson(bean1);
            try {
                JSONObject jsonObject = new JSONObject(json1);
                // 65709 is both the request code given to the controller and the arg1 of the 65592
                // message. The 65709 branch of CallBack forwards a MicrophoneVolumeBean, or
                // reports failure with arg1 1.
                DeviceListController.getInstance().aliyunService(65709, mDeviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
                MessageToView(Message.obtain(null, 65592, 65709, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置麦克风音量
     *
     * @param mDeviceInfoBean
     * @param microphoneVolumeBean
     */
    public void setMicrophoneVolume(DeviceInfoBean mDeviceInfoBean, MicrophoneVolumeBean microphoneVolumeBean) {
        // Like the read, this only acts for device type 1. Other types get no request and no
        // message.
        if (mDeviceInfoBean.getDeviceType() == 1) {
            TransControlV2DataBean bean = new TransControlV2DataBean();
            bean.setCh(1);
            bean.setDev(1);
            bean.setType(1);
            // toJsonTree(...).getAsJsonObject() requires the bean to serialize to a JSON object,
            // which is then embedded as the Data of the Type 1 write.
            JsonObject data = new Gson().toJsonTree(microphoneVolumeBean).getAsJsonObject();
            bean.setData(data);

            TransControlV2Bean bean1 = new TransControlV2Bean();
            bean1.setTransType(1);
            bean1.setOpt(1);
            bean1.setPayloadType(0);

            String json = new Gson().toJson(bean);
            bean1.setPayloadLen(json.length());
            bean1.setPayload(json);
            bean1.setTransUrl("frmAudioPara");
            String json1 = new Gson().toJson(bean1);
            try {
                JSONObject jsonObject = new JSONObject(json1);
                // The 65710 reply is judged by the result field of an OSDPayloadBean. Result 0
                // shows SET_SUCCESS, and a null bean or any other result shows set_failed.
                DeviceListController.getInstance().aliyunService(65710, mDeviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
                MessageToView(Message.obtain(null, 65592, 65710, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取一键驱动信息
     *
     * @param mDeviceInfoBean
     */
    public void getDriveSetBean(DeviceInfoBean mDeviceInfoBean) {
        // Unlike the microphone methods, this read has no device-type check and goes out for any
        // device. It uses the frmOneKeyDriveCfg URL and reply code 65713.
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setCh(1);
        bean.setDev(1);
        bean.setType(0);
        JsonObject data = new JsonObject();
        bean.setData(data);

        TransControlV2Bean bean1 = new TransControlV2Bean();
        bean1.setTransType(1);
        bean1.setOpt(1);
        bean1.setPayloadType(0);

        String json = new Gson().toJson(bean);
        bean1.setPayloadLen(json.length());
        bean1.setPayload(json);
        bean1.setTransUrl("frmOneKeyDriveCfg");
        String json1 = new Gson().toJson(bean1);
        try {
            JSONObject jsonObject = new JSONObject(json1);
            // The 65713 branch forwards the DriveSetBean with arg1 0. A null bean, or an error, is
            // reported to the view with arg1 1.
            DeviceListController.getInstance().aliyunService(65713, mDeviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65713, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写一键驱动信息
     *
     * @param driveSetBean
     */
    public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean mDeviceInfoBean) {
        // The write counterpart of getDriveSetBean: Type 1 with the DriveSetBean serialized as
        // data, sent as code 65714. Its reply is judged by the OSDPayloadBean result, as the
        // microphone write is.
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setCh(1);
        bean.setDev(1);
        bean.setType(1);
        JsonObject data = new Gson().toJsonTree(driveSetBean).getAsJsonObject();
        bean.setData(data);

        TransControlV2Bean bean1 = new TransControlV2Bean();
        bean1.setTransType(1);
        bean1.setOpt(1);
        bean1.setPayloadType(0);

        String json = new Gson().toJson(bean);
        bean1.setPayloadLen(json.length());
        bean1.setPayload(json);
        bean1.setTransUrl("frmOneKeyDriveCfg");
        String json1 = new Gson().toJson(bean1);
        try {
            JSONObject jsonObject = new JSONObject(json1);
            DeviceListController.getInstance().aliyunService(65714, mDeviceInfoBean.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65714, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayFragmentPersenter.RequestAbilityStatus getNowRequestAbilityStatus() {
        return nowRequestAbilityStatus;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Only delegates to the base class; this presenter adds no teardown of its own.
        super.onDestory();
    }

    /**
     * 修改设备名称（昵称）
     *
     * @param IoTId
     * @param nickName
     */
    public void editDeviceName(String IoTId, String nickName) {
        // The 65545 reply copies the nickName parameter of the original request into the cached
        // DeviceInfoBean. The local name therefore changes only after the server accepts it.
        DeviceListController.getInstance().editDeviceName(IoTId, nickName, this);
        MessageToView(Message.obtain(null, 65592, 65545, 0));
    }

    @Override
    public void CallBack(Message msg) {
        // Every branch reads from this bundle, so msg.obj must always be a ParcelablePoolObject.
        // The keys in use are success_msg, error_msg, iotId, AliyunIoTRequest, httpRequest and
        // ailyunServiceRequest, and each branch relies on the key its request type puts there.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        // In almost every branch, arg1 == 0 means success. The 65635, 65636, 65637 and 65640
        // branches instead test arg1 == 1 for failure and treat any other value as success.
        switch (msg.what) {
            // 6205 arrives in place of a normal reply. arg2 holds the code of the request that
            // failed, which dismissLoading uses to close that request and hide the load window.
            case 6205: {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                dismissLoading(msg.arg2);
                MessageToView(Message.obtain(null, 6205));
                // A failed NVR child query also gets its own 65686 failure message, so the
                // per-channel view can react just as it does in the 65686 branch.
                if (msg.arg2 == 65686) {
                    MessageToView(Message.obtain(null, 65686, 1, 0));
                }
                break;
            }
            // 20557 is the reply to setTimeBean2. On success, message 69641 goes over the bus to
            // DeviceListPersenter and the original what, arg1 and arg2 are echoed to the view.
            case 20557: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    //设置时间成功，发送给listPersenter，并弹窗提示
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.time_set_success));
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                } else {
                    // Failures here toast only when error_msg is an AliyunIoTResponse. A String
                    // error yields null from getParcelable and nothing is shown.
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65545: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // The nickname is taken from the request params rather than from the response.
                    // The iotId in those params selects which cached device gets it.
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) request.getParams().get("iotId");
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (deviceInfoBean != null) {
                        deviceInfoBean.setDeviceNickName((String) request.getParams().get("nickName"));
                    }
                    // The original msg is forwarded unchanged in both outcomes, so the view reads
                    // the same what and arg1 values that arrived here.
                    MessageToView(msg);
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().
                            getResources().getString(R.string.edit_device_nickname_success));
                } else {
                    // error_msg may be a plain String or an AliyunIoTResponse, and each gets its
                    // own toast. Any other type shows no toast, but the message is still
                    // forwarded.
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                    MessageToView(msg);
                }
                break;
            }
            // 65546 is the second delete step, the reply to deletDevice. It is reached after a
            // successful 65597 step or from the 65640 shared-device branch.
            case 65546: {
                if (msg.arg1 == 0) {
                    // 65625 with 65626 in arg1 marks the end of the delete flow. It is sent on
                    // success here and again on the final failure below.
                    MessageToView(Message.obtain(null, 65625, 65626, 0));
                    resetConnect = 0;
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String IoTId = (String) request.getParams().get("iotId");
                    // An empty iotId skips the removal from AlarmController and
                    // DeviceListController, but the bus notice and the view message are still
                    // sent.
                    if (!TextUtils.isEmpty(IoTId)) {
                        AlarmController.getInstance().deviceDelete(IoTId);
                        DeviceListController.getInstance().removeDeviceInfoBean(IoTId);
                    }
                    // DeviceListFragment is told through the bus with what and arg1 only, so it
                    // learns the outcome but not which device was removed.
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, msg.what, msg.arg1, 0));
                    MessageToView(msg);
                } else {
                    // Only failures with arg2 == 2 are retried, each after 3000 ms. Starting from
                    // 0, the first three such failures raise the count to 1, 2 and 3 and retry.
                    // The fourth finds the count at 3 and falls through to the error toast.
                    if (msg.arg2 == 2 && resetConnect < 3) {
                        resetConnect++;
                        String iotId = bundle.getString("iotId");
                        // new Handler() takes the Looper of the thread running CallBack, so this
                        // path needs CallBack to run on a thread that has a Looper. The retry
                        // re-enters deletDevice, whose reply comes back to this same branch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deletDevice(iotId);
                            }
                        }, 3000);
                    } else {
                        MessageToView(Message.obtain(null, 65625, 65626, 0));
                        Object object = bundle.get("error_msg");
                        if (object instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                        } else if (object instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                        }
                        MessageToView(msg);
                    }
                }
                break;
            }
            // Child device list reply for getChildDevice. The 65593 message carries the fixed code
            // 65550, and the 65550 message below reports the outcome in arg1.
            case 65550: {
                MessageToView(Message.obtain(null, 65593, 65550, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    // The response data is parsed with fastjson, not Gson. The sorted list is
                    // stored in the controller before the unsorted bean is forwarded to the view
                    // as obj.
                    DeviceInfoHasPageResultBean bean = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String IoTId = (String) request.getParams().get("iotId");
                    DeviceListController.getInstance().setDeviceChild(IoTId, (ArrayList) Utils.childDeviceInfoBeanSort(bean.data));
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0, bean));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0));
                }
                break;
            }
            // Property reply for getDeviceProperty. A success with empty data is reported with
            // arg1 1, the same as an outright failure.
            case 65568: {
                MessageToView(Message.obtain(null, 65593, 65568, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    String json = response.getData();
                    if (!TextUtils.isEmpty(json)) {
                        // The Aliyun property format is converted into the app's
                        // DevicePropertyBean. That bean updates the cached device through
                        // updataDeviceProperty and is also sent to the view with arg1 0.
                        AliyunDevicePropertyBean aliyunDevicePropertyBean = new Gson().fromJson(json, AliyunDevicePropertyBean.class);
                        DevicePropertyBean devicePropertyBean = new DevicePropertyBean();
                        devicePropertyBean.AliyunDevicePropertyBeanToDevicePropertyBean(aliyunDevicePropertyBean);
                        AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                        String IoTId = (String) request.getParams().get("iotId");

                        //更新设备属性
                        DeviceListController.getInstance().updataDeviceProperty(devicePropertyBean, IoTId);

                        MessageToView(Message.obtain(null, 65568, 0, 0, devicePropertyBean));
                    } else {
                        MessageToView(Message.obtain(null, 65568, 1, 0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65568, 1, 0));
                }
                break;
            }
            case 65582: {
                // The status is cleared before the success check, so a failed ability request also
                // leaves NO_REQUEST and a new getDiviceAbility call is not held back.
                nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // On success the bean is kept in memory and also written to the DB as JSON.
                    // The key is the current user's id, the iotId and service_DeviceAbility, which
                    // is the row getDiviceAbility reads back.
                    mDeviceAbilityBean = bundle.getParcelable("success_msg");
                    String requestList = gson.toJson(mDeviceAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceAbility", requestList);
                    MessageToView(Message.obtain(null, 65582, 0, 0));
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65583: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // Cached under service_BaseinfoAbility, the key that getDeviceBaseInfoAbility
                    // queries. The view gets 65583 with arg1 0 but no bean; it can read the bean
                    // through getBaseInfoAbilityBean.
                    mBaseInfoAbilityBean = bundle.getParcelable("success_msg");
                    String requestList = gson.toJson(mBaseInfoAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_BaseinfoAbility", requestList);
                    MessageToView(Message.obtain(null, 65583, 0, 0));
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65584: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // Cached under service_Baseinfo for getDeviceBaseInfo, and the bean is also
                    // sent to the view. Unlike the neighbouring branches, a failure toasts the
                    // localized message through showToast rather than showToastAliyunError.
                    mDeviceBaseInfoBean = bundle.getParcelable("success_msg");
                    String requestList = gson.toJson(mDeviceBaseInfoBean);

                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_Baseinfo", requestList);
                    MessageToView(Message.obtain(null, 65584, 0, 0, mDeviceBaseInfoBean));
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            case 65586: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // The channel list comes from the reply. The device type used to choose the
                    // renaming rule comes from the cached DeviceInfoBean for the bundle's iotId,
                    // and an unknown device falls into the rename-all path.
                    mChannelListInfoBean = bundle.getParcelable("success_msg");
                    String deviceId = bundle.getString("iotId");
                    DeviceInfoBean bean = DeviceListController.getInstance().getDeviceInfoBean(deviceId);
                    // Device type 1 gets only the first entry renamed to "CH01", when the list
                    // has one. Other types rename every entry with a two-digit channel
                    // number, for example channel 3 gives "CH03" and channel 12 gives "CH12".
                    if (bean != null && bean.getDeviceType() == 1) {
                        if (mChannelListInfoBean != null && mChannelListInfoBean.getChannelStatus() != null && !mChannelListInfoBean.getChannelStatus().isEmpty()) {
                            mChannelListInfoBean.getChannelStatus().get(0).setChannelName("CH01");
                        }
                    } else {
                        if (mChannelListInfoBean != null) {
                            for (ChannelListInfoBean.ChannelStatusBean channelStatusBean : mChannelListInfoBean.getChannelStatus()) {
                                channelStatusBean.setChannelName("CH" + (channelStatusBean.getChannel() < 10 ? "0" + channelStatusBean.getChannel() : channelStatusBean.getChannel()));
                            }
                        }
                    }
                    // The renamed list is what gets cached under service_Channel_info. A later
                    // getChannelInfo therefore shows the CH names straight from the DB copy.
                    String requestList = gson.toJson(mChannelListInfoBean);

                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), deviceId, "service_Channel_info", requestList);
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65588: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // Net card reply for both getNetCardInfo overloads. It is cached under
                    // service_netcard_info no matter which interface number was asked for, so the
                    // row holds whichever card answered last.
                    mNetCardInfoBean = bundle.getParcelable("success_msg");
                    String deviceId = bundle.getString("iotId");
                    String requestList = gson.toJson(mNetCardInfoBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), deviceId, "service_netcard_info", requestList);
                    MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Reply to getTimeSet and setTimeBean, which share code 65590.
            case 65590: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    TimeSetBean timeSetBean = bundle.getParcelable("success_msg");
                    // With arg2 == 2 the reply is handled as a confirmed time change:
                    // DeviceListPersenter is told with 69641, a toast is shown and the codes are
                    // echoed. Any other arg2 forwards the TimeSetBean for display.
                    if (msg.arg2 == 2) {
                        //设置时间成功，发送给listPersenter，并弹窗提示
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().
                                getResources().getString(R.string.time_set_success));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        MessageToView(Message.obtain(null, 65590, 0, 0, timeSetBean));
                    }
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 65597 is the first delete step, the reply to deletDeviceToOurService. Success resets
            // the retry count and starts the second step with deletDevice, whose reply arrives as
            // 65546 with its own three retries.
            case 65597: {
                if (msg.arg1 == 0) {
                    resetConnect = 0;
                    deletDevice(bundle.getString("iotId"));
                } else {
                    // Same retry rule as the second step: arg2 == 2 with fewer than three retries
                    // so far schedules deletDeviceToOurService again after 3000 ms.
                    if (msg.arg2 == 2 && resetConnect < 3) {
                        resetConnect++;
                        String iotId = bundle.getString("iotId");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deletDeviceToOurService(iotId);
                            }
                        }, 3000);
                    } else {
                        MessageToView(Message.obtain(null, 65625, 65626, 0));
                        // The count is cleared on final failure here, so a later delete attempt
                        // starts with a full set of retries.
                        resetConnect = 0;
                        Object object = bundle.get("error_msg");
                        if (object instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                        } else if (object instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                        }
                    }
                }
                break;
            }
            // Reboot reply for resetDevice. On success, 69641 goes to DeviceListPersenter over the
            // bus along with a success toast; nothing else is sent to the view.
            case 65598: {
                MessageToView(Message.obtain(null, 65593, 65598, 0));
                if (msg.arg1 == 0) {
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_reset_success));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65599: {
                MessageToView(Message.obtain(null, 65593, 65599, 0));
                // mFlagValue holds the flag of the latest restoreDefault call. Flag 0 only reports
                // the restore result. Flags 1 and 2 go on to remove the device whatever arg1 says,
                // and any other flag does nothing beyond the 65593 message.
                if (mFlagValue == 0) {
                    if (msg.arg1 == 0) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_restore_default_success));
                    } else {
                        AliyunIoTResponse response = bundle.getParcelable("error_msg");
                        if (response != null) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), response.getLocalizedMsg());
                        }
                    }
                } else if (mFlagValue == 1 || mFlagValue == 2) {
                    String iotId = bundle.getString("iotId");
                    // Removal starts at the first delete step, so the 65597 and 65546 branches
                    // with their retries take over from here.
                    deletDeviceToOurService(iotId);
                }
                break;
            }
            // Push settings reply for getPushSet. It builds a DevicePushSetBean and hands it to
            // the push settings screen over the bus instead of sending it to this view.
            case 65611: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) request.getParams().get("iotId");
                    String data = response.getData();
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // The data string is parsed as a JSON tree. If it is not an array, the map
                    // stays empty and an empty configuration is still sent on.
                    JsonElement jsonElement = parser.parse(data);
                    Map<String, PushSetBean> map = new HashMap<>();
                    if (jsonElement.isJsonArray()) {
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        // Each array element becomes a PushSetBean keyed by its event name. If two
                        // elements share an event name, the later one replaces the earlier.
                        for (JsonElement element : jsonArray) {
                            PushSetBean bean = gson.fromJson(element, PushSetBean.class);
                            map.put(bean.getEventName(), bean);
                        }
                    }

                    DevicePushSetBean devicePushSetBean = new DevicePushSetBean();
                    devicePushSetBean.setChannelIotid(iotId);
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    // The channel name is the nickname when one is set, otherwise the device name.
                    // An unknown iotId gives an empty name.
                    if (deviceInfoBean == null) {
                        devicePushSetBean.setChannelName("");
                    } else {
                        devicePushSetBean.setChannelName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                    }
                    devicePushSetBean.setPown(map);

                    // The bean is passed as obj of a 65612 message to DevicePushSetFragment2. The
                    // 65613 reply to setPushSet goes to the same receiver.
                    LiveDataBusController.getInstance().sendBusMessage("DevicePushSetFragment2", Message.obtain(null, 65612, devicePushSetBean));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65613: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().
                            getResources().getString(R.string.SET_SUCCESS));
                    // On success, the raw what, arg1 and arg2 are forwarded to
                    // DevicePushSetFragment2. Failures only toast.
                    LiveDataBusController.getInstance().sendBusMessage("DevicePushSetFragment2", Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Reply to resetDeviceForDelet. arg1 is ignored, so the delete starts whether or not
            // the reboot command succeeded.
            case 65621: {
                String iotId = bundle.getString("iotId");
                deletDeviceToOurService(iotId);
                break;
            }
            case 65635: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                // Firmware upgrade request reply. Here arg1 == 1 marks failure and error_msg is
                // read as a String; any other value treats success_msg as a FirmwareUpgradeBean.
                if (msg.arg1 == 1) {
                    //升级 返回 错误
                    String str = bundle.getString("error_msg");
                    MessageToView(Message.obtain(null, 65635, 1, 0, str));
                } else {
                    FirmwareUpgradeBean bean = (FirmwareUpgradeBean) bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65635, 0, 0, bean));
                }
                break;
            }
            case 65636: {
                // Upgrade check reply. No 65593 is sent, matching deviceFirmwareUpgradeCheck,
                // which sends no 65592.
                if (msg.arg1 == 1) {
                    //升级确认返回 错误
                    AliyunIoTResponse response = (AliyunIoTResponse) bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), response.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65636, 1, 0));
                } else {
                    FirmwareUpgradeCheckBean bean = (FirmwareUpgradeCheckBean) bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65636, 0, 0, bean));
                }
                break;
            }
            case 65637: {
                // Upgrade progress reply. Failure sends 65637 with arg1 1 and a null obj; success
                // sends the FirmwareUpgradeProgressBean.
                if (msg.arg1 == 1) {
                    AliyunIoTResponse response = (AliyunIoTResponse) bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), response.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65637, 1, 0, null));
                } else {
                    FirmwareUpgradeProgressBean bean = (FirmwareUpgradeProgressBean) bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65637, 0, 0, bean));
                }
                break;
            }
            // Reply to deleteSharedDevice. Only arg1 == 1 is a failure here.
            case 65640: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 1) {
                    String str = bundle.getString("error_msg");
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), str);
                } else {
                    // The device id is not in the response. It is read from the original request
                    // JSON under info[0].mainId, and the cached children and the device itself are
                    // removed.
                    String requestObject = bundle.getString("httpRequest");
                    try {
                        JSONObject json = new JSONObject(requestObject);
                        JSONArray jsonArray = json.getJSONArray("info");
                        json = jsonArray.getJSONObject(0);
                        String mainId = json.getString("mainId");
                        if (!TextUtils.isEmpty(mainId)) {
                            DeviceListController.getInstance().deletChildDevice(mainId);
                            // deletDevice is called with this presenter, so its reply arrives as
                            // 65546 and runs the second delete step with its cleanup and bus
                            // notice.
                            DeviceListController.getInstance().deletDevice(mainId, this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The success message is sent even if the request JSON could not be parsed and
                    // nothing was deleted.
                    MessageToView(Message.obtain(null, 65640, 0, 0));
                }
                break;
            }
            case 65649: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    DaylightSavingTimeBean daylightSavingTimeBean = bundle.getParcelable("success_msg");
                    // Daylight saving reply, shared by getDaylightSavingTime and
                    // setDaylightSavingTime. arg2 == 2 is treated as a confirmed change, like the
                    // 65590 time branch but with the SET_SUCCESS toast.
                    if (msg.arg2 == 2) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        MessageToView(Message.obtain(null, 65649, 0, 0, daylightSavingTimeBean));
                    }
                } else {
                    //服务器返回异常
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65656: {
                // Net card list reply. A non-empty list is forwarded without any 65593 message. An
                // empty or missing list sends 65593 with an error toast, and a failure sends 65593
                // alone with no toast.
                if (msg.arg1 == 0) {
                    NetCardCollectionBean netCardCollectionBean = bundle.getParcelable("success_msg");
                    if (netCardCollectionBean != null && netCardCollectionBean.getNetCards() != null && netCardCollectionBean.getNetCards().size() > 0) {
                        MessageToView(Message.obtain(null, 65656, 0, 0, netCardCollectionBean));
                    } else {
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.etcard_list_error));
                    }
                } else {
                    //服务器返回异常
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                }
                break;
            }
            case 65659: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse successmsg = bundle.getParcelable("success_msg");
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String IoTId = (String) request.getParams().get("iotId");
                    String response = successmsg.getData();
                    try {
                        // The push interval is read from eventInterval in the response data and
                        // sent as a String to DeviceSetPushTimeFragment over the bus. If the JSON
                        // cannot be read, nothing is sent.
                        JSONObject jsonObject = new JSONObject(response);
                        int time = jsonObject.getInt("eventInterval");

                        LiveDataBusController.getInstance().sendBusMessage("DeviceSetPushTimeFragment", Message.obtain(null, 65659, "" + time));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Reply to setPushTime; it only toasts the outcome.
            case 65660: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().
                            getResources().getString(R.string.SET_SUCCESS));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Disk info refresh reply for getDiskInfoForUpdata. The success parcel is forwarded
            // without being inspected.
            case 65685: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65685, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65686: {
                // Unlike other branches, this 65593 message carries the code as obj rather than
                // arg1, matching the 65592 message sent by getNVRChildDeviceInfo.
                MessageToView(Message.obtain(null, 65593, Integer.valueOf(65686)));
                if (msg.arg1 == 0) {
                    NVRChildDeviceInfoBean childDeviceInfoBean = bundle.getParcelable("success_msg");
                    if (childDeviceInfoBean != null) {
                        // The channel is not in the response. It comes from the Ch field inside
                        // the Payload string of the bundle's ailyunServiceRequest, and it decides
                        // which map slot receives the child info.
                        String serviceRequest = bundle.getString("ailyunServiceRequest");
                        try {
                            JSONObject jsonObject = new JSONObject(serviceRequest);
                            if (jsonObject.has("Payload")) {
                                JSONObject payload = new JSONObject(jsonObject.getString("Payload"));
                                if (payload.has("Ch")) {
                                    int channel = payload.getInt("Ch");
                                    mChildDeviceInfo.put(channel, childDeviceInfoBean);
                                    MessageToView(Message.obtain(null, 65686, 0, 0));
                                    // This break leaves the whole switch, so a stored result skips
                                    // the failure message and toast below.
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached by every path that did not store a result: a failed request, a null
                // bean, a request without Payload or Ch, or a JSON error.
                MessageToView(Message.obtain(null, 65686, 1, 0));
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                break;
            }
            case 65688: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String IoTId = (String) request.getParams().get("iotId");
                    // The new threshold is read from the items map of the request params under
                    // TrafficThreshold. The response is not used.
                    Map<String, Integer> map = (Map<String, Integer>) request.getParams().get("items");
                    int value = map.get("TrafficThreshold");
                    DeviceInfoBean bean = DeviceListController.getInstance().getDeviceInfoBean(IoTId);
                    // The cached device and Card4GController are updated only when the device and
                    // its property bean are known. The 65688 success message is sent to the view
                    // either way.
                    if (bean != null && bean.getmDevicePropertyBean() != null) {
                        bean.getmDevicePropertyBean().setTrafficThreshold(value);
                        //更新4G卡警告阈值
                        Card4GController.getInstance().updataThreshold(IoTId, value);
                    }
                    MessageToView(Message.obtain(null, 65688, 0, 0));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 65709: {
                MessageToView(Message.obtain(null, 65593, 65709, 0));
                if (msg.arg1 == 0) {
                    // Microphone volume read reply. A successful reply with no bean is handled as
                    // a data error, with arg1 1 and a toast.
                    MicrophoneVolumeBean bean = bundle.getParcelable("success_msg");
                    if (bean != null) {
                        MessageToView(Message.obtain(null, 65709, 0, 0, bean));
                    } else {
                        MessageToView(Message.obtain(null, 65709, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                    MessageToView(Message.obtain(null, 65709, 1, 0));
                }
                break;
            }
            case 65710: {
                MessageToView(Message.obtain(null, 65593, 65710, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean bean = bundle.getParcelable("success_msg");
                    if (bean == null || bean.getResult().intValue() != 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    // A non-String error_msg is cast to AliyunIoTResponse and passed to
                    // showToastAliyunError.
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                }
                break;
            }
            case 65713: {
                MessageToView(Message.obtain(null, 65593, 65713, 0));
                if (msg.arg1 == 0) {
                    // Drive settings read reply. A null bean is reported with arg1 1 and a data
                    // error toast, the same as an outright failure.
                    DriveSetBean bean = bundle.getParcelable("success_msg");
                    if (bean != null) {
                        MessageToView(Message.obtain(null, 65713, 0, 0, bean));
                    } else {
                        MessageToView(Message.obtain(null, 65713, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                    MessageToView(Message.obtain(null, 65713, 1, 0));
                }
                break;
            }
            case 65714: {
                MessageToView(Message.obtain(null, 65593, 65714, 0));
                if (msg.arg1 == 0) {
                    // Drive settings write reply. As for the microphone write, a successful call
                    // still fails unless the OSDPayloadBean result is 0.
                    OSDPayloadBean bean = bundle.getParcelable("success_msg");
                    if (bean == null || bean.getResult().intValue() != 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                }
                break;
            }
            // Person info read reply for getDevicePerson. The parcel is passed on as obj without
            // being checked.
            case 65792: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65792, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65793: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Person info write reply. A result code of 0 gives a toast and an echo of
                    // what and arg1. A non-zero code or a null bean shows nothing beyond the 65593
                    // message.
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + (bean != null ? bean.getResultCode() : null));
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_person) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        }
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        // Failure toasts join the person label, set_failed and the error text in
                        // parentheses.
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_person) + MyApplication.getInstance().getString(R.string.set_failed) + "(" + (String) object + ")");
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_person) + MyApplication.getInstance().getString(R.string.set_failed) + "(" + ((AliyunIoTResponse) object).getLocalizedMsg() + ")");
                    }
                }
                break;
            }
            // Person sound preview reply; it follows the same read pattern as 65792.
            case 65794: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65794, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            // Person link read reply for getDevicePersonLink.
            case 65795: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65795, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65796: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Person link write reply. Success text goes to the view as obj instead of a
                    // toast, and a non-zero result code sends nothing.
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + (bean != null ? bean.getResultCode() : null));
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            String str = MyApplication.getInstance().getString(R.string.SET_SUCCESS);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                        }
                    }
                } else {
                    // On failure, set_failed is joined directly to the error text with no
                    // parentheses, and the view receives it with the original arg1.
                    String str;
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + (String) object;
                    } else {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + ((AliyunIoTResponse) object).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                }
                break;
            }
            // E-bike config read reply for getDeviceEbike.
            case 65799: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65799, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65800: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // E-bike config write reply. It mirrors 65793, using the electrocar label in
                    // the toasts.
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======SET_EBIKE_CONFIG===" + (bean != null ? bean.getResultCode() : null));
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.electrocar) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        }
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.electrocar) + MyApplication.getInstance().getString(R.string.set_failed) + "(" + (String) object + ")");
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.electrocar) + MyApplication.getInstance().getString(R.string.set_failed) + "(" + ((AliyunIoTResponse) object).getLocalizedMsg() + ")");
                    }
                }
                break;
            }
            // E-bike link read reply for getDeviceEbikeLink.
            case 65801: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65801, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65808: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // E-bike link write reply. The success text or the failure text goes to the
                    // view as obj, as in 65796.
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + (bean != null ? bean.getResultCode() : null));
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            String str = MyApplication.getInstance().getString(R.string.SET_SUCCESS);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                        }
                    }
                } else {
                    String str;
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + (String) object;
                    } else {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + ((AliyunIoTResponse) object).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                }
                break;
            }
            // Reply for getDevicePersonEable, which always sends 65809.
            case 65809: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65809, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            // 65810 is a caller-chosen code; the methods that take a key can produce it.
            case 65810: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65810, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            // Device voice read reply. The raw error object is also logged as Gson JSON before the
            // toast.
            case 65859: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65859, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    Log.e("wy", "GET_DEVICE_VOICE====" + new Gson().toJson(object));
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65860: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Write reply judged by ResultBean. A code of 0 shows SET_SUCCESS; any other
                    // code or a null bean shows the http_error_code_1001 text.
                    ResultBean bean = bundle.getParcelable("success_msg");
                    if (bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance()
                                .getString(R.string.http_error_code_1001));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            // Generic read reply that forwards its parcel under the incoming code.
            case 65920: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65921: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Write reply in the same form as 65796: the success or failure text goes to
                    // the view as obj.
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + (bean != null ? bean.getResultCode() : null));
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            String str = MyApplication.getInstance().getString(R.string.SET_SUCCESS);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                        }
                    }
                } else {
                    String str;
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + (String) object;
                    } else {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + ((AliyunIoTResponse) object).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, str));
                }
                break;
            }
            case 65922: {
                // No 65593 is sent here. Failure is reported as 65922 with arg1 1 and the error
                // text as obj.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object object = bundle.get("error_msg");
                    String response;
                    if (object instanceof String) {
                        response = (String) object;
                    } else {
                        response = ((AliyunIoTResponse) object).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, 1, 0, response));
                }
                break;
            }
            // Write reply judged by ResultBean. A non-zero code or a null bean shows no toast.
            case 65923: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean bean = bundle.getParcelable("success_msg");
                    if (bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                }
                break;
            }
            case 65924: {
                if (msg.arg1 == 0) {
                    // A successful call still counts as failed unless the VoiceAlarmLinkBean
                    // result code is 0. In that case 65593 carries 65927 rather than 65924, and a
                    // toast joins voice_string29 with failed.
                    VoiceAlarmLinkBean response = bundle.getParcelable("success_msg");
                    if (response != null && response.getResultcode() == 0) {
                        MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                    } else {
                        MessageToView(Message.obtain(null, 65593, 65927, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().
                                getString(R.string.voice_string29) +
                                MyApplication.getInstance().
                                        getString(R.string.failed));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    String str;
                    if (object instanceof String) {
                        str = (String) object;
                    } else {
                        str = ((AliyunIoTResponse) object).getLocalizedMsg();
                    }
                    //服务器返回异常
                    MessageToView(Message.obtain(null, msg.what, 1, 0, str));
                }
                break;
            }
            case 65925: {
                // DetectLinkType is read from Payload.Data of the original service request and
                // returned in arg2, so the view knows which link type the reply belongs to. It
                // stays 0 when the request string is missing, lacks the field or fails to parse.
                int detectLinkType = 0;
                String partli = bundle.getString("ailyunServiceRequest");
                if (!TextUtils.isEmpty(partli)) {
                    try {
                        JSONObject jsonObject = new JSONObject(partli);

                        JSONObject payLoand = new JSONObject(jsonObject.getString("Payload"));
                        JSONObject data = payLoand.getJSONObject("Data");
                        int type = data.optInt("DetectLinkType");
                        detectLinkType = type;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("wy", "=detectLinkType==" + detectLinkType);
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonResultBean bean = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + (bean != null ? bean.getResultCode() : null));
                    // The view always gets a 65925 message on success. The text is SET_SUCCESS
                    // only when the result code is 0 and is otherwise empty.
                    String str = "";
                    if (bean != null) {
                        if (bean.getResultCode() == 0) {
                            str = MyApplication.getInstance().getString(R.string.SET_SUCCESS);
                        }
                    }
                    MessageToView(Message.obtain(null, msg.what, 0, detectLinkType, str));
                } else {
                    String str;
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + "(" + (String) object + ")";
                    } else {
                        str = MyApplication.getInstance().getString(R.string.set_failed) + "(" + ((AliyunIoTResponse) object).getLocalizedMsg() + ")";
                    }
                    //服务器返回异常
                    MessageToView(Message.obtain(null, msg.what, 1, detectLinkType, str));
                }
                break;
            }
            case 65926: {
                // Same DetectLinkType lookup as the 65925 branch. This read reply sends no 65593
                // message and passes the success parcel with the link type in arg2.
                int detectLinkType1 = 0;
                String alyunServiceRequestPartli = bundle.getString("ailyunServiceRequest");
                if (!TextUtils.isEmpty(alyunServiceRequestPartli)) {
                    try {
                        JSONObject jsonObject = new JSONObject(alyunServiceRequestPartli);

                        JSONObject payLoand = new JSONObject(jsonObject.getString("Payload"));
                        JSONObject data = payLoand.getJSONObject("Data");
                        int type = data.optInt("DetectLinkType");
                        detectLinkType1 = type;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("wy", "=detectLinkType==" + detectLinkType1);
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, detectLinkType1, bundle.getParcelable("success_msg")));
                } else {
                    Object object1 = bundle.get("error_msg");
                    String response;
                    if (object1 instanceof String) {
                        response = (String) object1;
                    } else {
                        response = ((AliyunIoTResponse) object1).getLocalizedMsg();
                    }
                    //服务器返回异常
                    MessageToView(Message.obtain(null, msg.what, 1, detectLinkType1, response));
                }
                break;
            }
            case 66048: {
                // Reply to findDevicePsw. The success toast shows the ShowMessage text of the
                // result body, and a failure sends 66048 with arg1 1 and no toast.
                MessageToView(Message.obtain(null, 65593, 66048, 0));
                if (msg.arg1 == 0) {
                    FindDevPswResultBean findDevPswResultBean = bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 66048, 0, 0));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), findDevPswResultBean.getBody().getShowMessage());
                } else {
                    //服务器返回异常
                    MessageToView(Message.obtain(null, 66048, 1, 0));
                }
                break;
            }
            // Disk info reply for getDiskInfo.
            case 66304: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66304, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Disk format reply for setDiskFormat.
            case 66305: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66305, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Disk format progress reply for getDiskProgress.
            case 66306: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66306, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // NVR disk info reply for getDiskNVRInfo.
            case 66308: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66308, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // NVR disk format reply for setDiskNVRFormat.
            case 66309: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66309, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 66310: {
                // NVR format progress reply. It sends no 65593, matching getDiskNVRProgress, which
                // sends no 65592, so polling runs without that pair.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66310, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            case 69888: {
                // Reply for testGetDeviceBaseInfo. The bean is forwarded without arg1 checks,
                // 65593 messages or DB caching.
                DeviceBaseInfoBean deviceBaseInfoBean = (DeviceBaseInfoBean) bundle.getParcelable("success_msg");
                MessageToView(Message.obtain(null, 69888, 0, 0, deviceBaseInfoBean));
                break;
            }
            case 1048659: {
                // Only failures are acted on, with a toast; a success sends nothing to the view.
                if (msg.arg1 != 0) {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 1048661: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    String jsonStrig = response.getData();
                    if (!TextUtils.isEmpty(jsonStrig)) {
                        // The alarm switch value is parsed from the property JSON and sent as obj,
                        // boxed as an Integer. Empty data sends nothing beyond the 65593 message.
                        int value = new Gson().fromJson(jsonStrig, AliyunDevicePropertyBean.class).getAlarmSwitch().getValue();
                        MessageToView(Message.obtain(null, 1048661, 0, 0, value));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Reply to setAlarmSwitchValue; it only toasts the outcome.
            case 1048662: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(
                            MyApplication.getInstance()
                            , MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                }
                break;
            }
            // Generic read reply that forwards its success parcel under the incoming code.
            case 1048711: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 1048712: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Write reply judged by ResultBean. Only a code of 0 echoes what, arg1 and
                    // arg2 to the view; any other code toasts set_failed.
                    ResultBean bean = bundle.getParcelable("success_msg");
                    if (bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Two write codes handled the same way: the ResultBean code picks the toast, and
            // nothing else is sent to the view.
            case 1048713:
            case 1048720: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean bean = bundle.getParcelable("success_msg");
                    if (bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Three read codes handled the same way: each forwards its success parcel under its
            // own code.
            case 1048848:
            case 1048849:
            case 1048851: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Two write codes judged by ResultBean with toasts only, like 1048713 and 1048720.
            case 1048850:
            case 1048852: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean bean = bundle.getParcelable("success_msg");
                    if (bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Codes without a case are ignored. The 66307 reply from deviceReboot, and any
            // caller-chosen key that matches no case, land here.
            default:
                break;
        }
    }


    private void dismissLoading(int requestCode) {
        // Sends the same 65593 message the other branches send and also closes the load window
        // through ShowLoadWindowUtil. Only the 6205 branch calls it, with the failed request's
        // code.
        MessageToView(Message.obtain(null, 65593, requestCode, 0));
        ShowLoadWindowUtil.dismiss();
    }

    public void deletDevice(String IoTId) {
        // Second delete step. The controller's reply comes to CallBack as 65546, which handles
        // cleanup and retries.
        DeviceListController.getInstance().deletDevice(IoTId, this);
    }

    public void deletDeviceToOurService(String IoTId) {
        // First delete step. If the controller returns false, 65625 with 65626 is sent at once,
        // the same message the delete branches send when the flow ends.
        if (!DeviceListController.getInstance().deletDeviceToOurService(IoTId, this)) {
            MessageToView(Message.obtain(null, 65625, 65626, 0));
        }
    }

    public void getDiveceAbility(String IoTId) {
        // The status moves from START_REQUEST to NO_REQUEST on a cache hit, then to REQUESTING if
        // a refresh is sent. Readers of getNowRequestAbilityStatus therefore see REQUESTING until
        // the 65582 reply arrives.
        nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.START_REQUEST;

        // The DB copy is looked up by the current user's id, the iotId and service_DeviceAbility,
        // the row the 65582 branch writes.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_DeviceAbility");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mDeviceAbilityBean = gson.fromJson(aliyunServiceQueryBean.getContent(), DeviceAbilityBean.class);
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
        }
        // getTime() is parsed as a decimal count of milliseconds and the age limit is 1 ms. A row
        // stored at time 1000 and read at 5000 is 4000 ms old, so a refresh is sent. In practice
        // the DB copy is loaded and then refreshed on nearly every call; no 65592 message is sent
        // here.
        if (mDeviceAbilityBean == null || aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            //http请求
            DeviceListController.getInstance().aliyunService(65582, IoTId, "DevConfigAbility", null, this);
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING;
        }
    }

    public void getDeviceBaseInfoAbility(String IoTId) {
        // Same cache-then-refresh pattern under service_BaseinfoAbility. A cache hit updates the
        // field silently, and the view hears only about the refresh through 65592 and the 65583
        // reply.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_BaseinfoAbility");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mBaseInfoAbilityBean = gson.fromJson(aliyunServiceQueryBean.getContent(), BaseInfoAbilityBean.class);
        }
        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            //http请求
            DeviceListController.getInstance().aliyunService(65583, IoTId, "BaseInfoAbility", null, this);
            MessageToView(Message.obtain(null, 65592, 65583, 0));
        }
    }

    public void getDeviceBaseInfo(String IoTId) {
        // The DB copy, when present, goes to the view straight away as 65584 with arg1 0. The
        // refresh below usually follows, so the view can get 65584 twice: once from the cache and
        // once from the 65584 reply.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_Baseinfo");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mDeviceBaseInfoBean = gson.fromJson(aliyunServiceQueryBean.getContent(), DeviceBaseInfoBean.class);
            if (mDeviceBaseInfoBean != null) {
                MessageToView(Message.obtain(null, 65584, 0, 0, mDeviceBaseInfoBean));
            }
        }

        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            //http请求
            DeviceListController.getInstance().aliyunService(65584, IoTId, "DevInfo", null, this);
            MessageToView(Message.obtain(null, 65592, 65584, 0));
        }
    }

    public void testGetDeviceBaseInfo(String IoTId) {
        // Sends DevInfo under code 69888 instead of 65584. The reply skips the DB cache and the
        // 65593 message, and no 65592 is sent here.
        DeviceListController.getInstance().aliyunService(69888, IoTId, "DevInfo", null, this);
    }

    public void getChannelInfo(String IoTId) {
        // Shows the cached channel list first as 65586, then usually refreshes it. The refreshed
        // list is renamed and cached again by the 65586 branch.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_Channel_info");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mChannelListInfoBean = gson.fromJson(aliyunServiceQueryBean.getContent(), ChannelListInfoBean.class);
            if (mChannelListInfoBean != null) {
                MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
            }
        }

        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            // The request object carries Mode 0 as the ChannelStatus parameter. If put throws, the
            // request still goes out with the object as built so far.
            JSONObject jo = new JSONObject();
            try {
                jo.put("Mode", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //http请求
            DeviceListController.getInstance().aliyunService(65586, IoTId, "ChannelStatus", jo, this);
            MessageToView(Message.obtain(null, 65592, 65586, 0));
        }
    }

    public void getNetCardInfo(String IoTId) {
        // Net info without an interface number: the aliyunService parameter object is null. The
        // cached copy, if any, is shown first as 65588.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_netcard_info");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mNetCardInfoBean = gson.fromJson(aliyunServiceQueryBean.getContent(), NetCardInfoBean.class);
            if (mNetCardInfoBean != null) {
                MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
            }
        }

        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            //http请求
            DeviceListController.getInstance().aliyunService(65588, IoTId, "NetInfo", null, this);
            MessageToView(Message.obtain(null, 65592, 65588, 0));
        }
    }

    /**
     * Net info for one interface: idNo is sent as IfNo. The DB row is shared with the other
     * overload, so the copy shown first may belong to a different interface.
     */
    public void getNetCardInfo(String idNo, String IoTId) {
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), IoTId, "service_netcard_info");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mNetCardInfoBean = gson.fromJson(aliyunServiceQueryBean.getContent(), NetCardInfoBean.class);
            if (mNetCardInfoBean != null) {
                MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
            }
        }

        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("IfNo", idNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //http请求
            DeviceListController.getInstance().aliyunService(65588, IoTId, "NetInfo", jo, this);
            MessageToView(Message.obtain(null, 65592, 65588, 0));
        }
    }

    public void getNetCardCollection(String IoTId) {
        // No cache is involved. The 65656 reply forwards the list only when it has at least one
        // card.
        DeviceListController.getInstance().aliyunService(65656, IoTId, "NetCardCollection", null, this);
        MessageToView(Message.obtain(null, 65592, 65656, 0));
    }

    public void getTimeSet(String lotId, int type) {
        // Reads the service_time_set row only to decide whether to refresh; its content is never
        // used. The 65590 branch in CallBack does not write this key.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), lotId, "service_time_set");
        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            JSONObject jo = new JSONObject();
            try {
                // type is sent as Method and tells TimeConfig which operation to run. The 65590
                // reply treats arg2 == 2 as a confirmed set.
                jo.put("Method", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //http请求
            DeviceListController.getInstance().aliyunService(65590, lotId, "TimeConfig", jo, this);
            MessageToView(Message.obtain(null, 65592, 65590, 0));
        }
    }

    public void getDaylightSavingTime(String lotId, int type) {
        // Same age check as getTimeSet, using the daylight_saving_time row. The 65649 branch in
        // CallBack does not write that key either.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), lotId, "daylight_saving_time");
        if (aliyunServiceQueryBean == null || System.currentTimeMillis()
                - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1L) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("Method", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //http请求
            DeviceListController.getInstance().aliyunService(65649, lotId, "SummerTimeConfig", jo, this);
            MessageToView(Message.obtain(null, 65592, 65649, 0));
        }
    }

    public void setDaylightSavingTime(String lotId, JSONObject jo) {

        //http请求
        DeviceListController.getInstance().aliyunService(65649, lotId, "SummerTimeConfig", jo, this);
        MessageToView(Message.obtain(null, 65592, 65649, 0));
    }

    public void setTimeBean(String lotId, JSONObject jb) {

        //http请求
        DeviceListController.getInstance().aliyunService(65590, lotId, "TimeConfig", jb, this);
        MessageToView(Message.obtain(null, 65592, 65590, 0));
    }

    public void setTimeBean2(String lotId, JSONObject jb) {

        //http请求
        DeviceListController.getInstance().aliyunService(20557, lotId, "TimeConfig", jb, this);
        MessageToView(Message.obtain(null, 65592, 20557, 0));
    }

    /**
     * Restore mode of the latest restoreDefault call, read by the 65599 branch. A second call
     * before the first reply arrives overwrites it, so the first reply is handled with the newer
     * flag.
     */
    private int mFlagValue;

    public void restoreDefault(DeviceInfoBean device, int flag) {
        // The flag is stored before the request goes out, because the 65599 reply decides from it
        // whether to delete the device afterwards.
        mFlagValue = flag;

        JSONObject jo = new JSONObject();
        try {
            // Flags 0 and 2 set all four sections to 1. Flag 1 sets them to 0. All three set
            // IoTReboot to 1. Any other flag sends an empty object.
            if (flag == 0 || flag == 2) {
                jo.put("Network", 1);
                jo.put("Alarm", 1);
                jo.put("Account", 1);
                jo.put("OtherCfg", 1);
                jo.put("IoTReboot", 1);
            } else if (flag == 1) {
                jo.put("Network", 0);
                jo.put("Alarm", 0);
                jo.put("Account", 0);
                jo.put("OtherCfg", 0);
                jo.put("IoTReboot", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //http请求
        if (DeviceListController.getInstance().aliyunService(65599, device.getDeviceId(), "RestoreDefault", jo, this)) {
            MessageToView(Message.obtain(null, 65592, 65599, 0));
        }
    }

    public void resetDevice(DeviceInfoBean device) {
        // Delegates with the device id, so both overloads send the same Reboot request.
        resetDevice(device.getDeviceId());
    }

    public void resetDevice(String iotId) {

        JSONObject jo = new JSONObject();
        try {
            // The reboot is requested with DelayTime 8. The 65592 message depends on aliyunService
            // returning true, and a JSONException sends neither.
            jo.put("DelayTime", 8);

            if (DeviceListController.getInstance().aliyunService(65598, iotId, "Reboot", jo, this)) {
                MessageToView(Message.obtain(null, 65592, 65598, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void resetDeviceForDelet(String iotId, int time) {
        JSONObject jo = new JSONObject();
        try {
            // A reboot with a caller-chosen delay, sent as 65621. Its reply starts the delete in
            // CallBack regardless of outcome.
            jo.put("DelayTime", time);
            DeviceListController.getInstance().aliyunService(65621, iotId, "Reboot", jo, this);

            // Sends 65624 with 65626 at once rather than 65592. The delete flow ends with 65625
            // with 65626, sent from the 65546, 65597 and deletDeviceToOurService failure paths.
            MessageToView(Message.obtain(null, 65624, 65626, 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getPushSet(String IoTId) {
        // The 65611 reply builds a DevicePushSetBean and sends it to DevicePushSetFragment2, not
        // back through MessageToView.
        DeviceListController.getInstance().getPushSet(IoTId, this);
        MessageToView(Message.obtain(null, 65592, 65611, 0));
    }

    /**
     * 配置推送
     *
     * @param devicePushSetBean
     */
    public void setPushSet(DevicePushSetBean devicePushSetBean) {
        // The 65613 reply toasts success and passes the codes on to DevicePushSetFragment2.
        DeviceListController.getInstance().setPushSet(devicePushSetBean, this);
        MessageToView(Message.obtain(null, 65592, 65613, 0));

    }

    /**
     * 固件升级
     */
    public void deviceFirmwareUpgradeRequest(String domain, String path, String version, String fileSize, String iotId) {
        // The 65635 reply treats arg1 == 1 as failure with a String error; any other value
        // forwards a FirmwareUpgradeBean.
        DeviceListController.getInstance().deviceFirmwareUpgradeRequest(domain, path, version, fileSize, iotId, this);
        MessageToView(Message.obtain(null, 65592, 65635, 0));
    }

    /**
     * 升级确认
     *
     * @param version
     * @param buildDate
     * @param fileSize
     * @param md5
     */
    public void deviceFirmwareUpgradeCheck(String iotId, String version, String buildDate, int fileSize, String md5, String firmwareUrl) {
        // Version, BuildDate, FileSize, Md5 and FirmwareUrl are sent as the UpgradeFirmware
        // parameter under 65636. No 65592 is sent, and any exception while building stops the call
        // silently.
        JSONObject jo = new JSONObject();
        try {
            jo.put("Version", version);
            jo.put("BuildDate", buildDate);
            jo.put("FileSize", fileSize);
            jo.put("Md5", md5);
            jo.put("FirmwareUrl", firmwareUrl);
            DeviceListController.getInstance().aliyunService(65636, iotId, "UpgradeFirmware", jo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取升级进度
     *
     * @param iotId
     */
    public void deviceFirmwareUpgradeProgress(String iotId) {

        try {
            // No parameters are sent, and no 65592, because progress is polled. The 65637 branch
            // forwards each FirmwareUpgradeProgressBean.
            DeviceListController.getInstance().aliyunService(65637, iotId, "GetUpgradeProgress", null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除分享设备
     *
     * @param deviceInfoBean
     */
    public void deleteSharedDevice(DeviceInfoBean deviceInfoBean) {
        // The 65640 reply reads mainId from the original request and removes that device, which
        // then runs the 65546 delete step.
        DeviceListController.getInstance().deleteSharedDevice(deviceInfoBean, this);
        MessageToView(Message.obtain(null, 65592, 65640, 0));
    }

    /**
     * 获取推送时间间隔
     *
     * @param iotId
     */
    public void getPushTime(String iotId) {
        // The 65659 reply sends eventInterval as a String to DeviceSetPushTimeFragment.
        DeviceListController.getInstance().getPushTime(iotId, this);
        MessageToView(Message.obtain(null, 65592, 65659, 0));
    }

    /**
     * 设置推送时间间隔
     *
     * @param iotId
     * @param interval
     */
    public void setPushTime(String iotId, int interval) {
        // The 65660 reply only toasts the outcome.
        DeviceListController.getInstance().setPushTime(iotId, interval, this);
        MessageToView(Message.obtain(null, 65592, 65660, 0));
    }

    /**
     * 读取磁盘信息
     */
    public void getDiskInfo(String iotId, String url, String data, int dataLength) {
        // The caller supplies the TransUrl, the payload string and its length, and PayloadLen is
        // sent exactly as given. The other TransControlv2 methods below build the same envelope
        // and differ in Opt, reply code and whether a 65592 is sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(66304, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 66304, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取磁盘信息（用于刷新）
     *
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDiskInfoForUpdata(String iotId, String url, String data, int dataLength) {
        // Same read envelope as getDiskInfo but under code 65685, so a refresh can be told apart
        // from the first load.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65685, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65685, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置磁盘格式化
     *
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void setDiskFormat(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            // Opt is 0 here, where the disk read methods send 1. The reply is 66305.
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(66305, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 66305, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 磁盘格式化进度
     */
    public void getDiskProgress(String iotId, String url, String data, int dataLength) {
        // A read envelope with Opt 1 under 66306, used to follow a format started with
        // setDiskFormat.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(66306, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 66306, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NVR重启命令
     *
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void deviceReboot(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            // Sends no 65592, and CallBack has no case for 66307, so the reply reaches the default
            // branch and is not acted on.
            DeviceListController.getInstance().aliyunService(66307, iotId, "TransControlv2", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取NVR硬盘信息
     *
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDiskNVRInfo(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            // NVR disk read with Opt 1; the reply is 66308.
            DeviceListController.getInstance().aliyunService(66308, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 66308, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NVR格式化硬盘
     *
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void setDiskNVRFormat(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            // NVR disk write with Opt 0; the reply is 66309.
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(66309, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 66309, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NVR磁盘格式化进度
     */
    public void getDiskNVRProgress(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            // Sends no 65592, and the 66310 branch sends no 65593, so progress polling does not
            // open or close a request in the view.
            DeviceListController.getInstance().aliyunService(66310, iotId, "TransControlv2", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置设备属性
     *
     * @param iotId
     * @param value
     */
    public void setDeviceProperty(String iotId, int value) {
        // Passes straight to the controller with no 65592 message; the code of its reply is not
        // shown here.
        DeviceListController.getInstance().setDeviceProperty(iotId, value, this);
    }

    /**
     * 读取报警开关状态
     *
     * @param iotId
     */
    public void getAlarmSwitchValue(String iotId) {
        // The 1048661 reply parses the property JSON and sends the AlarmSwitch value to the view
        // as obj.
        DeviceListController.getInstance().getAlarmSwitchValue(iotId, this);
        MessageToView(Message.obtain(null, 65592, 1048661, 0));
    }

    /**
     * 设置报警开关状态
     *
     * @param iotId
     * @param value
     */
    public void setAlarmSwitchValue(String iotId, int value) {
        // The 1048662 reply only toasts the outcome.
        DeviceListController.getInstance().setAlarmSwitchValue(iotId, value, this);
        MessageToView(Message.obtain(null, 65592, 1048662, 0));
    }

    /**
     * 读取设备上传配置
     *
     * @param iotId
     */
    public void getDeviceLink(String iotId, String url, String data, int dataLength, int key) {
        // key is both the request code and the arg1 of the 65592 message, so the reply is handled
        // by whichever CallBack case equals key. The envelope is logged before sending.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            Log.e("wy", "==getDeviceLink=" + jo.toString());
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置设备上传配置
     *
     * @param iotId
     */
    public void setDeviceLink(String iotId, String url, String data, int dataLength, int key) {
        // Write form of getDeviceLink with Opt 0. The reply is handled by the CallBack case equal
        // to key.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**AI警告
     * @param iotId
     */
    public void getAIVoiceConfig(String iotId, int key) {
        // Reads the audio alarm configuration with Method 1 for Dev 1 and Channel 1 through
        // AudioAlarmConfig. No 65592 is sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("Method", 1);
            jo.put("Dev", 1);
            jo.put("Channel", 1);
            Log.e("wy", "==getAIVoiceConfig=" + jo.toString());
            DeviceListController.getInstance().aliyunService(key, iotId, "AudioAlarmConfig", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**AI警告
     * @param iotId
     * @param resList
     */
    public void setAIVoiceConfig(String iotId, int key, String resList) {
        JSONObject jo = new JSONObject();
        try {
            // Method 2 writes the configuration, and resList is sent as one string under ResList.
            // No 65592 is sent.
            jo.put("Method", 2);
            jo.put("Dev", 1);
            jo.put("Channel", 1);
            jo.put("ResList", resList);
            Log.e("wy", "==setAIVoiceConfig=" + jo.toString());
            DeviceListController.getInstance().aliyunService(key, iotId, "AudioAlarmConfig", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 智能能力集
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void getSmartAbility(String iotId, String url, String data, int dataLength, int key) {
        // Read envelope under a caller-chosen key with no 65592 message, so the view is not told
        // that the request started.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读报警配置
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void getAlarmLink(String iotId, String url, String data, int dataLength, int key) {
        // Read envelope with Opt 1 that logs its JSON and sends no 65592 message.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            Log.e("wy", "==getAlarmLink=" + jo.toString());
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写报警配置
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void setAlarmLink(String iotId, String url, String data, int dataLength, int key) {
        // Write counterpart of getAlarmLink with Opt 0. Unlike the read, it sends 65592 with key.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            Log.e("wy", "==setAlarmLink=" + jo.toString());
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取人员信息
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDevicePerson(String iotId, String url, String data, int dataLength) {
        // Fixed code 65792. The reply passes the parcel straight to the view.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65792, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65792, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 写人员信息
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void setDevicePerson(String iotId, String url, String data, int dataLength) {
        // Fixed code 65793. The reply toasts and echoes the codes only when the result code is 0.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65793, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65793, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 人员试听
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDevicePersonSound(String iotId, String url, String data, int dataLength) {
        // A read envelope under 65794, whose reply forwards the parcel.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65794, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65794, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读人员联动
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDevicePersonLink(String iotId, String url, String data, int dataLength) {
        // Read envelope under 65795; the JSON is logged first.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            Log.e("wy", "==getDevicePersonLink=" + jo.toString());
            DeviceListController.getInstance().aliyunService(65795, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65795, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写人员联动
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void setDevicePersonLink(String iotId, String url, String data, int dataLength) {
        // Write envelope with Opt 0 under 65796. That reply returns its text to the view instead
        // of showing a toast.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65796, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65796, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param key
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDeviceSmartEable(int key, String iotId, String url, String data, int dataLength) {
        // Read envelope with a caller-chosen key that is also sent as arg1 of the 65592 message.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDevicePersonEable(String iotId, String url, String data, int dataLength) {
        // Read envelope under the fixed code 65809.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65809, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65809, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 电动车
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDeviceEbike(String iotId, String url, String data, int dataLength) {
        // E-bike read envelope under 65799; the reply forwards the parcel.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65799, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65799, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * E-bike write with Opt 0 under 65800. The reply toasts with the electrocar label only when
     * the result code is 0.
     */
    public void setDeviceEbike(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65800, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65800, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 电动车联动
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     */
    public void getDeviceEbikeLink(String iotId, String url, String data, int dataLength) {
        // E-bike link read under 65801; the JSON is logged first.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            Log.e("wy", "==getDeviceEbikeLink=" + jo.toString());
            DeviceListController.getInstance().aliyunService(65801, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65801, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * E-bike link write with Opt 0 under 65808. The reply returns its text to the view as obj.
     */
    public void setDeviceEbikeLink(String iotId, String url, String data, int dataLength) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 0);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(65808, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, 65808, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询NVR的子设备信息
     *
     * @param deviceInfoBean
     */
    public void getNVRChildDeviceInfo(DeviceInfoBean deviceInfoBean, int channelNumber) {
        // OSDUtil builds the envelope for channelNumber, and Gson plus JSONObject turn it into the
        // aliyunService parameter. The 65686 branch later finds the channel through the Ch field
        // in the request's Payload.
        TransControlV2NVRBean nvrBean = OSDUtil.creatTransControlV2NVRBeanGetChildDeviceInfo(channelNumber);
        try {
            String json = new Gson().toJson(nvrBean);
            JSONObject jo = new JSONObject(json);
            // The 65592 message is sent only when aliyunService returns true. It carries the code
            // as obj, which matches the 65593 sent from the 65686 branch.
            if (DeviceListController.getInstance().aliyunService(65686, deviceInfoBean.getDeviceId(), "TransControlv2", jo, this)) {
                MessageToView(Message.obtain(null, 65592, Integer.valueOf(65686)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int channelNumber) {
        // Returns what the 65686 branch stored for this channel, or null if that channel has not
        // answered successfully.
        if (mChildDeviceInfo != null) {
            return mChildDeviceInfo.get(channelNumber);
        }
        return null;
    }

    /**
     * 查询报警配置
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void getAlarmConfig(String iotId, String url, String data, int dataLength, int key) {
        // Read envelope under a caller-chosen key, with the 65592 message.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频信息
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void setAudio(String iotId, String url, String data, int dataLength, int key) {
        // Sends with Opt 1 under a caller-chosen key and no 65592 message, so the view is not told
        // it started.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频信息
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     */
    public void setAudioDefault(String iotId, String url, String data, int dataLength, int key) {
        // The same envelope as setAudio, but it also sends the 65592 message with key.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", 1);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 其他服务
     * @param iotId
     * @param url
     * @param data
     * @param dataLength
     * @param key
     * @param Opt
     */
    public void transData(String iotId, String url, String data, int dataLength, int key, int Opt) {
        // The general form of the envelope, with the caller choosing Opt along with the URL,
        // payload, length and key. A 65592 message with key is sent only after aliyunService has
        // been called without a JSONException.
        JSONObject jo = new JSONObject();
        try {
            jo.put("TransType", 1);
            jo.put("Opt", Opt);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            jo.put("PayloadLen", dataLength);
            jo.put("Payload", data);
            DeviceListController.getInstance().aliyunService(key, iotId, "TransControlv2", jo, this);
            MessageToView(Message.obtain(null, 65592, key, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public enum RequestAbilityStatus {
        START_REQUEST,
        REQUESTING,
        NO_REQUEST
    }
}
