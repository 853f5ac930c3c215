/*
 * Sends device configuration reads and writes (channel and encode abilities, encode settings,
 * recording plan, Wi-Fi, firmware upgrade, reboot, restore, microphone volume and other
 * pass-through settings) to the cloud service through DeviceListController. It then relays the
 * replies to a view. Every request passes this object as its callback, and most senders announce
 * the request to the view with a 65592 message whose arg1 is the request code. CallBack switches
 * on the code, shows toasts, stores successful results in the local DB under the user id, iotId
 * and a service key, and forwards results to the view, often after a 65593 message that carries
 * the same code. Several readers post the cached DB row first and then ask the cloud again, so the
 * view can get the same kind of result twice. Capability results are kept per iotId in maps when
 * deviceInfoBean reports type 0 and in single fields otherwise, and some replies start follow-up
 * requests.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpResultCallBack so that every DeviceListController call below can pass this
 * presenter as its callback; all replies come back through CallBack.
 */
public class DeviceSetHighFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    public enum RequestAbilityStatus {
        START_REQUEST,
        REQUESTING,
        NO_REQUEST
    }

    @Override
    public void CallBack(Message msg) {
        int what = msg.what;
        // The cast runs before the switch, so every message reaching CallBack, including ones that
        // end in default, must carry a ParcelablePoolObject in msg.obj.
        Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        switch (what) {
            // An offline device gets a toast and a bare 6205 message to the view, with no bundle
            // data read.
            case 6205:
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                MessageToView(Message.obtain(null, 6205));
                break;
            case 65568:
                // Device property reply: the data string is JSON. It is parsed into
                // AliyunDevicePropertyBean and converted into a DevicePropertyBean before anything
                // else sees it.
                if (msg.arg1 == 0) {
                    String aliyunDevicePropertyBeanString = ((AliyunIoTResponse) data.getParcelable("success_msg")).getData();
                    if (!TextUtils.isEmpty(aliyunDevicePropertyBeanString)) {
                        Gson gson = new Gson();
                        AliyunDevicePropertyBean aliyunDevicePropertyBean = gson.fromJson(aliyunDevicePropertyBeanString, AliyunDevicePropertyBean.class);
                        DevicePropertyBean devicePropertyBean = new DevicePropertyBean();
                        devicePropertyBean.AliyunDevicePropertyBeanToDevicePropertyBean(aliyunDevicePropertyBean);
                        // The iotId is taken from the params of the original AliyunIoTRequest kept
                        // in the bundle, not from an "iotId" bundle key like the other cases.
                        String iotid = (String) ((AliyunIoTRequest) data.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                        // The controller's stored property is updated before the view is told, so
                        // other screens that read from DeviceListController see the new values
                        // first.
                        DeviceListController.getInstance().updataDeviceProperty(devicePropertyBean, iotid);
                        MessageToView(Message.obtain(null, 65568, 0, 0, devicePropertyBean));
                    } else {
                        // An empty data string is reported to the view with arg1 1, the same as a
                        // failed call, so the view needs only one failure path.
                        MessageToView(Message.obtain(null, 65568, 1, 0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65568, 1, 0));
                }
                break;
            // Three codes share the channel-ability reply. 65655 checks recording support. 65650
            // checks encode support and starts the main-stream chain. 65574 checks encode support
            // and asks for both stream abilities.
            case 65574:
            case 65650:
            case 65655:
                // Type 0 devices keep abilities per iotId in mChannelAbilityBeanMap. Any other
                // type keeps one mChannelAbilityBean and only signals the view. deviceInfoBean
                // must therefore be set before these replies arrive.
                if (deviceInfoBean.getDeviceType() == 0) {
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        ChannelAbilityBean channelAbilityBean = data.getParcelable("success_msg");
                        // The bean goes into the map before the support checks, so a null result
                        // is stored too, and Gson writes it to the DB as the text null.
                        mChannelAbilityBeanMap.put(data.getString("iotId"), channelAbilityBean);
                        String json = gson.toJson(channelAbilityBean);
                        // This uses the same user id, iotId and "service_ChannelAbility" key that
                        // getDeviceSetAbility reads back as its cache.
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_ChannelAbility", json);
                        if (msg.what == 65655) {
                            // For 65655, the view gets 65655 with arg1 0 only when the device
                            // reports record config support; otherwise the user sees an
                            // unsupported toast and the view gets no message.
                            if (channelAbilityBean != null && channelAbilityBean.isHasRecordConfig()) {
                                MessageToView(Message.obtain(null, msg.what, 0, 0));
                            } else {
                                if (msg.what == 65655) {
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                                }
                            }
                        } else {
                            if (channelAbilityBean != null && channelAbilityBean.isHasEncodeConfig()) {
                                if (msg.what == 65650) {
                                    // First step of the 65650 chain: the main stream (0) ability
                                    // is requested with code 65652, so its reply continues the
                                    // chain in the 65652 case below.
                                    getDeviceEcodeAbility(data.getString("iotId"), 65652, 0);
                                } else {
                                    // For 65574, the child stream (1) is asked first and then the
                                    // main stream (0), through the DB-backed overload. Their
                                    // replies come back as 65579 and 65577.
                                    getDeviceEcodeAbility(data.getString("iotId"), 1);
                                    getDeviceEcodeAbility(data.getString("iotId"), 0);
                                }
                            } else {
                                if (msg.what == 65650) {
                                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                                    // A 65650 request whose device lacks encode support ends the
                                    // chain with 65593 and arg1 65576. The 65574 path just stops
                                    // without a view message.
                                    MessageToView(Message.obtain(null, 65593, 65576, 0));
                                }
                            }
                        }
                    } else {
                        // The error can be a plain String or an AliyunIoTResponse; the String is
                        // shown as is, otherwise the response's localized message is shown.
                        Object obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                        // Only the 65650 chain is closed on failure; 65574 and 65655 failures show
                        // just the toast.
                        if (msg.what == 65650) {
                            MessageToView(Message.obtain(null, 65593, 65576, 0));
                        }
                    }
                } else {
                    // The non-type-0 branch signals the end with the incoming code before it looks
                    // at arg1, so the view hears it on success and on failure alike.
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        mChannelAbilityBean = data.getParcelable("success_msg");
                        String json = gson.toJson(mChannelAbilityBean);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_ChannelAbility", json);
                        // The bean is not attached to the message; the view is expected to read it
                        // through getChannelAbilityBean().
                        MessageToView(Message.obtain(null, 65574, 0, 0));
                    } else {
                        Object obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                    }
                }
                break;
            // Main-stream encode config reply, reached from getDeviceEcode with 65575 or with a
            // caller code such as 65651.
            case 65575:
            case 65651:
                // Both end signals go out whichever of the two codes arrived, matching
                // getDeviceEcode, which announces 65575 for any main-stream request code.
                MessageToView(Message.obtain(null, 65593, 65651, 0));
                MessageToView(Message.obtain(null, 65593, 65575, 0));
                if (msg.arg1 == 0) {
                    AliyunChannelEncodeBean aliyunChannelEncodeBean;
                    Gson gson = new Gson();
                    // When arg2 is 2, the stored config is rebuilt from the JSON that was sent,
                    // kept under "ailyunServiceRequest", and a set-success toast is shown.
                    // Otherwise the device's reply bean is used as is.
                    if (msg.arg2 == 2) {
                        aliyunChannelEncodeBean = gson.fromJson(data.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    } else {
                        aliyunChannelEncodeBean = data.getParcelable("success_msg");
                    }
                    String iotid = data.getString("iotId");
                    // The config is wrapped with its iotId in a ChannelEncodeBean. getDeviceEcode
                    // later parses this same wrapped JSON back from "service_DeviceEncode_main".
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setIotid(iotid);
                    channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
                    String json = gson.toJson(channelEncodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncode_main", json);
                    // The view always gets 65575, even for a 65651 request, so both entry points
                    // reach one view handler.
                    MessageToView(Message.obtain(null, 65575, 0, 0, channelEncodeBean));
                } else {
                    Object obj;
                    obj = data.get("error_msg");
                    if (obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                    }
                }
                break;
            // Main-stream encode ability reply. 65577 comes from the DB-backed
            // getDeviceEcodeAbility and 65652 from the 65650 chain.
            case 65577:
            case 65652:
                if (deviceInfoBean.getDeviceType() == 0) {
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        ChannelEcondeAbilityBean channelEcondeAbilityBean = data.getParcelable("success_msg");
                        // The bean is changed by addCustomBitRate2 before it is cached and stored,
                        // so the map and the DB row hold the changed form. The other device type
                        // uses addCustomBitRate instead.
                        channelEcondeAbilityBean.addCustomBitRate2();
                        mainChannelEcondeAbilityBeanMap.put(data.getString("iotId"), channelEcondeAbilityBean);
                        String json = gson.toJson(channelEcondeAbilityBean);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncodeAbility_main", json);
                        // Second step of the 65650 chain: main-stream encode config is requested
                        // with code 65575, so the chain ends in the 65575 case. A plain 65577
                        // reply stops here.
                        if (msg.what == 65652) {
                            getDeviceEcode(data.getString("iotId"), 65575, 0);
                        }
                    } else {
                        Object obj;
                        obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                        // A failed 65652 reply closes the chain with 65593 and arg1 65576, the
                        // same signal the 65650 step sends.
                        if (msg.what == 65652) {
                            MessageToView(Message.obtain(null, 65593, 65576, 0));
                        }
                    }

                } else {
                    // For other device types, success is stored in mChannelEcondeAbilityBeanMain
                    // with no view message and no 65593. The view reads it through
                    // getChannelEcondeAbilityBeanMain().
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        mChannelEcondeAbilityBeanMain = data.getParcelable("success_msg");
                        mChannelEcondeAbilityBeanMain.addCustomBitRate();
                        String json = gson.toJson(mChannelEcondeAbilityBeanMain);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncodeAbility_main", json);
                    } else {
                        Object obj;
                        obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                    }
                }
                break;
            // Child-stream counterpart of the 65575 case. It stores under
            // "service_DeviceEncode_child" and always posts 65578 to the view.
            case 65578:
            case 65653:
                MessageToView(Message.obtain(null, 65593, 65653, 0));
                MessageToView(Message.obtain(null, 65593, 65578, 0));
                if (msg.arg1 == 0) {
                    AliyunChannelEncodeBean aliyunChannelEncodeBean;
                    Gson gson = new Gson();
                    // As with the main stream, arg2 2 rebuilds the config from the sent request
                    // JSON and shows the set-success toast.
                    if (msg.arg2 == 2) {
                        aliyunChannelEncodeBean = gson.fromJson(data.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_encode_success));

                    } else {
                        aliyunChannelEncodeBean = data.getParcelable("success_msg");
                    }
                    String iotid = data.getString("iotId");
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setIotid(iotid);
                    channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
                    String json = gson.toJson(channelEncodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncode_child", json);
                    MessageToView(Message.obtain(null, 65578, 0, 0, channelEncodeBean));
                } else {
                    Object obj;
                    obj = data.get("error_msg");
                    if (obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                    }
                }
                break;
            // Child-stream encode ability reply. For type 0, success always goes on to child
            // encode config. Trace of the 65574 path: channel ability, then
            // getDeviceEcodeAbility(iotId, 1), then a 65579 reply, then getDeviceEcode(iotId,
            // 65578, 1), then a 65578 reply that posts the child config.
            case 65579:
            case 65654:
                if (deviceInfoBean.getDeviceType() == 0) {
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        ChannelEcondeAbilityBean channelEcondeAbilityBean = data.getParcelable("success_msg");
                        channelEcondeAbilityBean.addCustomBitRate2();
                        childChannelEcondeAbilityBeanMap.put(data.getString("iotId"), channelEcondeAbilityBean);
                        String json = gson.toJson(channelEcondeAbilityBean);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncodeAbility_child", json);
                        if (msg.what == 65654) {
                            // A 65654 request keeps its own code family and asks for config with
                            // 65653; a 65579 request uses 65578.
                            getDeviceEcode(data.getString("iotId"), 65653, 1);
                        } else {
                            getDeviceEcode(data.getString("iotId"), 65578, 1);
                        }
                    } else {
                        Object obj;
                        obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                        // Only the 65654 chain is closed on failure with 65593 and arg1 65576.
                        if (msg.what == 65654) {
                            MessageToView(Message.obtain(null, 65593, 65576, 0));
                        }
                    }
                } else {
                    if (msg.arg1 == 0) {
                        Gson gson = new Gson();
                        // For other device types, the bean goes to mChannelEcondeAbilityBeanChild
                        // after addCustomBitRate, and the view gets no message.
                        mChannelEcondeAbilityBeanChild = data.getParcelable("success_msg");
                        mChannelEcondeAbilityBeanChild.addCustomBitRate();
                        String json = gson.toJson(mChannelEcondeAbilityBeanChild);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceEncodeAbility_child", json);
                    } else {
                        Object obj;
                        obj = data.get("error_msg");
                        if (obj instanceof String) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                        }
                    }
                }
                break;
            // Recording plan reply for both reads (deviceRecordingPlan) and writes
            // (setDeviceRecordingPlan), which share code 65580.
            case 65580:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    RecordPlanBean recordPlanBean;
                    Gson gson = new Gson();

                    // For arg2 2, the plan is parsed from the sent JSON and parseRecordSched is
                    // run on it, so the object passed on has the same form as a device reply.
                    if (msg.arg2 == 2) {
                        recordPlanBean = gson.fromJson(data.getString("ailyunServiceRequest"), RecordPlanBean.class);
                        recordPlanBean.parseRecordSched();
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_recording_plan_success));
                    } else {
                        recordPlanBean = data.getParcelable("success_msg");
                    }
                    // The iotId is set before storing so the cached JSON under
                    // "service_recording_plan" carries it when deviceRecordingPlan posts it later.
                    recordPlanBean.setIotid(data.getString("iotId"));
                    String json = gson.toJson(recordPlanBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_recording_plan", json);
                    MessageToView(Message.obtain(null, 65580, 0, 0, recordPlanBean));
                } else {
                    Object obj;
                    obj = data.get("error_msg");
                    if (obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) obj).getLocalizedMsg());
                    }
                }
                break;
            case 65582:
                // The status goes back to NO_REQUEST before the outcome is checked, so
                // getNowRequestAbilityStatus reports REQUESTING only while a reply is pending.
                nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    //获取接口查询能力集成功
                    Gson gson = new Gson();
                    // The ability bean is kept for getDeviceAbilityBean() and stored under
                    // "service_DeviceAbility", the key getDiveceAbility reads as its cache. The
                    // view gets only a bare 65582.
                    mDeviceAbilityBean = data.getParcelable("success_msg");
                    String json = gson.toJson(mDeviceAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_DeviceAbility", json);
                    MessageToView(Message.obtain(null, 65582, 0, 0));
                } else {
                    //获取接口查询能力集失败
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    // A failure with no AliyunIoTResponse shows nothing beyond the 65593 already
                    // sent.
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
                    }
                }
                break;
            case 65598:
                MessageToView(Message.obtain(null, 65593, 65598, 0));
                if (msg.arg1 == 0) {
                    // On success, message 69641 is posted on the LiveDataBus to the
                    // "DeviceListPersenter" receiver as well as a toast.
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_reset_success));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            case 65599:
                MessageToView(Message.obtain(null, 65593, 65599, 0));
                // mFlagValue holds the flag from the last restoreDefault call. Only flag 0 gets a
                // toast and the bus message; flag 1 gets just the 65593. For example,
                // restoreDefault(info, 1) followed by a success reply shows no toast.
                if (mFlagValue == 0) {
                    if (msg.arg1 == 0) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_restore_default_success));
                    } else {
                        AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                        if (aliyunIoTResponse != null) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
                        }
                    }
                }
                break;
            case 65635:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                // Here arg1 1 marks failure and "error_msg" is read as a String that the view
                // receives. Any other arg1 is treated as success, and a FirmwareUpgradeBean is
                // forwarded.
                if (msg.arg1 == 1) {
                    MessageToView(Message.obtain(null, 65635, 1, 0, data.getString("error_msg")));
                } else {
                    MessageToView(Message.obtain(null, 65635, 0, 0, (FirmwareUpgradeBean) data.getParcelable("success_msg")));
                }
                break;
            case 65636:
                // Unlike most cases, 65636 and 65637 send no 65593, because their senders send no
                // 65592 either.
                if (msg.arg1 == 1) {
                    // The error may be missing, and then no toast is shown, as in 65637.
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65636, 1, 0));
                } else {
                    MessageToView(Message.obtain(null, 65636, 0, 0, (FirmwareUpgradeCheckBean) data.getParcelable("success_msg")));
                }
                break;
            case 65637:
                if (msg.arg1 == 1) {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
                    }
                    // A failed progress read is passed with arg1 1 and an explicit null object.
                    MessageToView(Message.obtain(null, 65637, 1, 0, null));
                } else {
                    MessageToView(Message.obtain(null, 65637, 0, 0, (FirmwareUpgradeProgressBean) data.getParcelable("success_msg")));
                }
                break;
            // Disk info reply: on success the raw parcelable is forwarded unchanged; on failure
            // the view gets only the 65593.
            case 65685:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65685, 0, 0, data.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            // Microphone volume read: a success with no bean and a failed call both reach the view
            // as 65709 with arg1 1, so the view can treat any arg1 1 as having nothing to show.
            case 65709:
                MessageToView(Message.obtain(null, 65593, 65709, 0));
                if (msg.arg1 == 0) {
                    MicrophoneVolumeBean microphoneVolumeBean = data.getParcelable("success_msg");
                    if (microphoneVolumeBean != null) {
                        MessageToView(Message.obtain(null, 65709, 0, 0, microphoneVolumeBean));
                    } else {
                        MessageToView(Message.obtain(null, 65709, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                    MessageToView(Message.obtain(null, 65709, 1, 0));
                }
                break;
            case 65710:
                MessageToView(Message.obtain(null, 65593, 65710, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
                    // Set replies carry an OSDPayloadBean whose result 0 means success. Only then
                    // is the original what, arg1 and arg2 echoed to the view; any other value gets
                    // only a failure toast.
                    if (osdPayloadBean.getResult() != 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    }
                } else {
                    // Here the error is shown with showToastAliyunError when it is not a String,
                    // unlike the ability cases, which use the localized message.
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) obj);
                    }
                }
                break;
            // One-key drive config read. It follows the same pattern as 65709: arg1 1 to the view
            // for a missing bean or a failed call.
            case 65713:
                MessageToView(Message.obtain(null, 65593, 65713, 0));
                if (msg.arg1 == 0) {
                    DriveSetBean driveSetBean = data.getParcelable("success_msg");
                    if (driveSetBean != null) {
                        MessageToView(Message.obtain(null, 65713, 0, 0, driveSetBean));
                    } else {
                        MessageToView(Message.obtain(null, 65713, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                    MessageToView(Message.obtain(null, 65713, 1, 0));
                }
                break;
            // Drive config write. It is like 65710, but the view is told before the success toast.
            case 65714:
                MessageToView(Message.obtain(null, 65593, 65714, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
                    if (osdPayloadBean.getResult() != 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.set_failed));
                    } else {
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) obj);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) obj);
                    }
                }
                break;
            // Unlike 1048705 and 1048706, a failure here is also forwarded, with the incoming
            // arg1.
            case 1048704:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                }
                break;
            // Success forwards the raw parcelable; failure leaves the view with only the 65593.
            case 1048705:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            case 1048706:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            // The result is only shown as a toast: ResultBean code 0 means success, and a missing
            // bean counts as failed. The view gets no result message.
            case 1048707:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean resultBean = data.getParcelable("success_msg");
                    if (resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            case 1048708:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean resultBean = data.getParcelable("success_msg");
                    if (resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            case 1048709:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            // It is like 1048707, but on code 0 the original message fields are also echoed to the
            // view.
            case 1048710:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean resultBean = data.getParcelable("success_msg");
                    if (resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("error_msg");
                    if (aliyunIoTResponse != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), aliyunIoTResponse);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set only by restoreDefault before its request goes out. The int default of 0 means a 65599
     * reply without an earlier restoreDefault call acts as flag 0, and a second call before the
     * first reply overwrites it.
     */
    private int mFlagValue;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * Must be called before any channel or encode ability reply arrives, because CallBack reads
     * getDeviceType() on this bean in those cases.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    private void dismissLoading(int what) {
        MessageToView(Message.obtain(null, 65593, what, 0));
        ShowLoadWindowUtil.dismiss();
    }

    /**
     * The device whose type picks between the per-iotId maps and the single fields in CallBack.
     */
    public DeviceInfoBean deviceInfoBean;
    //用来存储设备通道能力集底层的封装
    private ChannelAbilityBean mChannelAbilityBean;

    /**
     * 存储每个主码流的能力集
     */
    Map<String, ChannelEcondeAbilityBean> mainChannelEcondeAbilityBeanMap = new HashMap<>();
    /**
     * 存储每个子码流的能力集
     */
    Map<String, ChannelEcondeAbilityBean> childChannelEcondeAbilityBeanMap = new HashMap<>();
    /**
     * Channel abilities per iotId, filled only by type-0 replies and read by
     * getChannelAbilityBean(String).
     */
    Map<String, ChannelAbilityBean> mChannelAbilityBeanMap = new HashMap<>();

    /**
     * The main and child encode abilities for non-type-0 devices. They are also filled from the DB
     * cache by getDeviceEcodeAbility(iotId, streamType), whatever the device type.
     */
    private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanMain;
    private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanChild;
    /**
     * Filled from the DB cache in getDiveceAbility and from 65582 replies.
     */
    private DeviceAbilityBean mDeviceAbilityBean;

    /**
     * Loads the cached channel ability into mChannelAbilityBean without notifying the view, then
     * asks the cloud with code 65574 so the reply goes through the 65574 case.
     */
    public void getDeviceSetAbility(String iotId) {

        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_ChannelAbility");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            mChannelAbilityBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelAbilityBean.class);
        }
        // The stored time is compared with System.currentTimeMillis(). For example, a stored
        // "1000" against a now of 1500 gives 500 > 1, so the request is sent. It is skipped only
        // when the stored time is within 1 of now. A non-numeric time makes Long.parseLong throw
        // NumberFormatException.
        if (aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65574, iotId, "ChannelAbility", null, this);
            MessageToView(Message.obtain(null, 65592, 65574, 0));
        }

    }

    //获取云端通道能力集
    public void getDeviceSetAbility(String iotId, int what) {
        // The caller's code (such as 65650, 65655 or 65574) decides which checks and follow-up
        // requests CallBack runs on the reply.
        DeviceListController.getInstance().aliyunService(what, iotId, "ChannelAbility", null, this);
    }

    //从数据库中获取编码配置能力集
    public void getDeviceEcodeAbility(String iotId, int streamType) {

        AliyunServiceQueryBean aliyunServiceQueryBean;
        if (streamType == 0) {
            aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceEncodeAbility_main");
        } else {
            aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceEncodeAbility_child");

        }
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            if (streamType == 0) {
                mChannelEcondeAbilityBeanMain = gson.fromJson(aliyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
            } else {
                mChannelEcondeAbilityBeanChild = gson.fromJson(aliyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
            }
        }
        JSONObject params = new JSONObject();
        try {
            params.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cached value has already been loaded into the field, so the view can read it through
        // the getters while the refresh is pending.
        if (aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1) {
            if (streamType == 0) {
                DeviceListController.getInstance().aliyunService(65577, iotId, "EncodeConfigAbility", params, this);
            } else {
                DeviceListController.getInstance().aliyunService(65579, iotId, "EncodeConfigAbility", params, this);
            }
        }

    }

    //获取云端编码配置能力集
    public void getDeviceEcodeAbility(String iotId, int what, int streamType) {
        JSONObject params = new JSONObject();
        try {
            params.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
            // For chain codes, a JSON error closes the view's wait with 65593 and arg1 65576. The
            // request is still sent afterwards with the params built so far.
            if (what == 65654 || what == 65652) {
                MessageToView(Message.obtain(null, 65593, 65576, 0));
            }
        }
        if (streamType == 0) {
            DeviceListController.getInstance().aliyunService(what, iotId, "EncodeConfigAbility", params, this);
        } else {
            DeviceListController.getInstance().aliyunService(what, iotId, "EncodeConfigAbility", params, this);
        }

    }

    public void getDeviceEcode(String iotId, int what) {
        // Loads local data first by default.
        getDeviceEcode(iotId, what, true);
    }

    //从数据库中获取编码配置
    public void getDeviceEcode(String iotId, int what, boolean isLoadLocalData) {
        AliyunServiceQueryBean aliyunServiceQueryBean = null;
        // With isLoadLocalData false the query stays null, so the cloud request below is always
        // sent.
        if (isLoadLocalData) {
            if (what == 0) {
                aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceEncode_main");
                if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
                    // The cached config is posted with the same code and arg1 0 that a live reply
                    // uses, so the view handles both alike.
                    MessageToView(Message.obtain(null, 65575, 0, 0, new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelEncodeBean.class)));
                }
            } else {
                aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceEncode_child");
                if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
                    MessageToView(Message.obtain(null, 65578, 0, 0, new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelEncodeBean.class)));
                }
            }
        }
        JSONObject params = new JSONObject();
        try {
            // Method 1 reads the config; setDeviceEncode sends Method 2 to write it.
            params.put("Method", 1);
            params.put("StreamType", what);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1) {
            if (what == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotId, "EncodeConfig", params, this);
                MessageToView(Message.obtain(null, 65592, 65575, 0));
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotId, "EncodeConfig", params, this);
                MessageToView(Message.obtain(null, 65592, 65578, 0));
            }
        }
    }

    //获取云端编码配置
    public void getDeviceEcode(String iotId, int what, int streamType) {
        JSONObject params = new JSONObject();
        try {
            params.put("Method", 1);
            params.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
            // For 65651 or 65653, a JSON error closes the view's wait with 65593 and arg1 65576.
            // The request is still sent afterwards.
            if (what == 65651 || what == 65653) {
                MessageToView(Message.obtain(null, 65593, 65576, 0));
            }
        }
        if (streamType == 0) {
            DeviceListController.getInstance().aliyunService(what, iotId, "EncodeConfig", params, this);
            MessageToView(Message.obtain(null, 65592, 65575, 0));
        } else {
            DeviceListController.getInstance().aliyunService(what, iotId, "EncodeConfig", params, this);
            MessageToView(Message.obtain(null, 65592, 65578, 0));
        }
    }

    //设置设备编码
    public void setDeviceEncode(String iotId, AliyunChannelEncodeBean aliyunChannelEncodeBean) {
        Gson gson = new Gson();
        try {
            // The bean's own JSON becomes the params, with Method 2 added. Its stream type picks
            // the reply code, 65575 for 0 and 65578 otherwise. If the JSON step throws, nothing is
            // sent and the view gets no 65592.
            String str = gson.toJson(aliyunChannelEncodeBean);
            JSONObject params = new JSONObject(str);
            params.put("Method", 2);
            if (aliyunChannelEncodeBean.getStreamType() == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotId, "EncodeConfig", params, this);
                MessageToView(Message.obtain(null, 65592, 65575, 0));
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotId, "EncodeConfig", params, this);
                MessageToView(Message.obtain(null, 65592, 65578, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //从数据库中获取录像计划
    public void deviceRecordingPlan(String iotId, int method) {
        deviceRecordingPlan(iotId, method, true);
    }

    //从数据库中获取录像计划
    public void deviceRecordingPlan(String iotId, int method, boolean isLoadLocalData) {
        // The DB is queried even when isLoadLocalData is false, but the row is used only when it
        // is true.
        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_recording_plan");
        if (isLoadLocalData && aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            RecordPlanBean recordPlanBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), RecordPlanBean.class);
            if (recordPlanBean != null) {
                MessageToView(Message.obtain(null, 65580, 0, 0, recordPlanBean));
            }
        }
        try {
            // Unlike the encode readers, this request is sent every time with no freshness check.
            // The caller's method value becomes the Method parameter.
            JSONObject params = new JSONObject();
            params.put("Method", method);
            DeviceListController.getInstance().aliyunService(65580, iotId, "RecordConfig", params, this);
            MessageToView(Message.obtain(null, 65592, 65580, 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //设置录像计划
    public void setDeviceRecordingPlan(String iotId, JSONObject params) {
        // The caller builds the full params. The reply arrives as 65580, where arg2 2 makes
        // CallBack rebuild the plan from the sent JSON.
        DeviceListController.getInstance().aliyunService(65580, iotId, "RecordConfig", params, this);
        MessageToView(Message.obtain(null, 65592, 65580, 0));
    }

    /**
     * The iotId versions read the maps filled for type-0 devices; the no-argument versions read
     * the single fields used for other types and filled from the DB cache.
     */
    public ChannelAbilityBean getChannelAbilityBean(String iotId) {
        return mChannelAbilityBeanMap.get(iotId);
    }

    public ChannelAbilityBean getChannelAbilityBean() {
        return mChannelAbilityBean;
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain(String iotId) {
        return mainChannelEcondeAbilityBeanMap.get(iotId);
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain() {
        return mChannelEcondeAbilityBeanMain;
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild(String iotId) {
        return childChannelEcondeAbilityBeanMap.get(iotId);
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild() {
        return mChannelEcondeAbilityBeanChild;
    }

    public void getMicrophoneVolume(DeviceInfoBean deviceInfoBean) {
        // Only type 1 devices are queried; for any other type nothing is sent and the view gets no
        // message.
        if (deviceInfoBean.getDeviceType() == 1) {
            // The inner data bean uses ch 1, dev 1 and type 0 with an empty data object, and its
            // JSON becomes the payload. PayloadLen is that string's length in UTF-16 chars, so a
            // 40-character payload gives 40.
            TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
            transControlV2DataBean.setCh(1);
            transControlV2DataBean.setDev(1);
            transControlV2DataBean.setType(0);
            transControlV2DataBean.setData(new JsonObject());
            TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
            transControlV2Bean.setTransType(1);
            transControlV2Bean.setOpt(1);
            transControlV2Bean.setPayloadType(0);
            String transControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
            transControlV2Bean.setPayloadLen(transControlV2DataBeanStr.length());
            transControlV2Bean.setPayload(transControlV2DataBeanStr);
            transControlV2Bean.setTransUrl("frmAudioPara");
            // The outer bean is written with Gson and parsed again into an org.json JSONObject
            // because aliyunService takes that type.
            String transControlV2BeanStr = new Gson().toJson(transControlV2Bean);
            try {
                JSONObject transControlV2BeanJson = new JSONObject(transControlV2BeanStr);
                DeviceListController.getInstance().aliyunService(65709, deviceInfoBean.getDeviceId(), "TransControlv2", transControlV2BeanJson, this);
                MessageToView(Message.obtain(null, 65592, 65709, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This is the write counterpart of getMicrophoneVolume: type 1 in the data bean and the volume
     * bean's JSON tree as data. The volume bean must not be null, since Gson's getAsJsonObject on
     * a JsonNull throws IllegalStateException.
     */
    public void setMicrophoneVolume(DeviceInfoBean deviceInfoBean, MicrophoneVolumeBean microphoneVolumeBean) {
        if (deviceInfoBean.getDeviceType() == 1) {
            TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
            transControlV2DataBean.setCh(1);
            transControlV2DataBean.setDev(1);
            transControlV2DataBean.setType(1);
            transControlV2DataBean.setData(new Gson().toJsonTree(microphoneVolumeBean).getAsJsonObject());
            TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
            transControlV2Bean.setTransType(1);
            transControlV2Bean.setOpt(1);
            transControlV2Bean.setPayloadType(0);
            String transControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
            transControlV2Bean.setPayloadLen(transControlV2DataBeanStr.length());
            transControlV2Bean.setPayload(transControlV2DataBeanStr);
            transControlV2Bean.setTransUrl("frmAudioPara");
            String transControlV2BeanStr = new Gson().toJson(transControlV2Bean);
            try {
                JSONObject transControlV2BeanJson = new JSONObject(transControlV2BeanStr);
                DeviceListController.getInstance().aliyunService(65710, deviceInfoBean.getDeviceId(), "TransControlv2", transControlV2BeanJson, this);
                MessageToView(Message.obtain(null, 65592, 65710, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * It is built the same way as the microphone read, with transUrl "frmOneKeyDriveCfg", but it
     * has no device type check, so it is sent for any device.
     */
    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(0);
        transControlV2DataBean.setData(new JsonObject());
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        String transControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
        transControlV2Bean.setPayloadLen(transControlV2DataBeanStr.length());
        transControlV2Bean.setPayload(transControlV2DataBeanStr);
        transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");
        String transControlV2BeanStr = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject transControlV2BeanJson = new JSONObject(transControlV2BeanStr);
            DeviceListController.getInstance().aliyunService(65713, deviceInfoBean.getDeviceId(), "TransControlv2", transControlV2BeanJson, this);
            MessageToView(Message.obtain(null, 65592, 65713, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The write uses type 1 and the drive bean's JSON tree as data. The reply goes through the
     * 65714 case, which checks the OSDPayloadBean result.
     */
    public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean deviceInfoBean) {
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        transControlV2DataBean.setData(new Gson().toJsonTree(driveSetBean).getAsJsonObject());
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);
        String transControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
        transControlV2Bean.setPayloadLen(transControlV2DataBeanStr.length());
        transControlV2Bean.setPayload(transControlV2DataBeanStr);
        transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");
        String transControlV2BeanStr = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject transControlV2BeanJson = new JSONObject(transControlV2BeanStr);
            DeviceListController.getInstance().aliyunService(65714, deviceInfoBean.getDeviceId(), "TransControlv2", transControlV2BeanJson, this);
            MessageToView(Message.obtain(null, 65592, 65714, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DeviceAbilityBean getDeviceAbilityBean() {
        return mDeviceAbilityBean;
    }

    /**
     * It uses MediaPlayFragmentPersenter's enum. getDiveceAbility moves it from START_REQUEST to
     * NO_REQUEST or REQUESTING, and the 65582 reply sets it back to NO_REQUEST.
     */
    private MediaPlayFragmentPersenter.RequestAbilityStatus nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;

    public MediaPlayFragmentPersenter.RequestAbilityStatus getNowRequestAbilityStatus() {
        return nowRequestAbilityStatus;
    }

    /**
     * The property reply comes back as 65568, where the controller's copy is updated before the
     * view gets the converted bean.
     */
    public void getDeviceProperty(String iotId) {
        DeviceListController.getInstance().getDeviceProperty(iotId, this);
        MessageToView(Message.obtain(null, 65592, 65568, 0));

    }

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * mFlagValue is stored before the request so the 65599 reply can tell which variant ran.
     */
    public void restoreDefault(DeviceInfoBean deviceInfoBean, int flagValue) {
        mFlagValue = flagValue;
        JSONObject params = new JSONObject();
        try {
            // Flag 0 sends 1 for Network, Alarm, Account and OtherCfg; flag 1 sends 0 for them.
            // Both send IoTReboot 1. Any other flag leaves params empty.
            if (flagValue == 0) {
                params.put("Network", 1);
                params.put("Alarm", 1);
                params.put("Account", 1);
                params.put("OtherCfg", 1);
                params.put("IoTReboot", 1);
            } else if (flagValue == 1) {
                params.put("Network", 0);
                params.put("Alarm", 0);
                params.put("Account", 0);
                params.put("OtherCfg", 0);
                params.put("IoTReboot", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // aliyunService reports whether the call went out, and the view is told only when it did.
        if (DeviceListController.getInstance().aliyunService(65599, deviceInfoBean.getDeviceId(), "RestoreDefault", params, this))
            MessageToView(Message.obtain(null, 65592, 65599, 0));
    }

    /**
     * 重置设备
     */
    public void resetDevice(DeviceInfoBean deviceInfoBean) {
        // Uses the device id as the iotId.
        resetDevice(deviceInfoBean.getDeviceId());
    }

    public void resetDevice(String iotId) {
        JSONObject params = new JSONObject();
        try {
            // A fixed DelayTime of 8 is sent. The reply is handled in the 65598 case, which posts
            // to the device list bus on success.
            params.put("DelayTime", 8);
            if (DeviceListController.getInstance().aliyunService(65598, iotId, "Reboot", params, this))
                MessageToView(Message.obtain(null, 65592, 65598, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void deviceFirmwareUpgradeRequest(String iotId, String version, String buildDate, String fileSize, String md5) {
        // This uses the controller's own upgrade request method rather than aliyunService. The
        // reply comes back as 65635.
        DeviceListController.getInstance().deviceFirmwareUpgradeRequest(iotId, version, buildDate, fileSize, md5, this);
        MessageToView(Message.obtain(null, 65592, 65635, 0));
    }

    /**
     * fileSize is an int here but a String in deviceFirmwareUpgradeRequest. No 65592 is sent,
     * matching the 65636 reply case, which sends no 65593.
     */
    public void deviceFirmwareUpgradeCheck(String iotId, String version, String buildDate, int fileSize, String md5, String firmwareUrl) {
        JSONObject params = new JSONObject();
        try {
            params.put("Version", version);
            params.put("BuildDate", buildDate);
            params.put("FileSize", fileSize);
            params.put("Md5", md5);
            params.put("FirmwareUrl", firmwareUrl);
            // The catch takes any Exception, including one thrown inside aliyunService, so a
            // failed call only prints a stack trace.
            DeviceListController.getInstance().aliyunService(65636, iotId, "UpgradeFirmware", params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deviceFirmwareUpgradeProgress(String iotId) {
        try {
            // No params are sent and the view gets no start or end signal, so the view can call
            // this repeatedly without extra messages.
            DeviceListController.getInstance().aliyunService(65637, iotId, "GetUpgradeProgress", null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getDiskInfoForUpdata(String iotId, String transUrl, String payload, int payLoadLen) {
        // The pass-through params are built with TransType 1, Opt 1 and PayloadType 0 around the
        // caller's transUrl and payload. The caller must give a payLoadLen that matches the
        // payload.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(65685, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65685, 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void getDiveceAbility(String iotId) {

        // START_REQUEST is set before the DB is read, so a caller polling the status during this
        // call sees that a check is under way.
        nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.START_REQUEST;

        AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceAbility");
        if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
            mDeviceAbilityBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), DeviceAbilityBean.class);
            // A usable cached row is enough to mark the ability as present, even if the refresh
            // below is sent next.
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
        }
        // The request is sent when no bean is held, when no row is cached, or when the row is
        // stale. For example, a row stored at 1000 checked at 1500 gives 500 > 1, so the status
        // ends as REQUESTING.
        if (mDeviceAbilityBean == null || aliyunServiceQueryBean == null || (System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65582, iotId, "DevConfigAbility", null, this);
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING;
        }
    }

    public void getWifiInfo(String iotId, int what) {
        // The params are sent empty. The caller's code is used for the request, so CallBack
        // handles the reply only if that code is one of its cases.
        JSONObject params = new JSONObject();
        try {
            if (DeviceListController.getInstance().aliyunService(what, iotId, "GetWifiInfo", params, this))
                MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeWifi(String iotId, String ssid, String password, int authType, int what) {
        JSONObject params = new JSONObject();
        try {
            // Ssid, Psk and AuthType are nested under AuthCfg instead of sitting at the top level
            // of the params.
            JSONObject authCfg = new JSONObject();
            authCfg.put("Ssid", ssid);
            authCfg.put("Psk", password);
            authCfg.put("AuthType", authType);
            params.put("AuthCfg", authCfg);
            Log.e("wy", "====changeWifi==" + ssid);
            if (DeviceListController.getInstance().aliyunService(what, iotId, "ModifyWifi", params, this))
                MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pass-through shape is the same as in getDiskInfoForUpdata, but with a caller-chosen
     * code, so the reply lands in whichever CallBack case matches it.
     */
    public void getVideoManage(String iotId, String transUrl, String payload
            , int payloadLen, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payloadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * It is built the same way as getVideoManage. Only the caller's transUrl, payload and code
     * make it a write.
     */
    public void setVideoManage(String iotId, String transUrl, String payload
            , int payloadLen, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payloadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The params are the same pass-through shape as the other video calls; the caller's code picks
     * the reply case.
     */
    public void setVideoManageSDFormat(String iotId, String transUrl, String payload
            , int payloadLen, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payloadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * It is built the same way as the video calls, with the caller's code for the reply and the
     * 65592 start signal.
     */
    public void getOSDConfig(String iotId, String transUrl, String payload
            , int payloadLen, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payloadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same pass-through shape again; whether it reads or writes depends only on the caller's
     * transUrl and payload.
     */
    public void setOSDConfig(String iotId, String transUrl, String payload
            , int payloadLen, int what) {
        JSONObject params = new JSONObject();
        try {
            params.put("TransType", 1);
            params.put("Opt", 1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payloadLen);
            params.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
